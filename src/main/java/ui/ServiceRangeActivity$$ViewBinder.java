/*
 * Connects the ServiceRangeActivity view fields to views in its inflated layout, and disconnects
 * them again. For every field, bind looks up the view carrying the matching R.id in the given
 * source and casts it to the field's declared type. unbind sets each of those same fields back to
 * null. The activity's ButterKnife.bind call relies on bind, and its ButterKnife.unbind call
 * relies on unbind, so the two methods must name the same fields.
 */
package ui;

import android.view.View;

import com.garvivel.BossAdroid.R;

/**
 * The type bound T lets one binder serve ServiceRangeActivity and any subclass of it, writing the
 * package-visible view fields directly.
 */
public class ServiceRangeActivity$$ViewBinder<T extends ui.ServiceRangeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when no view has the given id, and the quoted field
    // description goes into that error. castView likewise fails when the view's class does not
    // match the field type. Because every lookup here is required, each id must exist in the
    // layout or binding stops at the first one missing.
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
    view = finder.findRequiredView(source, R.id.bt1, "field 'bt1'");
    target.bt1 = finder.castView(view, R.id.bt1, "field 'bt1'");
    view = finder.findRequiredView(source, R.id.bt2, "field 'bt2'");
    target.bt2 = finder.castView(view, R.id.bt2, "field 'bt2'");
    view = finder.findRequiredView(source, R.id.bt3, "field 'bt3'");
    target.bt3 = finder.castView(view, R.id.bt3, "field 'bt3'");
    view = finder.findRequiredView(source, R.id.bt4, "field 'bt4'");
    target.bt4 = finder.castView(view, R.id.bt4, "field 'bt4'");
    view = finder.findRequiredView(source, R.id.bt5, "field 'bt5'");
    target.bt5 = finder.castView(view, R.id.bt5, "field 'bt5'");
    view = finder.findRequiredView(source, R.id.bt6, "field 'bt6'");
    target.bt6 = finder.castView(view, R.id.bt6, "field 'bt6'");
    view = finder.findRequiredView(source, R.id.bt7, "field 'bt7'");
    target.bt7 = finder.castView(view, R.id.bt7, "field 'bt7'");
    view = finder.findRequiredView(source, R.id.real1, "field 'real1'");
    target.real1 = finder.castView(view, R.id.real1, "field 'real1'");
    view = finder.findRequiredView(source, R.id.real2, "field 'real2'");
    target.real2 = finder.castView(view, R.id.real2, "field 'real2'");
    view = finder.findRequiredView(source, R.id.real3, "field 'real3'");
    target.real3 = finder.castView(view, R.id.real3, "field 'real3'");
    view = finder.findRequiredView(source, R.id.real4, "field 'real4'");
    target.real4 = finder.castView(view, R.id.real4, "field 'real4'");
    view = finder.findRequiredView(source, R.id.real5, "field 'real5'");
    target.real5 = finder.castView(view, R.id.real5, "field 'real5'");
    view = finder.findRequiredView(source, R.id.real6, "field 'real6'");
    target.real6 = finder.castView(view, R.id.real6, "field 'real6'");
    view = finder.findRequiredView(source, R.id.real7, "field 'real7'");
    target.real7 = finder.castView(view, R.id.real7, "field 'real7'");
    // tvNoClick is bound last, but the order does not matter: each pair of calls reuses the local
    // view variable only briefly.
    view = finder.findRequiredView(source, R.id.tv_no_click, "field 'tvNoClick'");
    target.tvNoClick = finder.castView(view, R.id.tv_no_click, "field 'tvNoClick'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the activity drop its view hierarchy after destruction; any
    // later access to these fields gives null.
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;
    target.bt4 = null;
    target.bt5 = null;
    target.bt6 = null;
    target.bt7 = null;
    target.real1 = null;
    target.real2 = null;
    target.real3 = null;
    target.real4 = null;
    target.real5 = null;
    target.real6 = null;
    target.real7 = null;
    target.tvNoClick = null;
  }
}
