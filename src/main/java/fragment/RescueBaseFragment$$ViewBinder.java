/*
 * Binds the layout's views to the fields of a RescueBaseFragment for Butter Knife. bind looks up
 * each view id in the given source, checks its type and stores it in the matching field of the
 * target. unbind sets those same fields back to null. The two methods are meant to run as a pair:
 * bind after the layout is inflated and unbind when the fragment's view is torn down, so the
 * fragment never reaches views from a layout that is gone.
 */
package fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import myview.CircleImageView;
import myview.FlowLayout;

public class RescueBaseFragment$$ViewBinder<T extends RescueBaseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the 23 fields takes two steps. findRequiredView looks the id up in source and fails if
   * the layout lacks it. castView then converts the view to the field's declared type. The quoted
   * text, such as "field 'tvType'", is used only to name the field in the error message. A layout
   * that is missing any one id stops the whole bind, and no later field is assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single local is reused for every lookup, so each pair of lines depends only on its own id.
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_address_end, "field 'tvAddressEnd'");
    target.tvAddressEnd = (TextView) finder.castView(view, R.id.tv_address_end, "field 'tvAddressEnd'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_id, "field 'tvReportId'");
    target.tvReportId = (TextView) finder.castView(view, R.id.tv_report_id, "field 'tvReportId'");
    view = (View) finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = (TextView) finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = (View) finder.findRequiredView(source, R.id.real_account, "field 'realAccount'");
    target.realAccount = (RelativeLayout) finder.castView(view, R.id.real_account, "field 'realAccount'");
    view = (View) finder.findRequiredView(source, R.id.tv_cash_money, "field 'tvCashMoney'");
    target.tvCashMoney = (TextView) finder.castView(view, R.id.tv_cash_money, "field 'tvCashMoney'");
    view = (View) finder.findRequiredView(source, R.id.ll_cash, "field 'llCash'");
    target.llCash = (LinearLayout) finder.castView(view, R.id.ll_cash, "field 'llCash'");
    view = (View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = (TextView) finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = (View) finder.findRequiredView(source, R.id.rl_distance, "field 'rlDistance'");
    target.rlDistance = (RelativeLayout) finder.castView(view, R.id.rl_distance, "field 'rlDistance'");
    view = (View) finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
    target.tvDriverName = (TextView) finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
    view = (View) finder.findRequiredView(source, R.id.tv_driver_phone, "field 'tvDriverPhone'");
    target.tvDriverPhone = (TextView) finder.castView(view, R.id.tv_driver_phone, "field 'tvDriverPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_driver_car, "field 'tvDriverCar'");
    target.tvDriverCar = (TextView) finder.castView(view, R.id.tv_driver_car, "field 'tvDriverCar'");
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    // The cast target is the custom CircleImageView, so the view with this id in the layout must
    // be that class or a subclass, or castView fails.
    target.ivIcon = (CircleImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = (View) finder.findRequiredView(source, R.id.iv_tell, "field 'ivTell'");
    target.ivTell = (ImageView) finder.castView(view, R.id.iv_tell, "field 'ivTell'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = (TextView) finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_car, "field 'tvUserCar'");
    target.tvUserCar = (TextView) finder.castView(view, R.id.tv_user_car, "field 'tvUserCar'");
    view = (View) finder.findRequiredView(source, R.id.iv_user_tell, "field 'ivUserTell'");
    target.ivUserTell = (ImageView) finder.castView(view, R.id.iv_user_tell, "field 'ivUserTell'");
    view = (View) finder.findRequiredView(source, R.id.rb_score, "field 'rbScore'");
    target.rbScore = (RatingBar) finder.castView(view, R.id.rb_score, "field 'rbScore'");
    view = (View) finder.findRequiredView(source, R.id.flow_comment, "field 'flowComment'");
    target.flowComment = (FlowLayout) finder.castView(view, R.id.flow_comment, "field 'flowComment'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = (TextView) finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
    view = (View) finder.findRequiredView(source, R.id.tv_type_tips, "field 'tvTypeTips'");
    target.tvTypeTips = (TextView) finder.castView(view, R.id.tv_type_tips, "field 'tvTypeTips'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added there must also be nulled here. It
   * does not detach listeners or remove views. It only drops the fragment's references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvType = null;
    target.tvStatus = null;
    target.tvAddress = null;
    target.tvAddressEnd = null;
    target.tvReportId = null;
    target.tvAccount = null;
    target.realAccount = null;
    target.tvCashMoney = null;
    target.llCash = null;
    target.tvDistance = null;
    target.rlDistance = null;
    target.tvDriverName = null;
    target.tvDriverPhone = null;
    target.tvDriverCar = null;
    target.ivIcon = null;
    target.ivTell = null;
    target.tvUserPhone = null;
    target.tvUserCar = null;
    target.ivUserTell = null;
    target.rbScore = null;
    target.flowComment = null;
    target.tvNoComment = null;
    target.tvTypeTips = null;
  }
}
