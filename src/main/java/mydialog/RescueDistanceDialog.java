/*
 * Shows an order's distances in a popup: the total driven distance, the navigated and actually
 * driven distance to the scene, and for order type "1" the matching distances for the towing leg.
 * The constructor inflates the layout, binds the views and fills them through setContent. show and
 * dismiss wrap the underlying Dialog.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.RescutListDetailBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class RescueDistanceDialog {
    private Dialog dialog;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_index1)
    TextView tvIndex1;
    @Bind(R.id.tv_navi_rescue_distance)
    TextView tvNaviRescueDistance;
    @Bind(R.id.tv_run_rescue_distance)
    TextView tvRunRescueDistance;
    @Bind(R.id.tv_index2)
    TextView tvIndex2;
    @Bind(R.id.tv_navi_tuoche_distance)
    TextView tvNaviTuocheDistance;
    @Bind(R.id.tv_run_tuoche_distance)
    TextView tvRunTuocheDistance;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_tuoche_tips)
    TextView tvTuocheTips;
    @Bind(R.id.rl_tuoche)
    RelativeLayout rlTuoche;

    /**
     * Binding runs before setContent because setContent writes straight into the bound views.
     */
    public RescueDistanceDialog(Context ctx, RescutListDetailBean.DetailInfo bean) {
        View view = View.inflate(ctx, R.layout.dialog_rescue_distance, null);
        ButterKnife.bind(this, view);
        dialog = new Dialog(ctx, R.style.dialog_appoint);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        setContent(bean);
    }

    public void setContent(RescutListDetailBean.DetailInfo bean) {
        if (bean != null) {
            // The total is shown as given, with no "公里" suffix, while the other distances get that
            // unit added.
            tvDistance.setText(bean.all_driving_km);
            tvNaviRescueDistance.setText(bean.arrive_scene_gps_km + "公里");
            tvRunRescueDistance.setText(bean.arrive_scene_km + "公里");
            //拖车订单才显示距离
            if (TextUtils.equals(bean.order_type, "1")) {
                // Filled only for order type "1"; for other types these views keep their layout
                // text but are hidden with rlTuoche.
                tvNaviTuocheDistance.setText(bean.estimate_driving_km + "公里");
                tvRunTuocheDistance.setText(bean.driving_km + "公里");
            } else {
                // INVISIBLE keeps the tip's space in the layout, while GONE removes the towing
                // block and its space.
                tvTuocheTips.setVisibility(View.INVISIBLE);
                rlTuoche.setVisibility(View.GONE);
            }

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


        }
    }


    /**
     * The isShowing check makes repeat calls to show harmless while the dialog is already visible.
     */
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
}
