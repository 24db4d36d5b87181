/*
 * Binds the views of BussInsuranceActivity's layout to its annotated fields using ButterKnife's
 * Finder, and clears them again on unbind. bind looks up each required view by resource id in the
 * source and casts it to the field's declared type. unbind nulls the same twelve fields, so the
 * activity no longer holds references into its view tree.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import myview.FlowLayout;

public class BussInsuranceActivity$$ViewBinder<T extends BussInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view and then casts it. The description string names the
   * field, so a missing id is reported against that field. The cast target comes from the field's
   * declared type; for example, flowLayout receives a FlowLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for each looked-up view before it is cast into its field.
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
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.tv_qiang_time, "field 'tvQiangTime'");
    target.tvQiangTime = finder.castView(view, R.id.tv_qiang_time, "field 'tvQiangTime'");
    view = finder.findRequiredView(source, R.id.real_qiang_time, "field 'realQiangTime'");
    target.realQiangTime = finder.castView(view, R.id.real_qiang_time, "field 'realQiangTime'");
    view = finder.findRequiredView(source, R.id.tv_buss_time, "field 'tvBussTime'");
    target.tvBussTime = finder.castView(view, R.id.tv_buss_time, "field 'tvBussTime'");
    view = finder.findRequiredView(source, R.id.real_buss_time, "field 'realBussTime'");
    target.realBussTime = finder.castView(view, R.id.real_buss_time, "field 'realBussTime'");
    view = finder.findRequiredView(source, R.id.tv_no_click, "field 'tvNoClick'");
    target.tvNoClick = finder.castView(view, R.id.tv_no_click, "field 'tvNoClick'");
  }

  /**
   * Nulls every field that bind set, in the same order. The activity's onDestroy triggers this
   * through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.flowLayout = null;
    target.tvQiangTime = null;
    target.realQiangTime = null;
    target.tvBussTime = null;
    target.realBussTime = null;
    target.tvNoClick = null;
  }
}
