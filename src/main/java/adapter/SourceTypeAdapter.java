package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.util.List;

import bean.SourceType;

/**
 * Goods source types for the source type picker; each row shows the type name.
 */
public class SourceTypeAdapter extends BaseAdapter {
    private List<SourceType.Source> datas;
    private Context context;

    public SourceTypeAdapter(List<SourceType.Source> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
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
            convertView = View.inflate(context, R.layout.comtype_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(datas.get(position).name);
        return convertView;
    }
}
