/*
 * Shows invoice entries in item_invoice rows, caching child views in a ViewHolder stored as each
 * row's tag. Each bind formats the date, amount, truck, phone and report number, and builds a
 * two-line contact-and-address text. It then shows either an action button or an invoiced label,
 * depending on in_status. Pressing the button passes the entry's in_id to the OpenCallBack
 * registered through setOpenCallBack, if one is set.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import bean.InvoiceBean;

import com.garvivel.BossAdroid.R;

import java.util.List;

import receiver.OpenCallBack;

import utils.DateUtil;

/**
 * 描述:发票管理adpater
 */
public class InvoiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<InvoiceBean.Invoice> list;
    public OpenCallBack openCallBack;

    public InvoiceAdapter(Context mContext, List<InvoiceBean.Invoice> list) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; a null list throws here.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_invoice, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            viewHolder.tvCar = (TextView) convertView.findViewById(R.id.tvCar);
            viewHolder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tvPhoneNumber);
            viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tvOrderNumber);
            viewHolder.tvEmailAddress = (TextView) convertView.findViewById(R.id.tvEmailAddress);
            viewHolder.btInvoice = (Button) convertView.findViewById(R.id.btInvoice);
            viewHolder.tvInvoiced = (TextView) convertView.findViewById(R.id.tvInvoiced);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Marked final so the click listener below can capture this row's entry.
        final InvoiceBean.Invoice bean = list.get(i);
        String startTime = DateUtil.myFormatNoHour(bean.in_addtime);
        viewHolder.tvTime.setText(startTime);
        viewHolder.tvAmount.setText(bean.in_amount + "元");
        viewHolder.tvCar.setText(bean.in_truck_num);
        viewHolder.tvPhoneNumber.setText(bean.in_mobile);
        Log.e("tag", "OrderNm:"+bean.in_report_number);
        viewHolder.tvOrderNumber.setText(bean.in_report_number);
        // Address parts go through checkNull, so empty parts vanish and present ones are followed
        // by a space. Province "A", an empty city, county "C" and details "D" give "A C D".
        viewHolder.tvEmailAddress.setText(bean.in_linkman + " " + bean.in_mobile + "\n" + checkNull(bean.in_province)
                + checkNull(bean.in_city) + checkNull(bean.in_county)+bean.in_details);

        // Only in_status "0" offers the invoice button; any other value shows the invoiced label.
        if (bean.in_status.equals("0")) {
            viewHolder.btInvoice.setVisibility(View.VISIBLE);
            viewHolder.tvInvoiced.setVisibility(View.GONE);
        } else {
            viewHolder.btInvoice.setVisibility(View.GONE);
            viewHolder.tvInvoiced.setVisibility(View.VISIBLE);
        }

        viewHolder.btInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so the callback may be registered after the rows are
                // bound.
                if(openCallBack != null){
                    openCallBack.open(bean.in_id);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tvTime;
        TextView tvAmount;
        TextView tvCar;
        TextView tvPhoneNumber;
        TextView tvOrderNumber;
        TextView tvEmailAddress;
        Button btInvoice;
        TextView tvInvoiced;
    }

    /**
     * Maps null or empty input to "" and appends one space to anything else, so joined parts stay
     * separated.
     */
    public String checkNull(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        } else {
            return msg + " ";
        }
    }

    public void setOpenCallBack(OpenCallBack openCallBack) {
        this.openCallBack = openCallBack;
    }
}
