/*
 * Asks the user to pick the camera or a stored photo in a bottom-style dialog. Button taps arrive
 * through the generated binder; camera and photo taps forward to the OnPhotoListener set by the
 * caller, and every choice dismisses the dialog and calls ButterKnife.unbind.
 */
package mydialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvivel.BossAdroid.R;

public class PhotoDialog {
    private Dialog dialog;
    /**
     * May stay null; the camera and photo handlers check it before calling back.
     */
    public PhotoDialog.OnPhotoListener onPhotoListener;

    public PhotoDialog(Activity ctx) {
        View view = View.inflate(ctx, R.layout.dialog_photo, null);

        ButterKnife.bind(this, view);
        dialog = new Dialog(ctx,R.style.dialog_new_company);
        dialog.setContentView(view);
    }

    /**
     * Calls show directly, with no check on whether the dialog is already showing.
     */
    public void showDialog() {
        dialog.show();
    }

    @OnClick(R.id.tv_camera)
    public void setTvCamera() {
        //相机
        if (onPhotoListener != null) {
            onPhotoListener.onCamera();
        }
        // The listener runs before dismiss, so it is called while the dialog is still on screen.
        dialog.dismiss();
        ButterKnife.unbind(this);

    }

    @OnClick(R.id.tv_photo)
    public void setTvPhoto() {
        if (onPhotoListener != null) {
            onPhotoListener.onPhoto();

        }
        dialog.dismiss();
        ButterKnife.unbind(this);

    }

    @OnClick(R.id.tv_cancel)
    public void setTvCancel() {
        //取消按钮
        dialog.dismiss();
        ButterKnife.unbind(this);

    }

    @OnClick(R.id.linear_other)
    public void setLinearOther() {
        //点其他地方
        dialog.dismiss();
        ButterKnife.unbind(this);
    }

    public interface OnPhotoListener {
        void onCamera();

        void onPhoto();

    }

    public void setOnPhotoListener(PhotoDialog.OnPhotoListener onPhoto) {
        this.onPhotoListener = onPhoto;
    }


}
