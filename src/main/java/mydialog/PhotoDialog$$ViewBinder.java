/*
 * Butter Knife binder for PhotoDialog: it binds no fields and instead gives four views click
 * listeners that call the matching PhotoDialog methods.
 */
package mydialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvivel.BossAdroid.R;

public class PhotoDialog$$ViewBinder<T extends PhotoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_camera, "method 'setTvCamera'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so one tap
    // triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTvCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_photo, "method 'setTvPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTvPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'setTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTvCancel();
      }
    });
    // A tap on linear_other counts like cancel, which is how a tap outside the buttons closes the
    // dialog.
    view = finder.findRequiredView(source, R.id.linear_other, "method 'setLinearOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setLinearOther();
      }
    });
  }

  /**
   * Left empty because bind stores nothing on the target.
   */
  @Override public void unbind(T target) {

  }
}
