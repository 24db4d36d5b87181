/*
 * Binds the ad image and close button of AdlaunchActivity and routes their clicks to setIv and
 * setIvClose. Each view is looked up and cast once, then given a click listener. unbind clears
 * both fields but leaves the listeners on the views.
 */
package ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvivel.BossAdroid.R;

import myview.RoundImageView;

public class AdlaunchActivity$$ViewBinder<T extends AdlaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv' and method 'setIv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so setIv is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setIv();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setIvClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setIvClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.ivClose = null;
  }
}
