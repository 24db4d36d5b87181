/*
 * Shows each company size entry as a two-column row. The inherited getView inflates
 * item_money_details and puts the name into tv_key through text(). This override then puts the
 * count into tv_value.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.util.List;

import bean.MyComInfo;

/**
 * Company size entries (for example drivers and each kind of truck) with their counts.
 */
public class CompanySizeAdapter extends ComTypeAdapter {

    public CompanySizeAdapter(Context context, List<MyComInfo.CompanySize> datas) {
        super(context, datas, R.layout.item_money_details, R.id.tv_key);
    }

    @Override
    protected CharSequence text(int position) {
        return ((MyComInfo.CompanySize) datas.get(position)).name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Calling super first makes sure convertView is inflated before tv_value is looked up. On
        // a recycled row both texts are overwritten.
        convertView = super.getView(position, convertView, parent);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(((MyComInfo.CompanySize) datas.get(position)).value);
        return convertView;
    }
}
