package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.util.List;

import bean.DispathBean;

/**
 * The dispatch managers of the company; each row shows the manager's account name.
 */
public class ManagerAdapter extends BaseAdapter {
    private Context context;
    private List<DispathBean.Dispatch> datas;

    public ManagerAdapter(Context context, List<DispathBean.Dispatch> datas) {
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
            convertView = View.inflate(context, R.layout.email_item, null);
        }
        ((TextView) convertView.findViewById(R.id.email_item)).setText(datas.get(position).admin_name);
        return convertView;
    }
}
