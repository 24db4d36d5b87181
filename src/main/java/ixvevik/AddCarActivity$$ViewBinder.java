/*
 * Generated view binding for AddCarActivity: it looks up seven header and tip views in the
 * activity's layout and stores them in the activity's package-visible fields, then clears those
 * fields again on unbind.
 */
package ixvevik;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class AddCarActivity$$ViewBinder<T extends AddCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view by its resource id in the source and casts it to the field's
   * declared type. findRequiredView fails if the id is missing from the inflated layout. The
   * quoted field names only label those failures.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
    target.linearHeadRight = finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.tv_car_photo_tips, "field 'tvCarPhotoTips'");
    target.tvCarPhotoTips = finder.castView(view, R.id.tv_car_photo_tips, "field 'tvCarPhotoTips'");
    view = finder.findRequiredView(source, R.id.tv_driver_card_tips, "field 'tvDriverCardTips'");
    target.tvDriverCardTips = finder.castView(view, R.id.tv_driver_card_tips, "field 'tvDriverCardTips'");
    view = finder.findRequiredView(source, R.id.tv_type_tips, "field 'tvTypeTips'");
    target.tvTypeTips = finder.castView(view, R.id.tv_type_tips, "field 'tvTypeTips'");
  }

  /**
   * Nulls the same seven fields so the activity no longer holds its views. ButterKnife.unbind,
   * called from AddCarActivity.onDestroy, reaches this method.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.tvCarPhotoTips = null;
    target.tvDriverCardTips = null;
    target.tvTypeTips = null;
  }
}
