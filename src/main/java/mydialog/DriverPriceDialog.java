/*
 * Price confirmation dialog built once in the constructor and shown by showDialog with new
 * content, tip text and tip colour each time. Cancel reports onCancel before closing, while OK
 * closes before reporting onSubmit.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

public class DriverPriceDialog {
    private Dialog dialog;
    private TextView tvContent,tvOk,tvCancel,tvTips;

    /**
     * The listener is captured by both click handlers and cannot be replaced later.
     */
    public DriverPriceDialog(Context context,final OnClickListener clickListner){
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_driver_show_price);

        tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvTips = (TextView) dialog.findViewById(R.id.tv_tips);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListner!=null) {
                    // Cancel notifies first, so the listener runs while the dialog is still
                    // showing.
                    clickListner.onCancel();
                }
                dialog.dismiss();

            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(clickListner!=null) {
                    clickListner.onSubmit();
                }
            }
        });
    }

    public void showDialog(String content, String tips, int color){
        tvContent.setText(content);
        tvTips.setText(tips);
        // color is an ARGB int, not a resource id, e.g. 0xFFFF0000 for opaque red.
        tvTips.setTextColor(color);
        dialog.show();
    }

    public interface OnClickListener{
        void onCancel();
        void onSubmit();
    }
}
