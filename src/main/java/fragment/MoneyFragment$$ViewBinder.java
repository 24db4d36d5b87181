/*
 * Wires six views from the MoneyFragment layout into its fields and later clears them. bind looks
 * up each id with findRequiredView, which fails with the quoted field description if the view is
 * absent. It then casts the view to the field's declared type. unbind nulls the same six fields so
 * the fragment stops holding the views.
 */
package fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

public class MoneyFragment$$ViewBinder<T extends fragment.MoneyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.real_time, "field 'realTime'");
    target.realTime = finder.castView(view, R.id.real_time, "field 'realTime'");
    view = finder.findRequiredView(source, R.id.lin_export, "field 'linExport'");
    target.linExport = finder.castView(view, R.id.lin_export, "field 'linExport'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Must clear every field bind sets. ButterKnife.unbind reaches this method and is called from
   * both onDestroyView and onDestroy in MoneyFragment.
   */
  @Override public void unbind(T target) {
    target.tvMonth = null;
    target.tvYear = null;
    target.realTime = null;
    target.linExport = null;
    target.tvMoney = null;
    target.tvCount = null;
  }
}
