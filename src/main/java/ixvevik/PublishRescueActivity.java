/*
 * Builds an order form from the bound views, gathers choices from other screens, validates them
 * and posts them to the server. onCreate binds the views, then initData creates the oil-type and
 * time pickers that initListener later wires up, and initView selects order type 1 as the default.
 * Taps go through onClick. Each tap either switches the visible type section and the orderType,
 * spares and accident fields, or starts a picker. A picker's answer returns through
 * onActivityResult into the location entities, the selected driver in temp, or view text.
 * commitRescueInfo reads that shared state, rejects the first missing or malformed item with a
 * toast, and after a successful post notifies the socket client and opens the success screen.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.LocationEntity;
import bean.ReleaseRescueEntity;
import bean.RescutDriverBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mydialog.CommonDialog;
import mydialog.DialogUtil;
import mydialog.HintDialog1;

import myview.ActionSheet;
import myview.ChooseTimeView;
import myview.OilTypeView;

import nativ.NavigateManager;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.KeyBoardUtil;
import utils.LogUtil;
import utils.SocketClient;
import utils.ToastUtils;
import utils.TokenUtil;

public class PublishRescueActivity extends FragmentActivity implements View.OnClickListener {

	@Bind(R.id.info_back)
	TextView infoBack;
	@Bind(R.id.topBar)
	RelativeLayout topBar;
	@Bind(R.id.tv_add)
	TextView tvAdd;
	@Bind(R.id.iv_add)
	ImageView ivAdd;
	@Bind(R.id.rl_add)
	RelativeLayout rlAdd;
	@Bind(R.id.btn_tuoche)
	Button btnTuoche;
	@Bind(R.id.btn_dadian)
	Button btnDadian;
	@Bind(R.id.btn_huantai)
	Button btnHuantai;
	@Bind(R.id.btn_songyou)
	Button btnSongyou;
	@Bind(R.id.line)
	ImageView line;
	@Bind(R.id.tv_tuoche_destination)
	TextView tvTuocheDestination;
	@Bind(R.id.iv_tuoche_destination)
	ImageView ivTuocheDestination;
	@Bind(R.id.rl_tuoche)
	RelativeLayout rlTuoche;
	@Bind(R.id.btNoAccident)
	Button btNoAccident;
	@Bind(R.id.btAccident)
	Button btAccident;
	@Bind(R.id.linear_tuoche)
	LinearLayout linearTuoche;
	@Bind(R.id.btn_yes)
	Button btnYes;
	@Bind(R.id.btn_no)
	Button btnNo;
	@Bind(R.id.ll_huantai)
	LinearLayout llHuantai;
	@Bind(R.id.iv_songyou_destination)
	ImageView ivSongyouDestination;
	@Bind(R.id.tv_oil_type)
	TextView tvOilType;
	@Bind(R.id.rl_oil_type)
	RelativeLayout rlOilType;
	@Bind(R.id.iv_songyou_money_destination)
	ImageView ivSongyouMoneyDestination;
	@Bind(R.id.tv_oil_amount)
	TextView tvOilAmount;
	@Bind(R.id.rl_oil_amount)
	RelativeLayout rlOilAmount;
	@Bind(R.id.linear_songyou)
	LinearLayout linearSongyou;
	@Bind(R.id.ll_rescue_type)
	LinearLayout llRescueType;
	@Bind(R.id.tv_oil_type_title)
	TextView tvOilTypeTitle;
	@Bind(R.id.iv_oil_type)
	ImageView ivOilType;
	@Bind(R.id.tv_oil_amount_title)
	TextView tvOilAmountTitle;
	@Bind(R.id.iv_oil_amount)
	ImageView ivOilAmount;
	@Bind(R.id.ll_songyou)
	LinearLayout llSongyou;
	@Bind(R.id.tv_car_type_title)
	TextView tvCarTypeTitle;
	@Bind(R.id.tv_car_type)
	TextView tvCarType;
	@Bind(R.id.rl_car_type)
	RelativeLayout rlCarType;
	@Bind(R.id.tv_car_num_title)
	TextView tvCarNumTitle;
	@Bind(R.id.et_car_num)
	EditText etCarNum;
	@Bind(R.id.bt_car)
	Button btCar;
	@Bind(R.id.rl_car_num)
	RelativeLayout rlCarNum;
	@Bind(R.id.tv_phone_num_title)
	TextView tvPhoneNumTitle;
	@Bind(R.id.ivPhoto)
	ImageView ivPhoto;
	@Bind(R.id.etPhoneNum)
	EditText etPhoneNum;
	@Bind(R.id.rl_phone_num)
	RelativeLayout rlPhoneNum;
	@Bind(R.id.iv_driver)
	ImageView ivDriver;
	@Bind(R.id.tv_drvier)
	TextView tvDrvier;
	@Bind(R.id.rl_driver)
	RelativeLayout rlDriver;
	@Bind(R.id.tv_commit)
	TextView tvCommit;

	/**
	 * Pickup location from the position picker. It is null until one is chosen, and both driver
	 * selection and submission refuse to go on without it.
	 */
	private LocationEntity userLocationEntity;
	/**
	 * Parsed server reply of the last submission. It is kept in a field because the success
	 * dialog's dismiss callback reads bean.data.id after onSuccess has returned.
	 */
	private ReleaseRescueEntity bean;
	private OilTypeView oilTypeView;
	private ChooseTimeView timeView;
	/**
	 * Destination from the position picker, used only for orderType 1. When it is null, no
	 * destination keys and no is_accident are sent.
	 */
	private LocationEntity destinationLocationEntity;
	private int rescueType = 0;// 救援车辆
	/**
	 * Holds 1, 2, 3 or 4 as set by the four order-type buttons, starting at 1; it decides which
	 * extra parameters commitRescueInfo adds.
	 */
	private int orderType = 1;// 救援类型
	/**
	 * 1 when btnYes is selected and 0 for btnNo. With orderType 2, a 0 turns submission into a
	 * prompt to switch to orderType 1.
	 */
	private int spares = 1;// 是否有备胎
	/**
	 * Tells onActivityResult whether the next address result belongs to the destination (true) or
	 * to the pickup location (false). It is reset to false after each address result.
	 */
	private boolean isDestinationClick = false;
	private ReleaseRescueEntity entity;
	/**
	 * 0 or 1 from the two accident buttons; it is sent as is_accident only together with a
	 * destination.
	 */
	private int accident = 0;
	private String TAG=getClass().getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_rescue);
		// Fills the @Bind fields; every step after this depends on them being non-null.
		ButterKnife.bind(this);
		// Runs before initListener because that method registers a listener on oilTypeView.
		initData();
		initView();
		initListener();
	}

	private void initData() {
		oilTypeView = new OilTypeView(this);
		timeView = new ChooseTimeView(this);
	}

	private void initView() {
		// Clears all type choices, then selects btnTuoche just as a btn_tuoche click does. The
		// screen therefore starts at orderType 1, with btNoAccident selected to match accident's
		// default of 0.
		initRescueButtons();
		btnTuoche.setSelected(true);
		orderType = 1;
		linearTuoche.setVisibility(View.VISIBLE);
		btNoAccident.setSelected(true);
		line.setVisibility(View.VISIBLE);
		etCarNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// If any lowercase ASCII letter appears, the whole text is replaced by its uppercase
			// form and the cursor moves to the end. setText fires this watcher again, and that
			// pass finds no lowercase letter. This keeps the plate in the form the submit pattern
			// expects, where letters must be A to Z.
			@Override
			public void afterTextChanged(Editable s) {
				String c = s.toString();
				String patternStr = "[a-z]";
				Pattern p = Pattern.compile(patternStr);
				Matcher m = p.matcher(c);
				while (m.find()) {
					etCarNum.setText(c.toUpperCase());
					etCarNum.setSelection(etCarNum.getText().length());
				}
			}
		});

		etCarNum.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger lift it selects all the text, opens the keyboard and returns true to
				// consume the event, so the EditText's own tap handling does not run. Other touch
				// actions return false and go to the default handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					try {
						int i = etCarNum.getText().length();
					} catch (Exception e) {

					}
					etCarNum.setSelectAllOnFocus(true);
					etCarNum.selectAll();
					KeyBoardUtil.showKeyboard(etCarNum);
					return true;
				}
				return false;
			}
		});
		// Same select-all and keyboard behaviour as the plate field.
		etPhoneNum.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					try {
						int len = etPhoneNum.getText().length();
					} catch (Exception e) {
					}
					etPhoneNum.setSelectAllOnFocus(true);
					etPhoneNum.selectAll();
					KeyBoardUtil.showKeyboard(etPhoneNum);
					return true;// 并且消费这个事件
				}
				return false;
			}
		});

		// Shows tvCommit again once the phone field loses focus; onPause does the same.
		etPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					tvCommit.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * A single onClick handles most views by id; only the oil-type picker gets its own callback.
	 */
	private void initListener() {
		infoBack.setOnClickListener(this);
		tvCommit.setOnClickListener(this);
		rlAdd.setOnClickListener(this);
		rlTuoche.setOnClickListener(this);
		rlOilAmount.setOnClickListener(this);
		rlOilType.setOnClickListener(this);
		btnTuoche.setOnClickListener(this);
		btnDadian.setOnClickListener(this);
		btnHuantai.setOnClickListener(this);
		btnSongyou.setOnClickListener(this);
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		oilTypeView.setOnConfirmClickListener(new OilTypeView.OnConfirmClickListener() {
			@Override
			public void onConfirm(String oilName, String oilType) {
				// Shows the picker's choice as name and type joined by a space. On submit, the
				// same string is rebuilt from oilTypeView's getters, not read from this text.
				tvOilType.setText(oilName + " " + oilType);
			}
		});
		btAccident.setOnClickListener(this);
		btNoAccident.setOnClickListener(this);
		rlCarType.setOnClickListener(this);
		btCar.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);
		rlCarNum.setOnClickListener(this);
		rlPhoneNum.setOnClickListener(this);
		rlDriver.setOnClickListener(this);
	}

	/**
	 * Resets the type selector: deselects all four buttons and hides the three type-specific
	 * sections and line. Callers then select one button and show its section. It does not touch
	 * orderType, so each caller sets that itself.
	 */
	private void initRescueButtons() {
		btnTuoche.setSelected(false);
		btnDadian.setSelected(false);
		btnHuantai.setSelected(false);
		btnSongyou.setSelected(false);
		linearTuoche.setVisibility(View.GONE);
		llHuantai.setVisibility(View.GONE);
		linearSongyou.setVisibility(View.GONE);
		line.setVisibility(View.INVISIBLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_back:
			backTips();
			break;
		case R.id.rl_add:
			// The address result is routed by isDestinationClick, so clearing it here stores the
			// result as the pickup location.
			isDestinationClick = false;
			NavigateManager.gotoSelectPositionActivity(PublishRescueActivity.this, 30);
			break;
		// Each order-type case first resets with initRescueButtons, then selects one button and
		// sets orderType: 1 here, 4 for btn_dadian (which has no extra section), 2 for btn_huantai
		// and 3 for btn_songyou.
		case R.id.btn_tuoche:
			initRescueButtons();
			btnTuoche.setSelected(true);
			line.setVisibility(View.VISIBLE);
			orderType = 1;
			linearTuoche.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_dadian:
			initRescueButtons();
			btnDadian.setSelected(true);
			orderType = 4;
			break;
		case R.id.btn_huantai:
			initRescueButtons();
			btnHuantai.setSelected(true);
			orderType = 2;
			llHuantai.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			// Choosing orderType 2 always restarts with btnYes selected and spares set to 1.
			btnYes.setSelected(true);
			btnNo.setSelected(false);
			spares = 1;
			break;
		case R.id.btn_songyou:
			initRescueButtons();
			btnSongyou.setSelected(true);
			orderType = 3;
			linearSongyou.setVisibility(View.VISIBLE);
			break;
		case R.id.rl_tuoche:
			// Marks the next address result as the destination; both branches open the same picker
			// with 30.
			isDestinationClick = true;
			if (destinationLocationEntity != null) {
				NavigateManager.gotoSelectPositionActivity(PublishRescueActivity.this, 30);
			} else {
				NavigateManager.gotoSelectPositionActivity(PublishRescueActivity.this, 30);
			}
			break;
		case R.id.btNoAccident:
			btAccident.setSelected(false);
			btNoAccident.setSelected(true);
			accident = 0;
			break;
		case R.id.btAccident:
			btAccident.setSelected(true);
			btNoAccident.setSelected(false);
			accident = 1;
			break;
		case R.id.btn_yes:
			btnYes.setSelected(true);
			btnNo.setSelected(false);
			spares = 1;
			break;
		case R.id.btn_no:
			btnYes.setSelected(false);
			btnNo.setSelected(true);
			spares = 0;
			break;
		case R.id.rl_oil_type:
			oilTypeView.show();
			break;
		case R.id.rl_oil_amount:
			showMoneyActionSheet();
			break;
		case R.id.rl_car_type:
			NavigateManager.gotoCarTypeActivity(PublishRescueActivity.this);
			break;
		case R.id.rl_car_num:
			KeyBoardUtil.showKeyboard(etCarNum);
			break;
		case R.id.bt_car:
			NavigateManager.gotoChooseProvins(PublishRescueActivity.this);
			break;
		case R.id.ivPhoto:
			// Request code 1 ties the picked contact to the branch in onActivityResult that reads
			// its phone number.
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_driver:
			// The driver list is requested around the pickup point, which is passed as "lon,lat";
			// the result comes back under request code 10.
			if(userLocationEntity==null){
				ToastUtils.showToast(this,"请先选择地址");
				return;
			}
			Intent selectDriver=new Intent(this,SelectDriverActivity.class);
			selectDriver.putExtra("point",userLocationEntity.lon+","+userLocationEntity.lat);
			startActivityForResult(selectDriver, 10);
			break;
		case R.id.tv_commit:
			commitRescueInfo();
		}
	}

	/**
	 * Offers three fixed amounts. A tap on index 0, 1 or 2 sets tvOilAmount to the matching label,
	 * while cancelling or touching outside leaves it unchanged.
	 */
	public void showMoneyActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(getString(R.string.cancel)).setOtherButtonTitles("¥30", "¥50", "¥80")
				.setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
					}

					public void onOtherButtonClick(ActionSheet actionSheet, int index) {
						switch (index) {
						case 0:
							tvOilAmount.setText("¥30");
							break;
						case 1:
							tvOilAmount.setText("¥50");
							break;
						case 2:
							tvOilAmount.setText("¥80");
							break;
						}
					}
				}).show();
	}

	/**
	 * Checks run in a fixed order, and the first failure shows a toast and stops. The order is:
	 * spare-tire case, pickup location, oil type and amount (orderType 3 only), car type, plate,
	 * phone, driver.
	 */
	private void commitRescueInfo() {
		// With orderType 2 and no spare, nothing is sent. Confirming the dialog only switches the
		// form to orderType 1, and the user must tap commit again.
		if (orderType == 2 && spares == 0) {
			DialogUtil dialogUtil = new DialogUtil();
			dialogUtil.showDialog(this);
			dialogUtil.setTipsInfo("没有备胎将转为拖车救援，是否继续？");
			dialogUtil.setCancelText("否");
			dialogUtil.setConfirmText("是");
			dialogUtil.setCallBack(new DialogUtil.SubmitCallBack() {
				@Override
				public void submit() {
					initRescueButtons();
					btnTuoche.setSelected(true);
					line.setVisibility(View.VISIBLE);
					orderType = 1;
					linearTuoche.setVisibility(View.VISIBLE);
				}
			});
		} else {
			if (userLocationEntity == null) {
				ToastUtils.showToast(this, "请选择添加地址");
			} else {
				if (orderType == 3) {
					if (TextUtils.isEmpty(tvOilType.getText().toString())) {
						ToastUtils.showToast(this, "请选择送油类型");
						return;
					}
					if (TextUtils.isEmpty(tvOilAmount.getText().toString())) {
						ToastUtils.showToast(this, "请选择送油金额");
						return;
					}
				}
				// Drops the first character of the amount label, so "¥50" becomes "50". When the
				// label is empty, substring throws, the exception is swallowed and oila stays
				// empty; for orderType 3 an empty label was already rejected above.
				String oila = "";
				try {
					oila = tvOilAmount.getText().toString().substring(1, tvOilAmount.getText().toString().length());
				} catch (Exception e) {

				}
				if (TextUtils.isEmpty(tvCarType.getText().toString())) {
					ToastUtils.showToast(this, "请选择车辆类型");
				} else {
					// btCar's text is the prefix. Any lowercase letters typed into etCarNum have
					// already been uppercased by its watcher.
					String carNum = btCar.getText() + etCarNum.getText().toString();
					if (TextUtils.isEmpty(carNum))
						ToastUtils.showToast(this, "请输入车牌号");
					else {
						// Requires exactly seven characters: one CJK character in the given range,
						// one uppercase letter, then five uppercase letters, digits or
						// underscores. For example, a prefix character in that range followed by
						// "A12345" matches, while a six-character entry or one containing a space
						// does not.
						Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}");
						Matcher matcher = pattern.matcher(carNum);
						if (!matcher.matches()) {
							ToastUtils.showToast(this, "请输入正确的车牌号");
						} else {
							// Strips spaces, then hyphens, then "+86", so "+86 123-4567-8901"
							// becomes "12345678901". Only a length below 11 is rejected.
							String phone = etPhoneNum.getText().toString().replace(" ", "");
							String phone1 = phone.replace("-", "");
							String phone2 = phone1.replace("+86", "");
							if(phone2.length()<11){
								ToastUtils.showToast(this, "请输入正确的手机号");
							}
							else if (TextUtils.isEmpty(tvDrvier.getText().toString().trim())) {
								ToastUtils.showToast(this, "请添加司机");
							}
							else{
								// TreeMap keeps the parameters sorted by key, so they reach
								// HttpUtil in key order.
								Map<String,String> params = new TreeMap<String,String>();
								params.put("user_token", TokenUtil.getToken(this));
								params.put("province", userLocationEntity.province);
								params.put("city", userLocationEntity.city);
								params.put("county", userLocationEntity.country);
								params.put("poi_name", userLocationEntity.name);
								params.put("user_address", userLocationEntity.street);
								params.put("user_point", userLocationEntity.lon + "," + userLocationEntity.lat);
								params.put("order_type", String.valueOf(orderType));
								params.put("truck_model",tvCarType.getText().toString());
								params.put("user_truck_num",carNum);
								params.put("mobile",phone2);

								// Adds only the keys of the current order type; orderType 4 adds
								// nothing beyond the common keys.
								switch (orderType) {
									case 1:
										if (destinationLocationEntity != null) {
											params.put("s_province", destinationLocationEntity.province);
											params.put("s_city", destinationLocationEntity.city);
											params.put("s_county", destinationLocationEntity.country);
											params.put("s_poi_name", destinationLocationEntity.name);
											params.put("destination", destinationLocationEntity.street);
											params.put("destination_point", destinationLocationEntity.lon + "," + destinationLocationEntity.lat);
											params.put("is_accident", accident + "");
											LogUtil.myLog(destinationLocationEntity.name);
										}
										break;
									case 2:
										params.put("spares", String.valueOf(spares));
										break;
									case 3:
										params.put("oil_type", oilTypeView.getOilName() + " " + oilTypeView.getOilType());
										params.put("oil_amount", oila);
										break;
								}
								// The progress dialog is dismissed in both the failure and the
								// success callback.
								final HintDialog1 dialog = new HintDialog1(this);
								dialog.showHintDialog("发布中...");
								HttpUtil httpUtil = new HttpUtil(this);
								httpUtil.http(AllUrLl.publish_rescue, 1, params);
								httpUtil.setHttpCallBack(new HttpCallBack() {
									@Override
									public void onFailure(int request, String msg) {
										dialog.dismissDialog1();
										ToastUtils.showToast(PublishRescueActivity.this, "发布失败，请重试");
									}

									@Override
									public void onSuccess(int request, String responseInfo) {
										LogUtil.myLog(TAG + responseInfo);
										dialog.dismissDialog1();
										bean = new Gson().fromJson(responseInfo, ReleaseRescueEntity.class);
										// Status 1 is success; 0 and any other value show the
										// server's info text as a toast.
										switch (bean.status) {
											case 0:
												ToastUtils.showToast(PublishRescueActivity.this, bean.info);
												break;
											case 1:
												CommonDialog.showSuccessDialog(0, PublishRescueActivity.this, new CommonDialog.DismissListener
														() {
													@Override
													public void onDismiss() {
														// On dismissing the success dialog, this creates the
														// shared socket client on HomeActivity if there is
														// none yet. It then announces the new order id
														// together with the selected driver's user_id held
														// in temp, opens the success screen and finishes.
														if (HomeActivity.socketClient == null) {
															HomeActivity.socketClient = SocketClient.getInstance(PublishRescueActivity
																	.this);
														}
														HomeActivity.socketClient.publicRescue(TokenUtil.getBid(PublishRescueActivity.this), bean.data.id, temp.user_id);
														Intent intent = new Intent(PublishRescueActivity
																.this, SendRescueSuccessActivity.class);
														startActivity(intent);
														finish();
													}
												});
												break;
											default:
												ToastUtils.showToast(PublishRescueActivity.this, bean
														.info);
												break;
										}
									}
								});
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Address results are recognised by result code 30 alone, whatever the request code. The
		// location shows as country plus name when the name ends in 路; otherwise it shows country,
		// street and name, with 中国 removed from each part. isDestinationClick then returns to
		// false.
		if (resultCode == 30) {// 选择地址
			if (isDestinationClick) {
				destinationLocationEntity = (LocationEntity) data.getSerializableExtra("location");
				Log.e("tag", "des:" + destinationLocationEntity.toString());
				if (((LocationEntity) destinationLocationEntity).name.endsWith("路")) {
					tvTuocheDestination.setText(((LocationEntity) destinationLocationEntity).country.replace("中国", "") + ((LocationEntity) destinationLocationEntity).name.replace("中国", ""));
				} else {
					tvTuocheDestination.setText(((LocationEntity) destinationLocationEntity).country.replace("中国", "") + ((LocationEntity) destinationLocationEntity).street.replace("中国", "") + ((LocationEntity) destinationLocationEntity).name.replace("中国", ""));
				}
			} else {
				userLocationEntity = (LocationEntity) data.getSerializableExtra("location");
				Log.e("tag", "user:" + userLocationEntity.toString());
				if (((LocationEntity) userLocationEntity).name.endsWith("路")) {
					tvAdd.setText(((LocationEntity) userLocationEntity).country.replace("中国", "") + ((LocationEntity) userLocationEntity).name.replace("中国", ""));
				} else {
					tvAdd.setText(((LocationEntity) userLocationEntity).country.replace("中国", "") + ((LocationEntity) userLocationEntity).street.replace("中国", "") + ((LocationEntity) userLocationEntity).name.replace("中国", ""));
				}
			}
			isDestinationClick = false;
		}
		else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			try {
				Uri contactData = data.getData();
				// Reads the first row of the picked contact. Any failure along the way is
				// swallowed, and the phone field keeps its earlier text.
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				String num = getContactPhone(cursor);
				etPhoneNum.setText(num);
				etPhoneNum.setSelection(num.length());
			} catch (Exception e) {

			}
		} else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			// Car type chooser result: the cartype extra is shown here and later sent as
			// truck_model.
			String cartype = data.getStringExtra("cartype");
			tvCarType.setText(cartype);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
			if (data != null) {
				// The sf extra becomes the plate prefix on btCar.
				String sf = data.getStringExtra("sf");
				btCar.setText(sf);
			}
		}
		else if (resultCode == 1 && requestCode == 10 && data != null) {
			// Stored in temp for the success callback. The label shows the name plus the plate
			// split after its second character, so "AB12345" shows as "[AB 12345]".
			temp = (RescutDriverBean.IsDriverInfo) data.getSerializableExtra("bean");
			Log.e("tag", "did:" + temp.user_id);
			tvDrvier.setText(temp.true_name + " [" + temp.truck_license_plate.substring(0, 2) + " " + temp.truck_license_plate.substring(2) + "]");
		}
		Log.e("tag", "requestCode:" + requestCode);
	}
	/**
	 * Driver chosen under request code 10; its user_id is sent over the socket after a successful
	 * post.
	 */
	private RescutDriverBean.IsDriverInfo temp;

	/**
	 * Returns an empty string when the contact has no phone number. Otherwise it queries every
	 * phone row for that contact id and overwrites result each time, so the last row's number
	 * wins.
	 */
	private String getContactPhone(Cursor cursor) {
		int phoneColumn = cursor.getColumnIndex(Phone.HAS_PHONE_NUMBER);
		int phoneNum = cursor.getInt(phoneColumn);
		String result = "";
		if (phoneNum > 0) {
			// 获得联系人的ID号
			int idColumn = cursor.getColumnIndex(Phone._ID);
			String contactId = cursor.getString(idColumn);
			// 获得联系人Cursor
			Cursor phone = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=" + contactId, null, null);
			if (phone.moveToFirst()) {
				for (; !phone.isAfterLast(); phone.moveToNext()) {
					int index = phone.getColumnIndex(Phone.NUMBER);
					int typeindex = phone.getColumnIndex(Phone.TYPE);
					int phone_type = phone.getInt(typeindex);
					String phoneNumber = phone.getString(index);
					result = phoneNumber;
				}
				if (!phone.isClosed()) {
					phone.close();
				}
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Makes tvCommit visible each time the screen is paused.
		tvCommit.setVisibility(View.VISIBLE);
	}

	private DialogUtil dialogUtil;

	/**
	 * Shows the confirmation dialog and finishes the activity only when the dialog's submit
	 * callback fires.
	 */
	private void backTips() {
		dialogUtil = new DialogUtil();
		dialogUtil.showDialog(this);
		dialogUtil.setCallBack(new DialogUtil.SubmitCallBack() {
			@Override
			public void submit() {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always goes through the same confirmation as the on-screen back control and
		// is consumed; other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backTips();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
