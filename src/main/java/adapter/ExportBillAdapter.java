package adapter;

import android.content.Context;

import com.garvivel.BossAdroid.R;

import java.util.ArrayList;

/**
 * The chosen e-mail addresses listed in the export bill confirmation dialog.
 */
public class ExportBillAdapter extends ComTypeAdapter {

    public ExportBillAdapter(Context context, ArrayList<String> emails) {
        super(context, emails, R.layout.email_item, R.id.email_item);
    }

    @Override
    protected CharSequence text(int position) {
        return (String) datas.get(position);
    }
}
