package myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A title-less dialog that shows one view (e.g. an enlarged licence photo) and goes away, like a
 * toast, when it or the area around it is tapped.
 */
public class DialogToast extends Dialog {

    public DialogToast(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public DialogToast create() {
            final DialogToast dialog = new DialogToast(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            if (contentView != null) {
                dialog.setContentView(contentView);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
