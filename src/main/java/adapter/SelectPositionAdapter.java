package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garvivel.BossAdroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places (POIs) near the map centre or found by a search. getItem returns the PoiInfo, which the
 * position screen reads on a tap.
 */
public class SelectPositionAdapter extends ComTypeAdapter {
    private List<PoiInfo> places;

    public SelectPositionAdapter(Context context) {
        this(context, new ArrayList<PoiInfo>());
    }

    private SelectPositionAdapter(Context context, List<PoiInfo> places) {
        super(context, places, R.layout.listview_item_select_cityinfo, R.id.tvTitle);
        this.places = places;
    }

    /**
     * Replaces the rows with the given places and redraws the list.
     */
    public void refreshData(List<PoiInfo> list) {
        places.clear();
        if (list != null) {
            places.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence text(int position) {
        PoiInfo poi = places.get(position);
        return TextUtils.isEmpty(poi.address) ? poi.name : poi.name + "\n" + poi.address;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        convertView.findViewById(R.id.imgShow).setVisibility(View.GONE);
        return convertView;
    }
}
