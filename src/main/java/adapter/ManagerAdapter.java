package adapter;

import android.content.Context;

import com.garvivel.BossAdroid.R;

import java.util.List;

import bean.DispathBean;

/**
 * The dispatch managers of the company; each row shows the manager's account name.
 */
public class ManagerAdapter extends ComTypeAdapter {

    public ManagerAdapter(Context context, List<DispathBean.Dispatch> datas) {
        super(context, datas, R.layout.email_item, R.id.email_item);
    }

    @Override
    protected CharSequence text(int position) {
        return ((DispathBean.Dispatch) datas.get(position)).admin_name;
    }
}
