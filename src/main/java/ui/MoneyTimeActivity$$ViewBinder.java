/*
 * Fills the twelve view fields of MoneyTimeActivity from the source and clears them again on
 * unbind. Each lookup fails with the quoted field name when its id is missing from the layout or
 * when the view does not have the declared type, so the layout and the field types must agree.
 * ButterKnife.bind in the activity's onCreate calls bind, and ButterKnife.unbind in its onDestroy
 * calls unbind.
 */
package ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

/**
 * Bounding T by MoneyTimeActivity gives bind and unbind direct access to that class's
 * package-visible fields.
 */
public class MoneyTimeActivity$$ViewBinder<T extends MoneyTimeActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The local view variable is reused for every lookup; only the cast result is kept, in the
    // target's field.
    View view = (View)finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = ((TextView)finder.castView(view, R.id.tv_month, "field 'tvMonth'"));
    view = (View)finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = ((TextView)finder.castView(view, R.id.tv_year, "field 'tvYear'"));
    view = (View)finder.findRequiredView(source, R.id.real_time, "field 'realTime'");
    target.realTime = ((RelativeLayout)finder.castView(view, R.id.real_time, "field 'realTime'"));
    view = (View)finder.findRequiredView(source, R.id.real_head, "field 'realHead'");
    target.realHead = ((RelativeLayout)finder.castView(view, R.id.real_head, "field 'realHead'"));
    view = (View)finder.findRequiredView(source, R.id.linear_add_year, "field 'linearAddYear'");
    target.linearAddYear = ((LinearLayout)finder.castView(view, R.id.linear_add_year, "field 'linearAddYear'"));
    view = (View)finder.findRequiredView(source, R.id.linear_add_month, "field 'linearAddMonth'");
    target.linearAddMonth = ((LinearLayout)finder.castView(view, R.id.linear_add_month, "field 'linearAddMonth'"));
    // tvYearItem and tvMonthItem are the labels the activity's step buttons read and rewrite, so
    // both must be TextViews in activity_monty_time.
    view = (View)finder.findRequiredView(source, R.id.tv_year_item, "field 'tvYearItem'");
    target.tvYearItem = ((TextView)finder.castView(view, R.id.tv_year_item, "field 'tvYearItem'"));
    view = (View)finder.findRequiredView(source, R.id.tv_month_item, "field 'tvMonthItem'");
    target.tvMonthItem = ((TextView)finder.castView(view, R.id.tv_month_item, "field 'tvMonthItem'"));
    view = (View)finder.findRequiredView(source, R.id.linear_reduce_year, "field 'linearReduceYear'");
    target.linearReduceYear = ((LinearLayout)finder.castView(view, R.id.linear_reduce_year, "field 'linearReduceYear'"));
    view = (View)finder.findRequiredView(source, R.id.linear_reduce_month, "field 'linearReduceMonth'");
    target.linearReduceMonth = ((LinearLayout)finder.castView(view, R.id.linear_reduce_month, "field 'linearReduceMonth'"));
    view = (View)finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = ((TextView)finder.castView(view, R.id.tv_cancel, "field 'tvCancel'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = ((TextView)finder.castView(view, R.id.tv_sure, "field 'tvSure'"));
  }

  @Override
  public void unbind(T target)
  {
    // Every field set in bind is nulled here so the destroyed activity keeps no views; the two
    // lists must be kept in step.
    target.tvMonth = null;
    target.tvYear = null;
    target.realTime = null;
    target.realHead = null;
    target.linearAddYear = null;
    target.linearAddMonth = null;
    target.tvYearItem = null;
    target.tvMonthItem = null;
    target.linearReduceYear = null;
    target.linearReduceMonth = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
