/*
 * Binds the views of the emergency contact screen's layout into the matching fields of a
 * CompanyContactActivity and releases them afterwards. ButterKnife.bind in the activity calls bind
 * once the content view is set, and ButterKnife.unbind calls unbind when the activity is
 * destroyed. Both methods cover the same eleven fields, so adding a bound view means adding it to
 * both.
 */
package ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class CompanyContactActivity$$ViewBinder<T extends ui.CompanyContactActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView, which fails with the quoted field description when the id
   * is absent from source, with castView, which fails when the found view is not of the field's
   * type. A layout missing any of these ids or using another widget type therefore stops binding
   * with an error instead of leaving a field null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight'");
    target.ivHeadRight = (ImageView) finder.castView(view, R.id.iv_head_right, "field 'ivHeadRight'");
    view = (View) finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight'");
    target.tvHeadRight = (TextView) finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'");
    view = (View) finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
    target.linearHeadRight = (LinearLayout) finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
    view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = (View) finder.findRequiredView(source, R.id.real_phonenumber, "field 'realPhonenumber'");
    target.realPhonenumber = (RelativeLayout) finder.castView(view, R.id.real_phonenumber, "field 'realPhonenumber'");
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = (ImageView) finder.castView(view, R.id.line, "field 'line'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_click, "field 'tvNoClick'");
    target.tvNoClick = (TextView) finder.castView(view, R.id.tv_no_click, "field 'tvNoClick'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds its views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.realPhonenumber = null;
    target.etName = null;
    target.line = null;
    target.etPhone = null;
    target.tvNoClick = null;
  }
}
