/*
 * Connects the activity's view fields to its layout. bind looks up each id in the source, casts
 * the view to the field's declared type and stores it on the target. unbind clears the same
 * seventeen fields. ButterKnife.bind in the activity drives the first call and ButterKnife.unbind
 * in onDestroy drives the second, so these fields are non-null only between those two calls.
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

/**
 * The type bound lets subclasses of the activity reuse this binder, since every write goes through
 * fields declared on CompanyInsuranceActivity.
 */
public class CompanyInsuranceActivity$$ViewBinder<T extends CompanyInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of lines finds a view, then casts and
    // assigns it before the next lookup overwrites the local.
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted field text
    // appears in that error, so a layout missing any of these ids stops binding at that point.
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
    view = finder.findRequiredView(source, R.id.tv_qiang_edit, "field 'tvQiangEdit'");
    target.tvQiangEdit = finder.castView(view, R.id.tv_qiang_edit, "field 'tvQiangEdit'");
    view = finder.findRequiredView(source, R.id.real_qiang, "field 'realQiang'");
    target.realQiang = finder.castView(view, R.id.real_qiang, "field 'realQiang'");
    view = finder.findRequiredView(source, R.id.real_qiang_add, "field 'realQiangAdd'");
    target.realQiangAdd = finder.castView(view, R.id.real_qiang_add, "field 'realQiangAdd'");
    view = finder.findRequiredView(source, R.id.tv_qiangxian, "field 'tvQiangxian'");
    target.tvQiangxian = finder.castView(view, R.id.tv_qiangxian, "field 'tvQiangxian'");
    view = finder.findRequiredView(source, R.id.linear_qiangxian, "field 'linearQiangxian'");
    target.linearQiangxian = finder.castView(view, R.id.linear_qiangxian, "field 'linearQiangxian'");
    view = finder.findRequiredView(source, R.id.tv_bussines_edit, "field 'tvBussinesEdit'");
    target.tvBussinesEdit = finder.castView(view, R.id.tv_bussines_edit, "field 'tvBussinesEdit'");
    view = finder.findRequiredView(source, R.id.real_bussines, "field 'realBussines'");
    target.realBussines = finder.castView(view, R.id.real_bussines, "field 'realBussines'");
    view = finder.findRequiredView(source, R.id.real_bussines_add, "field 'realBussinesAdd'");
    target.realBussinesAdd = finder.castView(view, R.id.real_bussines_add, "field 'realBussinesAdd'");
    // The cast target comes from the field's type, so the view with this id must be the project's
    // FlowLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.tv_shangye, "field 'tvShangye'");
    target.tvShangye = finder.castView(view, R.id.tv_shangye, "field 'tvShangye'");
    view = finder.findRequiredView(source, R.id.linear_buss, "field 'linearBuss'");
    target.linearBuss = finder.castView(view, R.id.linear_buss, "field 'linearBuss'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the references to the view tree once the activity is torn down;
    // any later access to these fields sees null.
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.tvQiangEdit = null;
    target.realQiang = null;
    target.realQiangAdd = null;
    target.tvQiangxian = null;
    target.linearQiangxian = null;
    target.tvBussinesEdit = null;
    target.realBussines = null;
    target.realBussinesAdd = null;
    target.flowLayout = null;
    target.tvShangye = null;
    target.linearBuss = null;
  }
}
