/*
 * Wires the views of SetingActivity's inflated layout into its @Bind fields and clears them again.
 * bind looks up each view by resource id in source, casts it to the type of the matching field and
 * stores it on target. unbind sets the same fields back to null. SetingActivity calls
 * ButterKnife.bind(this) in onCreate right after setContentView, so every id looked up here must
 * already exist in that layout at that point.
 */
package ixvevik;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import myview.AutoListView;
import myview.SlideSwitch;

/**
 * The fields written here have no access modifier in SetingActivity, so they are package-private,
 * and this class must stay in package ixvevik to assign them.
 */
public class SetingActivity$$ViewBinder<T extends SetingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is resolved and assigned in the same two steps. The quoted text names the target
   * field and only appears in the error raised when a lookup or cast fails, so it should follow
   * any rename of the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView never returns null. A missing id stops binding with an exception, so a
    // layout that drops one of these views fails when the screen is created instead of later
    // through a null field.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    // castView takes its return type from the field being assigned. A view of an incompatible
    // class in the layout therefore fails at this call.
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
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.real_add, "field 'realAdd'");
    target.realAdd = finder.castView(view, R.id.real_add, "field 'realAdd'");
    view = finder.findRequiredView(source, R.id.real_account_rule, "field 'realAccountRule'");
    target.realAccountRule = finder.castView(view, R.id.real_account_rule, "field 'realAccountRule'");
    view = finder.findRequiredView(source, R.id.real_update_phone, "field 'realUpdatePhone'");
    target.realUpdatePhone = finder.castView(view, R.id.real_update_phone, "field 'realUpdatePhone'");
    view = finder.findRequiredView(source, R.id.real_service, "field 'realService'");
    target.realService = finder.castView(view, R.id.real_service, "field 'realService'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.real_version, "field 'realVersion'");
    target.realVersion = finder.castView(view, R.id.real_version, "field 'realVersion'");
    view = finder.findRequiredView(source, R.id.real_go_mark, "field 'realGoMark'");
    target.realGoMark = finder.castView(view, R.id.real_go_mark, "field 'realGoMark'");
    view = finder.findRequiredView(source, R.id.real_aboutus, "field 'realAboutus'");
    target.realAboutus = finder.castView(view, R.id.real_aboutus, "field 'realAboutus'");
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut'");
    target.tvLoginOut = finder.castView(view, R.id.tv_login_out, "field 'tvLoginOut'");
    view = finder.findRequiredView(source, R.id.real_go_share, "field 'realGoShare'");
    target.realGoShare = finder.castView(view, R.id.real_go_share, "field 'realGoShare'");
    view = finder.findRequiredView(source, R.id.ss_switch, "field 'ssSwitch'");
    target.ssSwitch = finder.castView(view, R.id.ss_switch, "field 'ssSwitch'");
    view = finder.findRequiredView(source, R.id.real_price, "field 'realPrice'");
    target.realPrice = finder.castView(view, R.id.real_price, "field 'realPrice'");
  }

  /**
   * Nulls the same fields that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.listview = null;
    target.tvAdd = null;
    target.realAdd = null;
    target.realAccountRule = null;
    target.realUpdatePhone = null;
    target.realService = null;
    target.tvVersion = null;
    target.realVersion = null;
    target.realGoMark = null;
    target.realAboutus = null;
    target.tvLoginOut = null;
    target.realGoShare = null;
    target.ssSwitch = null;
    target.realPrice = null;
  }
}
