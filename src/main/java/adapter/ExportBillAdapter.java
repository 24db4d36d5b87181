package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.util.ArrayList;

/**
 * The chosen e-mail addresses listed in the export bill confirmation dialog.
 */
public class ExportBillAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> emails;

    public ExportBillAdapter(Context context, ArrayList<String> emails) {
        this.context = context;
        this.emails = emails;
    }

    @Override
    public int getCount() {
        return emails == null ? 0 : emails.size();
    }

    @Override
    public Object getItem(int position) {
        return emails.get(position);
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
        ((TextView) convertView.findViewById(R.id.email_item)).setText(emails.get(position));
        return convertView;
    }
}
