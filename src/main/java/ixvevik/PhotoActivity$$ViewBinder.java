/*
 * Looks up the pager and header title in the source view and stores them into the activity's
 * fields. It also wires the head_left view so a click calls setHeadLeft, and unbind clears the two
 * fields.
 */
package ixvevik;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvivel.BossAdroid.R;

import myview.LazyViewPager;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.head_left, "method 'setHeadLeft'");
    // The debouncing listener drops rapid repeat clicks before calling setHeadLeft.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setHeadLeft();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the head_left
   * view.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.headTitle = null;
  }
}
