/*
 * Builds and shows a popup that breaks an order's money into labelled rows: the total amount, the
 * cash received and the individual fees. The constructor inflates the layout, binds the views
 * through the generated binder and then calls showContent. showContent turns the order fields into
 * MoneyDetailsBean rows in datas and hands that list to a list adapter. show and dismiss wrap the
 * underlying Dialog.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bean.MoneyDetailsBean;
import bean.RescutListDetailBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderAcountDialog {
    private Dialog dialog;
    private String TAG = getClass().getSimpleName();
    @Bind(R.id.tv_acount)
    TextView tvAcount;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    /**
     * Rows are appended by showContent and read by the adapter set in initAdapter; they are not
     * cleared between calls.
     */
    private List<MoneyDetailsBean> datas = new ArrayList<>();

    /**
     * ButterKnife.bind must run before showContent, which writes to the bound views, and the
     * Dialog must exist first because initAdapter reads dialog.getContext().
     */
    public OrderAcountDialog(Context ctx, RescutListDetailBean.DetailInfo bean) {
        View view = View.inflate(ctx, R.layout.dialog_order_money, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(ctx, R.style.dialog_appoint);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        showContent(bean);
    }

    /**
     * A null bean leaves the dialog with empty views, no list adapter and no close listener.
     */
    public void showContent(RescutListDetailBean.DetailInfo bean) {
        if (bean != null) {
            tvAcount.setText(bean.order_amount);
            // With pay_type "1" the cash row shows user_charge_amount and is dropped when that is
            // exactly "0.00". Any other pay_type shows the whole order_amount as cash, e.g.
            // "120.00" gives the value "120.00元".
            if (TextUtils.equals(bean.pay_type, "1")) {
                if (!TextUtils.equals(bean.user_charge_amount, "0.00")) {
                    MoneyDetailsBean cashBean = new MoneyDetailsBean("已收现金", bean.user_charge_amount + "元");
                    datas.add(cashBean);
                }
            } else {
                MoneyDetailsBean cashBean = new MoneyDetailsBean("已收现金", bean.order_amount + "元");
                datas.add(cashBean);
            }

            MoneyDetailsBean qibuBean = new MoneyDetailsBean("起步价", bean.initiate_rate + "元");
            datas.add(qibuBean);
            MoneyDetailsBean liChengBean = new MoneyDetailsBean("里程费", bean.mileage_rate + "元");
            datas.add(liChengBean);
            // Only order type "1" adds the two extra fee rows, each hidden only by the exact text
            // "0.00", so "0" would still show a row.
            if (bean.order_type.equals("1")) {
                if (!TextUtils.equals(bean.basement_trailer_rate, "0.00")) {
                    MoneyDetailsBean diKuBean = new MoneyDetailsBean("地库拖车", bean.basement_trailer_rate + "元");
                    datas.add(diKuBean);
                }
                if (!TextUtils.equals(bean.deputy_wheel_rate, "0.00")) {
                    MoneyDetailsBean fuZhuBean = new MoneyDetailsBean("架辅助轮", bean.deputy_wheel_rate + "元");
                    datas.add(fuZhuBean);
                }
            }

            if (!TextUtils.equals(bean.user_service_amount, "0.00")) {
                MoneyDetailsBean serviceBean = new MoneyDetailsBean("自助服务费", bean.user_service_amount + "元");
                datas.add(serviceBean);
            }
            // The adapter is set after every row is added, so the list shows the full set at once.
            initAdapter();

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void initAdapter() {
        // Rows are matched by label text: the cash row gets its value in orange, every other row
        // in word_666.
        listView.setAdapter(new CommonAdapter<MoneyDetailsBean>(dialog.getContext(), R.layout.item_money_details, datas) {
            @Override
            protected void convert(ViewHolder viewHolder, MoneyDetailsBean item, int position) {
                if (TextUtils.equals(item.key, "已收现金")) {
                    viewHolder.setTextColor(R.id.tv_value, dialog.getContext().getResources().getColor(R.color.orange));
                } else {
                    viewHolder.setTextColor(R.id.tv_value, dialog.getContext().getResources().getColor(R.color.word_666));
                }
                viewHolder.setText(R.id.tv_key, item.key);
                viewHolder.setText(R.id.tv_value, item.value);
            }
        });

    }
}
