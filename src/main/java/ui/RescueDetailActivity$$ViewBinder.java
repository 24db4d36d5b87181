/*
 * Binds the seven views of the rescue detail screen into the activity's fields and clears them
 * again. bind looks up each view by its id in the given source, then casts it to the field's type.
 * unbind sets the same seven fields back to null.
 */
package ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

// Generated code from Butter Knife. Do not modify!
public class RescueDetailActivity$$ViewBinder<T extends RescueDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails at once if the layout has no view with that id, and the quoted
   * field name is used in the error. So renaming an id in the layout without changing it here
   * breaks the screen when it opens.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_base, "field 'tvBase'");
    target.tvBase = finder.castView(view, R.id.tv_base, "field 'tvBase'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
    view = finder.findRequiredView(source, R.id.group_main, "field 'groupMain'");
    target.groupMain = finder.castView(view, R.id.group_main, "field 'groupMain'");
    view = finder.findRequiredView(source, R.id.iv_indi, "field 'ivIndi'");
    target.ivIndi = finder.castView(view, R.id.iv_indi, "field 'ivIndi'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * After this call every bound field is null, so any code that still reads tvBack, viewPager or
   * the other fields would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvBase = null;
    target.tvDistance = null;
    target.tvPhoto = null;
    target.groupMain = null;
    target.ivIndi = null;
    target.viewPager = null;
  }
}
