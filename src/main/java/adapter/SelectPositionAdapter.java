package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garvivel.BossAdroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places (POIs) near the map centre or found by a search. getItem returns the PoiInfo, which the
 * position screen reads on a tap.
 */
public class SelectPositionAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> datas = new ArrayList<>();

    public SelectPositionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given places and redraws the list.
     */
    public void refreshData(List<PoiInfo> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_item_select_cityinfo, null);
        }
        PoiInfo poi = datas.get(position);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        tvTitle.setText(TextUtils.isEmpty(poi.address) ? poi.name : poi.name + "\n" + poi.address);
        convertView.findViewById(R.id.imgShow).setVisibility(View.GONE);
        return convertView;
    }
}
