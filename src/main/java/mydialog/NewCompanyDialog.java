/*
 * Shows a three-option dialog with photo, icon and cancel. The constructor inflates the layout,
 * binds its clicks through ButterKnife, and wraps it in a styled Dialog. Each handler notifies
 * onPhotoListener if one is set, dismisses the dialog, and unbinds.
 */
package mydialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvivel.BossAdroid.R;

public class NewCompanyDialog {

    public interface OnPhotoListener{
        void onIcon();
        void onPhoto();
    }
    private Dialog dialog;
    /**
     * Public and also set by setOnPhotoListener; while it is null, the photo and icon taps only
     * close the dialog.
     */
    public OnPhotoListener onPhotoListener;
    public NewCompanyDialog(Activity activity) {
        View view = View.inflate(activity, R.layout.dialog_new_company, null);
        // Binding targets the inflated view, which becomes the dialog's content two lines below.
        ButterKnife.bind(this,view);
        dialog = new Dialog(activity, R.style.dialog_new_company);
        dialog.setContentView(view);
    }
    public void showDialog(){
        dialog.show();
    }
    @OnClick(R.id.tv_photo)
    public void setTvPhoto(){
        if (onPhotoListener != null) {
            onPhotoListener.onPhoto();
        }
        dialog.dismiss();
        ButterKnife.unbind(this);
    }
    @OnClick(R.id.tv_icon)
    public void setTvIcon(){
        if (onPhotoListener != null){
            onPhotoListener.onIcon();
        }
        dialog.dismiss();
        ButterKnife.unbind(this);
    }
    @OnClick(R.id.tv_cancel)
    public void setTvCancel(){
        dialog.dismiss();
        ButterKnife.unbind(this);
    }
    public void setOnPhotoListener(OnPhotoListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;
    }
}
