/*
 * Connects each view in the activity's layout to the matching field of a PublishRescueActivity,
 * and later clears those fields again. bind walks the view ids in a fixed order. For each id it
 * asks the finder for a required view inside source, casts it to the field's declared type and
 * assigns it to the target. unbind sets every one of those same fields back to null. bind has to
 * run after the layout is set and before the activity touches any of these fields, which is why
 * the activity calls ButterKnife.bind right after setContentView.
 */
package ixvevik;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

/**
 * The type parameter lets this binder fill fields of PublishRescueActivity or of any subclass,
 * since it only writes the package-visible fields declared there.
 */
public class PublishRescueActivity$$ViewBinder<T extends PublishRescueActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of statements looks up one id with findRequiredView, then castView converts the
   * found view to the field's type. The quoted text names the field, so a missing or wrongly typed
   * view produces an error that points to it. One absent id stops the binding partway, and the
   * later fields stay unassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only holds the view between the find and the cast.
    View view;
    // Top bar: the back control and its container. The activity routes taps on infoBack to its
    // leave-confirmation dialog.
    view = finder.findRequiredView(source, R.id.info_back, "field 'infoBack'");
    target.infoBack = finder.castView(view, R.id.info_back, "field 'infoBack'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    // Address row: tvAdd shows the chosen pickup location as text, and taps on rlAdd open the
    // position picker.
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rlAdd'");
    target.rlAdd = finder.castView(view, R.id.rl_add, "field 'rlAdd'");
    // The four order-type buttons. The activity keeps one selected at a time and maps them, in
    // this order, to orderType 1, 4, 2 and 3.
    view = finder.findRequiredView(source, R.id.btn_tuoche, "field 'btnTuoche'");
    target.btnTuoche = finder.castView(view, R.id.btn_tuoche, "field 'btnTuoche'");
    view = finder.findRequiredView(source, R.id.btn_dadian, "field 'btnDadian'");
    target.btnDadian = finder.castView(view, R.id.btn_dadian, "field 'btnDadian'");
    view = finder.findRequiredView(source, R.id.btn_huantai, "field 'btnHuantai'");
    target.btnHuantai = finder.castView(view, R.id.btn_huantai, "field 'btnHuantai'");
    view = finder.findRequiredView(source, R.id.btn_songyou, "field 'btnSongyou'");
    target.btnSongyou = finder.castView(view, R.id.btn_songyou, "field 'btnSongyou'");
    // line is shown for the btnTuoche and btnHuantai choices and hidden when the type buttons are
    // reset.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    // Section shown only for orderType 1. It holds the destination text and its row, plus the two
    // accident buttons, which set accident to 0 or 1.
    view = finder.findRequiredView(source, R.id.tv_tuoche_destination, "field 'tvTuocheDestination'");
    target.tvTuocheDestination = finder.castView(view, R.id.tv_tuoche_destination, "field 'tvTuocheDestination'");
    view = finder.findRequiredView(source, R.id.iv_tuoche_destination, "field 'ivTuocheDestination'");
    target.ivTuocheDestination = finder.castView(view, R.id.iv_tuoche_destination, "field 'ivTuocheDestination'");
    view = finder.findRequiredView(source, R.id.rl_tuoche, "field 'rlTuoche'");
    target.rlTuoche = finder.castView(view, R.id.rl_tuoche, "field 'rlTuoche'");
    view = finder.findRequiredView(source, R.id.btNoAccident, "field 'btNoAccident'");
    target.btNoAccident = finder.castView(view, R.id.btNoAccident, "field 'btNoAccident'");
    view = finder.findRequiredView(source, R.id.btAccident, "field 'btAccident'");
    target.btAccident = finder.castView(view, R.id.btAccident, "field 'btAccident'");
    view = finder.findRequiredView(source, R.id.linear_tuoche, "field 'linearTuoche'");
    target.linearTuoche = finder.castView(view, R.id.linear_tuoche, "field 'linearTuoche'");
    // Spare-tire toggles and their container, shown only for orderType 2; btnYes sets spares to 1
    // and btnNo sets it to 0.
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
    view = finder.findRequiredView(source, R.id.btn_no, "field 'btnNo'");
    target.btnNo = finder.castView(view, R.id.btn_no, "field 'btnNo'");
    view = finder.findRequiredView(source, R.id.ll_huantai, "field 'llHuantai'");
    target.llHuantai = finder.castView(view, R.id.ll_huantai, "field 'llHuantai'");
    // Oil section shown for orderType 3. tvOilType receives the OilTypeView choice, and
    // tvOilAmount receives one of the fixed amounts from the action sheet; both must be non-empty
    // before an order of that type is sent.
    view = finder.findRequiredView(source, R.id.iv_songyou_destination, "field 'ivSongyouDestination'");
    target.ivSongyouDestination = finder.castView(view, R.id.iv_songyou_destination, "field 'ivSongyouDestination'");
    view = finder.findRequiredView(source, R.id.tv_oil_type, "field 'tvOilType'");
    target.tvOilType = finder.castView(view, R.id.tv_oil_type, "field 'tvOilType'");
    view = finder.findRequiredView(source, R.id.rl_oil_type, "field 'rlOilType'");
    target.rlOilType = finder.castView(view, R.id.rl_oil_type, "field 'rlOilType'");
    view = finder.findRequiredView(source, R.id.iv_songyou_money_destination, "field 'ivSongyouMoneyDestination'");
    target.ivSongyouMoneyDestination = finder.castView(view, R.id.iv_songyou_money_destination, "field 'ivSongyouMoneyDestination'");
    view = finder.findRequiredView(source, R.id.tv_oil_amount, "field 'tvOilAmount'");
    target.tvOilAmount = finder.castView(view, R.id.tv_oil_amount, "field 'tvOilAmount'");
    view = finder.findRequiredView(source, R.id.rl_oil_amount, "field 'rlOilAmount'");
    target.rlOilAmount = finder.castView(view, R.id.rl_oil_amount, "field 'rlOilAmount'");
    view = finder.findRequiredView(source, R.id.linear_songyou, "field 'linearSongyou'");
    target.linearSongyou = finder.castView(view, R.id.linear_songyou, "field 'linearSongyou'");
    // Labels, icons and containers of the oil rows; only the row containers bound above react to
    // taps.
    view = finder.findRequiredView(source, R.id.ll_rescue_type, "field 'llRescueType'");
    target.llRescueType = finder.castView(view, R.id.ll_rescue_type, "field 'llRescueType'");
    view = finder.findRequiredView(source, R.id.tv_oil_type_title, "field 'tvOilTypeTitle'");
    target.tvOilTypeTitle = finder.castView(view, R.id.tv_oil_type_title, "field 'tvOilTypeTitle'");
    view = finder.findRequiredView(source, R.id.iv_oil_type, "field 'ivOilType'");
    target.ivOilType = finder.castView(view, R.id.iv_oil_type, "field 'ivOilType'");
    view = finder.findRequiredView(source, R.id.tv_oil_amount_title, "field 'tvOilAmountTitle'");
    target.tvOilAmountTitle = finder.castView(view, R.id.tv_oil_amount_title, "field 'tvOilAmountTitle'");
    view = finder.findRequiredView(source, R.id.iv_oil_amount, "field 'ivOilAmount'");
    target.ivOilAmount = finder.castView(view, R.id.iv_oil_amount, "field 'ivOilAmount'");
    view = finder.findRequiredView(source, R.id.ll_songyou, "field 'llSongyou'");
    target.llSongyou = finder.castView(view, R.id.ll_songyou, "field 'llSongyou'");
    // Vehicle rows: tvCarType holds the chosen model, and btCar holds the prefix that is joined in
    // front of etCarNum's text to form the plate checked on submit.
    view = finder.findRequiredView(source, R.id.tv_car_type_title, "field 'tvCarTypeTitle'");
    target.tvCarTypeTitle = finder.castView(view, R.id.tv_car_type_title, "field 'tvCarTypeTitle'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.rl_car_type, "field 'rlCarType'");
    target.rlCarType = finder.castView(view, R.id.rl_car_type, "field 'rlCarType'");
    view = finder.findRequiredView(source, R.id.tv_car_num_title, "field 'tvCarNumTitle'");
    target.tvCarNumTitle = finder.castView(view, R.id.tv_car_num_title, "field 'tvCarNumTitle'");
    view = finder.findRequiredView(source, R.id.et_car_num, "field 'etCarNum'");
    target.etCarNum = finder.castView(view, R.id.et_car_num, "field 'etCarNum'");
    view = finder.findRequiredView(source, R.id.bt_car, "field 'btCar'");
    target.btCar = finder.castView(view, R.id.bt_car, "field 'btCar'");
    view = finder.findRequiredView(source, R.id.rl_car_num, "field 'rlCarNum'");
    target.rlCarNum = finder.castView(view, R.id.rl_car_num, "field 'rlCarNum'");
    // Phone row: ivPhoto opens the contact picker, and the number chosen there is written into
    // etPhoneNum.
    view = finder.findRequiredView(source, R.id.tv_phone_num_title, "field 'tvPhoneNumTitle'");
    target.tvPhoneNumTitle = finder.castView(view, R.id.tv_phone_num_title, "field 'tvPhoneNumTitle'");
    view = finder.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.ivPhoto, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.etPhoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.rl_phone_num, "field 'rlPhoneNum'");
    target.rlPhoneNum = finder.castView(view, R.id.rl_phone_num, "field 'rlPhoneNum'");
    // Driver row and submit control: tvDrvier shows the driver picked in the driver-selection
    // screen, and a tap on tvCommit starts validation and submission.
    view = finder.findRequiredView(source, R.id.iv_driver, "field 'ivDriver'");
    target.ivDriver = finder.castView(view, R.id.iv_driver, "field 'ivDriver'");
    view = finder.findRequiredView(source, R.id.tv_drvier, "field 'tvDrvier'");
    target.tvDrvier = finder.castView(view, R.id.tv_drvier, "field 'tvDrvier'");
    view = finder.findRequiredView(source, R.id.rl_driver, "field 'rlDriver'");
    target.rlDriver = finder.castView(view, R.id.rl_driver, "field 'rlDriver'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
  }

  /**
   * Sets every field bound above to null, in the same order, so the activity stops holding
   * references to the layout's views. Any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.infoBack = null;
    target.topBar = null;
    target.tvAdd = null;
    target.ivAdd = null;
    target.rlAdd = null;
    target.btnTuoche = null;
    target.btnDadian = null;
    target.btnHuantai = null;
    target.btnSongyou = null;
    target.line = null;
    target.tvTuocheDestination = null;
    target.ivTuocheDestination = null;
    target.rlTuoche = null;
    target.btNoAccident = null;
    target.btAccident = null;
    target.linearTuoche = null;
    target.btnYes = null;
    target.btnNo = null;
    target.llHuantai = null;
    target.ivSongyouDestination = null;
    target.tvOilType = null;
    target.rlOilType = null;
    target.ivSongyouMoneyDestination = null;
    target.tvOilAmount = null;
    target.rlOilAmount = null;
    target.linearSongyou = null;
    target.llRescueType = null;
    target.tvOilTypeTitle = null;
    target.ivOilType = null;
    target.tvOilAmountTitle = null;
    target.ivOilAmount = null;
    target.llSongyou = null;
    target.tvCarTypeTitle = null;
    target.tvCarType = null;
    target.rlCarType = null;
    target.tvCarNumTitle = null;
    target.etCarNum = null;
    target.btCar = null;
    target.rlCarNum = null;
    target.tvPhoneNumTitle = null;
    target.ivPhoto = null;
    target.etPhoneNum = null;
    target.rlPhoneNum = null;
    target.ivDriver = null;
    target.tvDrvier = null;
    target.rlDriver = null;
    target.tvCommit = null;
  }
}
