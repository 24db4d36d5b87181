/*
 * Looks up the twelve views that InsurancedActivity uses from the source, checks that each has its
 * declared widget type, and stores it in the matching field of the activity. It then clears those
 * same fields on unbind. ButterKnife.bind on the activity calls bind, and ButterKnife.unbind calls
 * unbind, so the fields assigned in the one must be the fields nulled in the other.
 */
package ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

/**
 * The type parameter lets the same binder fill a subclass of InsurancedActivity, because every
 * assignment goes through fields declared on InsurancedActivity itself.
 */
public class InsurancedActivity$$ViewBinder<T extends InsurancedActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // inflated layout, so every id here must exist in activity_insuranced. castView then checks
    // that the view really is a TextView, LinearLayout or RelativeLayout and uses the same text in
    // its error.
    View view = (View)finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = ((TextView)finder.castView(view, R.id.tv_back, "field 'tvBack'"));
    view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = ((TextView)finder.castView(view, R.id.tv_title, "field 'tvTitle'"));
    view = (View)finder.findRequiredView(source, R.id.linear_submit, "field 'linearSubmit'");
    target.linearSubmit = ((LinearLayout)finder.castView(view, R.id.linear_submit, "field 'linearSubmit'"));
    view = (View)finder.findRequiredView(source, R.id.tv_huowu, "field 'tvHuowu'");
    target.tvHuowu = ((TextView)finder.castView(view, R.id.tv_huowu, "field 'tvHuowu'"));
    view = (View)finder.findRequiredView(source, R.id.tv_sanfang, "field 'tvSanfang'");
    target.tvSanfang = ((TextView)finder.castView(view, R.id.tv_sanfang, "field 'tvSanfang'"));
    view = (View)finder.findRequiredView(source, R.id.tv_renyuan, "field 'tvRenyuan'");
    target.tvRenyuan = ((TextView)finder.castView(view, R.id.tv_renyuan, "field 'tvRenyuan'"));
    view = (View)finder.findRequiredView(source, R.id.tv_yiwai, "field 'tvYiwai'");
    target.tvYiwai = ((TextView)finder.castView(view, R.id.tv_yiwai, "field 'tvYiwai'"));
    view = (View)finder.findRequiredView(source, R.id.real_huowu, "field 'realHuowu'");
    target.realHuowu = ((RelativeLayout)finder.castView(view, R.id.real_huowu, "field 'realHuowu'"));
    view = (View)finder.findRequiredView(source, R.id.real_sanfang, "field 'realSanfang'");
    target.realSanfang = ((RelativeLayout)finder.castView(view, R.id.real_sanfang, "field 'realSanfang'"));
    view = (View)finder.findRequiredView(source, R.id.real_renyuan, "field 'realRenyuan'");
    target.realRenyuan = ((RelativeLayout)finder.castView(view, R.id.real_renyuan, "field 'realRenyuan'"));
    view = (View)finder.findRequiredView(source, R.id.real_yiwai, "field 'realYiwai'");
    target.realYiwai = ((RelativeLayout)finder.castView(view, R.id.real_yiwai, "field 'realYiwai'"));
    // realInsurance is the last lookup; each lookup is independent, so their order does not
    // matter.
    view = (View)finder.findRequiredView(source, R.id.real_insurance, "field 'realInsurance'");
    target.realInsurance = ((RelativeLayout)finder.castView(view, R.id.real_insurance, "field 'realInsurance'"));
  }

  @Override
  public void unbind(T target)
  {
    // Nulling each field drops the activity's references to the views of a layout that is being
    // torn down. Any field added to bind needs a matching line here.
    target.tvBack = null;
    target.tvTitle = null;
    target.linearSubmit = null;
    target.tvHuowu = null;
    target.tvSanfang = null;
    target.tvRenyuan = null;
    target.tvYiwai = null;
    target.realHuowu = null;
    target.realSanfang = null;
    target.realRenyuan = null;
    target.realYiwai = null;
    target.realInsurance = null;
  }
}
