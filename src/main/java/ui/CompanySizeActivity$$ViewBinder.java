/*
 * Connects each view field of CompanySizeActivity to the view with the matching layout id, and
 * clears those fields again later. ButterKnife.bind(this) in the activity's onCreate reaches bind.
 * That call runs after setContentView, so the ids can be found in the inflated layout.
 * ButterKnife.unbind in onDestroy reaches unbind. The two methods must stay in step: every field
 * assigned in bind is set back to null in unbind, and each new @Bind field in the activity needs a
 * matching line in both.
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

/**
 * The bound T extends CompanySizeActivity, so the binder writes directly into the activity's
 * fields; that only works while those fields are not private and the activity stays in package ui.
 */
public class CompanySizeActivity$$ViewBinder<T extends CompanySizeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch reference reused for every lookup; it only ever holds the most recently found view.
    View view;
    // Each pair first finds the view by id in source and then casts it to the field's declared
    // type. If the id is missing from the layout, or the view there has another class, binding
    // stops with an exception whose message uses the quoted field label.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight'");
    target.ivHeadRight = finder.castView(view, R.id.iv_head_right, "field 'ivHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_head_right, "field 'tvHeadRight'");
    target.tvHeadRight = finder.castView(view, R.id.tv_head_right, "field 'tvHeadRight'");
    // castView takes its target type from the field being assigned, so this line expects a
    // LinearLayout; changing the field's type in the activity changes what this check accepts.
    view = finder.findRequiredView(source, R.id.linear_head_right, "field 'linearHeadRight'");
    target.linearHeadRight = finder.castView(view, R.id.linear_head_right, "field 'linearHeadRight'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.tv_driver_tips, "field 'tvDriverTips'");
    target.tvDriverTips = finder.castView(view, R.id.tv_driver_tips, "field 'tvDriverTips'");
    // The six et* fields are the text boxes read on save; each is paired with a real*
    // RelativeLayout that the activity treats as the tap target for focusing it.
    view = finder.findRequiredView(source, R.id.et_driver, "field 'etDriver'");
    target.etDriver = finder.castView(view, R.id.et_driver, "field 'etDriver'");
    view = finder.findRequiredView(source, R.id.real_driver, "field 'realDriver'");
    target.realDriver = finder.castView(view, R.id.real_driver, "field 'realDriver'");
    view = finder.findRequiredView(source, R.id.tv_service_car_tips, "field 'tvServiceCarTips'");
    target.tvServiceCarTips = finder.castView(view, R.id.tv_service_car_tips, "field 'tvServiceCarTips'");
    view = finder.findRequiredView(source, R.id.et_service_car, "field 'etServiceCar'");
    target.etServiceCar = finder.castView(view, R.id.et_service_car, "field 'etServiceCar'");
    view = finder.findRequiredView(source, R.id.real_service_car, "field 'realServiceCar'");
    target.realServiceCar = finder.castView(view, R.id.real_service_car, "field 'realServiceCar'");
    view = finder.findRequiredView(source, R.id.tv_pingban_car_tips, "field 'tvPingbanCarTips'");
    target.tvPingbanCarTips = finder.castView(view, R.id.tv_pingban_car_tips, "field 'tvPingbanCarTips'");
    view = finder.findRequiredView(source, R.id.et_pingban_car, "field 'etPingbanCar'");
    target.etPingbanCar = finder.castView(view, R.id.et_pingban_car, "field 'etPingbanCar'");
    view = finder.findRequiredView(source, R.id.real_pingban_car, "field 'realPingbanCar'");
    target.realPingbanCar = finder.castView(view, R.id.real_pingban_car, "field 'realPingbanCar'");
    view = finder.findRequiredView(source, R.id.tv_luodi_car_tips, "field 'tvLuodiCarTips'");
    target.tvLuodiCarTips = finder.castView(view, R.id.tv_luodi_car_tips, "field 'tvLuodiCarTips'");
    view = finder.findRequiredView(source, R.id.et_luodi_car, "field 'etLuodiCar'");
    target.etLuodiCar = finder.castView(view, R.id.et_luodi_car, "field 'etLuodiCar'");
    view = finder.findRequiredView(source, R.id.real_luodi_car, "field 'realLuodiCar'");
    target.realLuodiCar = finder.castView(view, R.id.real_luodi_car, "field 'realLuodiCar'");
    view = finder.findRequiredView(source, R.id.tv_tuocha_car_tips, "field 'tvTuochaCarTips'");
    target.tvTuochaCarTips = finder.castView(view, R.id.tv_tuocha_car_tips, "field 'tvTuochaCarTips'");
    view = finder.findRequiredView(source, R.id.et_tuocha_car, "field 'etTuochaCar'");
    target.etTuochaCar = finder.castView(view, R.id.et_tuocha_car, "field 'etTuochaCar'");
    view = finder.findRequiredView(source, R.id.real_tuocha_car, "field 'realTuochaCar'");
    target.realTuochaCar = finder.castView(view, R.id.real_tuocha_car, "field 'realTuochaCar'");
    view = finder.findRequiredView(source, R.id.tv_diao_car_tips, "field 'tvDiaoCarTips'");
    target.tvDiaoCarTips = finder.castView(view, R.id.tv_diao_car_tips, "field 'tvDiaoCarTips'");
    view = finder.findRequiredView(source, R.id.et_diao_car, "field 'etDiaoCar'");
    target.etDiaoCar = finder.castView(view, R.id.et_diao_car, "field 'etDiaoCar'");
    view = finder.findRequiredView(source, R.id.real_diao_car, "field 'realDiaoCar'");
    target.realDiaoCar = finder.castView(view, R.id.real_diao_car, "field 'realDiaoCar'");
    // realGone is the tap target the activity uses to hide linearKeyboard.
    view = finder.findRequiredView(source, R.id.real_gone, "field 'realGone'");
    target.realGone = finder.castView(view, R.id.real_gone, "field 'realGone'");
    // The digit-named images, ivDel and tvNext are bound like any other view; the activity
    // registers itself as their click listener.
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.iv4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.iv5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.iv5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.iv6, "field 'iv6'");
    target.iv6 = finder.castView(view, R.id.iv6, "field 'iv6'");
    view = finder.findRequiredView(source, R.id.iv7, "field 'iv7'");
    target.iv7 = finder.castView(view, R.id.iv7, "field 'iv7'");
    view = finder.findRequiredView(source, R.id.iv8, "field 'iv8'");
    target.iv8 = finder.castView(view, R.id.iv8, "field 'iv8'");
    view = finder.findRequiredView(source, R.id.iv9, "field 'iv9'");
    target.iv9 = finder.castView(view, R.id.iv9, "field 'iv9'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view = finder.findRequiredView(source, R.id.iv0, "field 'iv0'");
    target.iv0 = finder.castView(view, R.id.iv0, "field 'iv0'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    // linearKeyboard is the panel whose visibility the activity switches.
    view = finder.findRequiredView(source, R.id.linear_keyboard, "field 'linearKeyboard'");
    target.linearKeyboard = finder.castView(view, R.id.linear_keyboard, "field 'linearKeyboard'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    // tvNoClick is shown when the screen opens and hidden once any count field changes.
    view = finder.findRequiredView(source, R.id.tv_no_click, "field 'tvNoClick'");
    target.tvNoClick = finder.castView(view, R.id.tv_no_click, "field 'tvNoClick'");
  }

  /**
   * Drops every reference taken in bind so the finished activity no longer holds its view tree;
   * any use of these fields after this call throws NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.linearHeadRight = null;
    target.tvSave = null;
    target.tvDriverTips = null;
    target.etDriver = null;
    target.realDriver = null;
    target.tvServiceCarTips = null;
    target.etServiceCar = null;
    target.realServiceCar = null;
    target.tvPingbanCarTips = null;
    target.etPingbanCar = null;
    target.realPingbanCar = null;
    target.tvLuodiCarTips = null;
    target.etLuodiCar = null;
    target.realLuodiCar = null;
    target.tvTuochaCarTips = null;
    target.etTuochaCar = null;
    target.realTuochaCar = null;
    target.tvDiaoCarTips = null;
    target.etDiaoCar = null;
    target.realDiaoCar = null;
    target.realGone = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv6 = null;
    target.iv7 = null;
    target.iv8 = null;
    target.iv9 = null;
    target.ivDel = null;
    target.iv0 = null;
    target.tvNext = null;
    target.linearKeyboard = null;
    target.tvTips = null;
    target.tvNoClick = null;
  }
}
