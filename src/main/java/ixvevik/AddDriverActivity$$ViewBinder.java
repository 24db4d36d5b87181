/*
 * Connects the fourteen @Bind fields of AddDriverActivity to views in its layout and clears them
 * again. ButterKnife.bind in the activity's onCreate leads to bind, and ButterKnife.unbind in its
 * onDestroy leads to unbind, so the fields hold views only between those two calls.
 */
package ixvevik;

import android.view.View;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class AddDriverActivity$$ViewBinder<T extends ixvevik.AddDriverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and casts the view to the field's declared type. findRequiredView
   * fails with the quoted field description when an id is absent, so every id listed here must
   * exist in the layout the activity sets before binding. The single view variable is reused for
   * each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight'");
    target.ivHeadRight = finder.castView(view, R.id.iv_head_right, "field 'ivHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight'");
    target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'");
    view = finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
    target.linearHeadRight = finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.real_name, "field 'realName'");
    target.realName = finder.castView(view, R.id.real_name, "field 'realName'");
    view = finder.findRequiredView(source, R.id.real_phone, "field 'realPhone'");
    target.realPhone = finder.castView(view, R.id.real_phone, "field 'realPhone'");
    view = finder.findRequiredView(source, R.id.real_driver_photo, "field 'realDriverPhoto'");
    target.realDriverPhoto = finder.castView(view, R.id.real_driver_photo, "field 'realDriverPhoto'");
    view = finder.findRequiredView(source, R.id.real_driver_card, "field 'realDriverCard'");
    target.realDriverCard = finder.castView(view, R.id.real_driver_card, "field 'realDriverCard'");
    view = finder.findRequiredView(source, R.id.tv_photo_tips, "field 'tvPhotoTips'");
    target.tvPhotoTips = finder.castView(view, R.id.tv_photo_tips, "field 'tvPhotoTips'");
    view = finder.findRequiredView(source, R.id.tv_name_tips, "field 'tvNameTips'");
    target.tvNameTips = finder.castView(view, R.id.tv_name_tips, "field 'tvNameTips'");
    view = finder.findRequiredView(source, R.id.tv_tell_tips, "field 'tvTellTips'");
    target.tvTellTips = finder.castView(view, R.id.tv_tell_tips, "field 'tvTellTips'");
    view = finder.findRequiredView(source, R.id.tv_driver_card_tips, "field 'tvDriverCardTips'");
    target.tvDriverCardTips = finder.castView(view, R.id.tv_driver_card_tips, "field 'tvDriverCardTips'");
  }

  /**
   * Drops each reference set in bind so these fields no longer hold views of the finished
   * activity. This list must stay in step with bind whenever a bound field is added or removed.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.realName = null;
    target.realPhone = null;
    target.realDriverPhoto = null;
    target.realDriverCard = null;
    target.tvPhotoTips = null;
    target.tvNameTips = null;
    target.tvTellTips = null;
    target.tvDriverCardTips = null;
  }
}
