/*
 * Copies five required TextViews from a layout source into the target activity's package-visible
 * fields, and clears them again. For each view, bind finds it with findRequiredView and then casts
 * it. The quoted field description goes to the finder for its error message. unbind sets the same
 * five fields back to null, so the activity stops holding the views.
 */
package ixvevik;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class ReleaseEmptyActivity$$ViewBinder<T extends ixvevik.ReleaseEmptyActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time_tips, "field 'tvTimeTips'");
    target.tvTimeTips = finder.castView(view, R.id.tv_time_tips, "field 'tvTimeTips'");
    view = finder.findRequiredView(source, R.id.tv_driver_tips, "field 'tvDriverTips'");
    target.tvDriverTips = finder.castView(view, R.id.tv_driver_tips, "field 'tvDriverTips'");
    view = finder.findRequiredView(source, R.id.tv_car_tips, "field 'tvCarTips'");
    target.tvCarTips = finder.castView(view, R.id.tv_car_tips, "field 'tvCarTips'");
  }

  @Override 
  public void unbind(T target) {
    // Pairs with bind; ReleaseEmptyActivity calls ButterKnife.unbind from onDestroy, which lands
    // here.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvTimeTips = null;
    target.tvDriverTips = null;
    target.tvCarTips = null;
  }
}
