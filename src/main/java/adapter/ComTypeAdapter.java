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
 * Company types for the type picker dialog; each row shows the type name. The other one-line lists
 * (source types, managers, e-mail addresses, company sizes, places) extend it with their own row
 * layout and text.
 */
public class ComTypeAdapter extends BaseAdapter {
    protected Context context;
    protected List<?> datas;
    private int layout;
    private int textId;

    public ComTypeAdapter(Context context, List<ComTypeBean.Type> datas) {
        this(context, datas, R.layout.comtype_item, R.id.tv);
    }

    protected ComTypeAdapter(Context context, List<?> datas, int layout, int textId) {
        this.context = context;
        this.datas = datas;
        this.layout = layout;
        this.textId = textId;
    }

    /** The text of the row at position. */
    protected CharSequence text(int position) {
        return ((ComTypeBean.Type) datas.get(position)).name;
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
            convertView = View.inflate(context, layout, null);
        }
        ((TextView) convertView.findViewById(textId)).setText(text(position));
        return convertView;
    }
}
