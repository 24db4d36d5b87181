/*
 * Looks up each view the company-scale screen needs and stores it on the activity's matching
 * field, cast to that field's declared type; unbind later sets those same fields back to null.
 * Every lookup is required, so the activity's layout must already be set when bind runs. bind and
 * unbind cover the same twenty fields. Adding a view means adding a lookup-and-cast pair here and
 * a matching null assignment in unbind, or the new field outlives teardown.
 */
package ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import myview.SlideSwitch;

/**
 * T is bounded by CompanyScaleActivity and the binder sits in the same package ui, which lets it
 * assign the activity's package-private fields directly.
 */
public class CompanyScaleActivity$$ViewBinder<T extends ui.CompanyScaleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view by id in source. A missing id makes ButterKnife throw, and the
   * quoted field description goes into the error message. The pair then casts the view to the
   * field's type, so a layout holding a view of another class fails here rather than at first use.
   * The pairs are independent and share only the scratch local view, so their order does not
   * matter.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.linear_submit, "field 'linearSubmit'");
    target.linearSubmit = finder.castView(view, R.id.linear_submit, "field 'linearSubmit'");
    view = finder.findRequiredView(source, R.id.tv_driver_count_tips, "field 'tvDriverCountTips'");
    target.tvDriverCountTips = finder.castView(view, R.id.tv_driver_count_tips, "field 'tvDriverCountTips'");
    view = finder.findRequiredView(source, R.id.et_driver_count, "field 'etDriverCount'");
    target.etDriverCount = finder.castView(view, R.id.et_driver_count, "field 'etDriverCount'");
    view = finder.findRequiredView(source, R.id.tv_loadcar_count_tips, "field 'tvLoadcarCountTips'");
    target.tvLoadcarCountTips = finder.castView(view, R.id.tv_loadcar_count_tips, "field 'tvLoadcarCountTips'");
    view = finder.findRequiredView(source, R.id.et_loadcar_count, "field 'etLoadcarCount'");
    target.etLoadcarCount = finder.castView(view, R.id.et_loadcar_count, "field 'etLoadcarCount'");
    view = finder.findRequiredView(source, R.id.tv_pingban_count_tips, "field 'tvPingbanCountTips'");
    target.tvPingbanCountTips = finder.castView(view, R.id.tv_pingban_count_tips, "field 'tvPingbanCountTips'");
    view = finder.findRequiredView(source, R.id.et_pingban_count, "field 'etPingbanCount'");
    target.etPingbanCount = finder.castView(view, R.id.et_pingban_count, "field 'etPingbanCount'");
    view = finder.findRequiredView(source, R.id.tv_luodi_count_tips, "field 'tvLuodiCountTips'");
    target.tvLuodiCountTips = finder.castView(view, R.id.tv_luodi_count_tips, "field 'tvLuodiCountTips'");
    view = finder.findRequiredView(source, R.id.et_luodi_count, "field 'etLuodiCount'");
    target.etLuodiCount = finder.castView(view, R.id.et_luodi_count, "field 'etLuodiCount'");
    view = finder.findRequiredView(source, R.id.tv_tuoche_count_tips, "field 'tvTuocheCountTips'");
    target.tvTuocheCountTips = finder.castView(view, R.id.tv_tuoche_count_tips, "field 'tvTuocheCountTips'");
    view = finder.findRequiredView(source, R.id.et_tuoche_count, "field 'etTuocheCount'");
    target.etTuocheCount = finder.castView(view, R.id.et_tuoche_count, "field 'etTuocheCount'");
    view = finder.findRequiredView(source, R.id.tv_diaoche_count_tips, "field 'tvDiaocheCountTips'");
    target.tvDiaocheCountTips = finder.castView(view, R.id.tv_diaoche_count_tips, "field 'tvDiaocheCountTips'");
    view = finder.findRequiredView(source, R.id.et_diaoche_count, "field 'etDiaocheCount'");
    target.etDiaocheCount = finder.castView(view, R.id.et_diaoche_count, "field 'etDiaocheCount'");
    // These three buttons are later copied into the activity's bts array, so they must be bound
    // before initView runs.
    view = finder.findRequiredView(source, R.id.bt_kunjing, "field 'btKunjing'");
    target.btKunjing = finder.castView(view, R.id.bt_kunjing, "field 'btKunjing'");
    view = finder.findRequiredView(source, R.id.bt_luxiu, "field 'btLuxiu'");
    target.btLuxiu = finder.castView(view, R.id.bt_luxiu, "field 'btLuxiu'");
    view = finder.findRequiredView(source, R.id.bt_tuoche, "field 'btTuoche'");
    target.btTuoche = finder.castView(view, R.id.bt_tuoche, "field 'btTuoche'");
    // Both switches must be the app's own myview.SlideSwitch in the layout, otherwise the cast on
    // the next line fails.
    view = finder.findRequiredView(source, R.id.switch_service, "field 'switchService'");
    target.switchService = finder.castView(view, R.id.switch_service, "field 'switchService'");
    view = finder.findRequiredView(source, R.id.switch_long, "field 'switchLong'");
    target.switchLong = finder.castView(view, R.id.switch_long, "field 'switchLong'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * The activity calls this from onDestroy. After it returns, every field filled by bind reads
   * null, so the activity keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.linearSubmit = null;
    target.tvDriverCountTips = null;
    target.etDriverCount = null;
    target.tvLoadcarCountTips = null;
    target.etLoadcarCount = null;
    target.tvPingbanCountTips = null;
    target.etPingbanCount = null;
    target.tvLuodiCountTips = null;
    target.etLuodiCount = null;
    target.tvTuocheCountTips = null;
    target.etTuocheCount = null;
    target.tvDiaocheCountTips = null;
    target.etDiaocheCount = null;
    target.btKunjing = null;
    target.btLuxiu = null;
    target.btTuoche = null;
    target.switchService = null;
    target.switchLong = null;
    target.tvTitle = null;
  }
}
