/*
 * Confirmation dialog that shows a bank name, account holder and account number. Cancel closes it,
 * and Confirm calls the optional listener and then closes it. The constructor inflates the layout
 * and binds views before init attaches clicks, and dismiss unbinds them.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class AffirmBankInfoDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.tv_bank_name)
    TextView tv_bank_name;
    @Bind(R.id.tv_bank_man)
    TextView tv_bank_man;
    @Bind(R.id.tv_bank_num)
    TextView tv_bank_num;

    private AddConfirmClickListener listener;

    public AffirmBankInfoDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_affirm_bank_info);
        // Binding must precede init, because init uses tvCancel and tvConfirm.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Call before dismiss: dismiss unbinds the views, leaving these fields null.
     */
    public void setBankInfo(@NonNull String bankName, @NonNull String bankNum, @NonNull String bankMan) {
        tv_bank_man.setText(bankMan);
        tv_bank_name.setText(bankName);
        tv_bank_num.setText(bankNum);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulls every bound field after the window closes.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                // The listener runs before dismiss, while the views are still bound.
                if (listener != null) {
                    listener.onConfirmClick();
                }
                dismiss();
                break;
        }
    }

    public void setOnAddConfirmClickListener(AddConfirmClickListener listener) {
        this.listener = listener;
    }


    public interface AddConfirmClickListener {
        void onConfirmClick();
    }

}
