package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.util.List;

import bean.MyComInfo;

/**
 * Company size entries (for example drivers and each kind of truck) with their counts.
 */
public class CompanySizeAdapter extends BaseAdapter {
    private Context context;
    private List<MyComInfo.CompanySize> datas;

    public CompanySizeAdapter(Context context, List<MyComInfo.CompanySize> datas) {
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
            convertView = View.inflate(context, R.layout.item_money_details, null);
        }
        MyComInfo.CompanySize size = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(size.name);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(size.value);
        return convertView;
    }
}
