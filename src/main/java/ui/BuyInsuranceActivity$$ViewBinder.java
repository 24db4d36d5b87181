/*
 * Looks up five required views by resource id from the source and stores each one, cast to its
 * field type, on a BuyInsuranceActivity. The webview id comes from the library resource class and
 * the other four come from the app resource class. unbind later sets the same five fields back to
 * null.
 */
package ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import garvivel.com.library.R;

import butterknife.ButterKnife;

public class BuyInsuranceActivity$$ViewBinder<T extends BuyInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what ButterKnife reports if this id is missing from the
    // layout, so a missing view fails here at bind time.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, com.garvivel.BossAdroid.R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, com.garvivel.BossAdroid.R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, com.garvivel.BossAdroid.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.garvivel.BossAdroid.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.garvivel.BossAdroid.R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, com.garvivel.BossAdroid.R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, com.garvivel.BossAdroid.R.id.linear_more, "field 'linearMore'");
    target.linearMore = finder.castView(view, com.garvivel.BossAdroid.R.id.linear_more, "field 'linearMore'");
  }

  /**
   * After this runs, any callback that still reaches these fields sees null, which is why the
   * activity's progress handler checks for it.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.progress = null;
    target.linearMore = null;
  }
}
