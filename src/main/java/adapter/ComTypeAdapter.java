package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.util.List;

import bean.ComTypeBean;

/**
 * Company types for the type picker dialog; each row shows the type name.
 */
public class ComTypeAdapter extends BaseAdapter {
    private Context context;
    private List<ComTypeBean.Type> datas;

    public ComTypeAdapter(Context context, List<ComTypeBean.Type> datas) {
        this.context = context;
        this.datas = datas;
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
