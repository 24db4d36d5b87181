/*
 * Screen where the user registers a vehicle: a province short name, an upper-cased plate number, a
 * photo, a type and, for most types, a tonnage. onCreate binds the views, wires the listeners and
 * fetches the user's province from the server. Photos come from the camera or gallery through
 * onActivityResult and are square-cropped, and handleCrop writes them to a JPEG whose path
 * commitInfo later needs. commitInfo validates the fields in a fixed order and turns each missing
 * one red. completeInfo then posts a signed multipart request, and checkedStatus maps the
 * decrypted status to a toast or to finishing the screen.
 */
package ixvevik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.DriverProvinceBean;
import bean.EventEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.example.administrator.myapplication.CommonParameter;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.BaseEntity;

import imageCrop.Crop;
import imageCrop.PhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

import mydialog.HintDialog1;
import mydialog.PhotoDialog;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.StringUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 添加车辆
 */
public class AddCarActivity extends Activity implements View.OnClickListener {

    private TextView tv_choose;
    private RelativeLayout choose;
    private TextView choosetype;
    private TextView choose1;
    private TextView choosetone;
    private RelativeLayout rl_tone;
    private Dialog typeDialog;
    private TextView tv_a;
    private TextView tv_b;
    private TextView tv_c;
    private TextView tv_d;
    private ImageView iv_pic;
    private Dialog toneDialog;
    private TextView tone_a;
    private TextView tone_b;
    /**
     * Province short name. It is read from and written to the "user_token" preferences, set by the
     * province picker or the server, and submitted as "province".
     */
    private String sf;
    /**
     * Stage of the upper-casing watcher on carnum: 0 waits for user input, 1 re-appends the stored
     * text, and 2 skips the echo of that append.
     */
    private int changeCase;
    /**
     * Upper-cased copy of the plate text, held between clearing the field and writing it back.
     */
    private String srString;
    /*拍照 */
    private File file;
    /**
     * Path of the compressed JPEG that handleCrop writes. It is set together with file and sent as
     * the truck_pic upload.
     */
    String driver_carm_path;
    private PhotoDialog photoDialog;
    /*车辆类型 */
    private String carType = null;
    /**
     * carType and carTone are both overwritten from the on-screen labels in commitInfo before they
     * are submitted.
     */
    private String carTone = null;
    private EditText carnum;
    /**
     * "flag" intent extra. When it is non-empty, a successful add also opens CarManagerActivity.
     */
    private String flag;
    private HintDialog1 hintDialog;
    private TextView tv_e;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_car_photo_tips)
    TextView tvCarPhotoTips;
    @Bind(R.id.tv_driver_card_tips)
    TextView tvDriverCardTips;
    @Bind(R.id.tv_type_tips)
    TextView tvTypeTips;
    /**
     * Log tag, taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because init uses the bound header views.
        // getProvice runs last, after tv_choose has been assigned, since its callback writes to
        // that view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcar);
        ButterKnife.bind(this);
        init();
        getProvice();
    }

    private void init() {
        tvTitle.setText("添加车辆");
        linearHeadRight.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);

        carnum = (EditText) findViewById(R.id.carnum);
        carnum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewriting the text fires this watcher again, synchronously and nested.
                // changeCase is therefore set before s.clear() or s.append(), so the nested call
                // sees the next stage. For example, typing "a" gives stage 0: srString "A", state
                // set to 1, field cleared. The nested stage 1 sets the state to 2 and appends "A".
                // The nested stage 2 resets it to 0.
                if (changeCase == 0) {
                    srString = s.toString().toUpperCase();
                    // An empty field keeps the state at 0, so nothing is written back.
                    if (s.toString().equals("")) {
                        changeCase = 0;
                    } else {
                        changeCase = 1;
                    }
                    s.clear();
                } else if (changeCase == 1) {
                    changeCase = 2;
                    s.append(srString);
                } else {
                    changeCase = 0;
                }

            }
        });
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        choose1 = (TextView) findViewById(R.id.choos1);
        choose = (RelativeLayout) findViewById(R.id.choose);
        choosetype = (TextView) findViewById(R.id.choosetype);
        rl_tone = (RelativeLayout) findViewById(R.id.rl_tone);
        choosetone = (TextView) findViewById(R.id.choosetone);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        // The saved province from the last picker choice is shown first. getProvice may later
        // replace it with the server's value.
        carnum.setTextColor(Color.parseColor("#333333"));
        rl_tone.setVisibility(View.VISIBLE);
        SharedPreferences tokens = getSharedPreferences("user_token",
                Context.MODE_PRIVATE);
        sf = tokens.getString("sf", null);
        if (sf != null) {
            tv_choose.setText(sf);
        }
        addListener();
        // flag is read here and only consulted after a successful submit.
        flag = getIntent().getStringExtra("flag");
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        choose.setOnClickListener(this);
        choose1.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        rl_tone.setOnClickListener(this);
        choosetype.setOnClickListener(this);
        tv_choose.setOnClickListener(this);
        choosetone.setOnClickListener(this);
        // EventBus registration is paired with unregister in onDestroy. onEventMainThread gives
        // the class the onEvent-named method that greenrobot EventBus looks for.
        EventBus.getDefault().register(this);

        // This second watcher also runs for the clear and re-append steps of the first one. It
        // returns the plate tip to its normal colour after an error highlighted it.
        carnum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvDriverCardTips.setTextColor(Color.parseColor("#333333"));
            }
        });
        // The photo dialog starts the camera or the gallery. Their results come back in
        // onActivityResult.
        photoDialog = new PhotoDialog(this);
        photoDialog.setOnPhotoListener(new PhotoDialog.OnPhotoListener() {
            @Override
            public void onCamera() {
                Crop.takePick(AddCarActivity.this);
            }

            @Override
            public void onPhoto() {
                Crop.pickImage(AddCarActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_a to tv_e and tone_a and tone_b are views inside the type and tonnage dialogs. They
        // only reach this handler after showTypeDialog or showToneDialog has set their listeners.
        switch (v.getId()) {
            case R.id.tv_choose: // 选择车辆省份
                Intent toChoose = new Intent(this, ChooseProvins.class);
                startActivityForResult(toChoose, 101);
                break;
            case R.id.iv_pic:// 拍照
                photoDialog.showDialog();
                break;
            case R.id.choose: // 选择类型
                showTypeDialog();
                break;
            case R.id.choosetype://选择类型
                showTypeDialog();
                break;
            case R.id.rl_tone:// 选择吨位
                showToneDialog();
                break;
            case R.id.choosetone:
                showToneDialog();
                break;
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_a: // 清障车
                setCarType("清障车", 0);
                break;
            case R.id.tv_b: // 箱车
                setCarType("箱车", 0);
                break;
            case R.id.tv_c:
                setCarType("全落地", 0);
                break;
            case R.id.tv_d:
                setCarType("棚车", 0);
                break;
            case R.id.tv_e:
                // Only the road service type passes View.GONE, which hides the tonnage row. The
                // other types pass 0 (View.VISIBLE) and show it again.
                setCarType("路修服务车", View.GONE);
                break;
            case R.id.tv_save://保存
                commitInfo();
                break;
            case R.id.tone_a:
                setCarTone("3T");
                break;
            case R.id.tone_b:
                setCarTone("5T");
                break;

            default:
                break;
        }
    }

    private void setCarTone(String s) {
        choosetone.setTextColor(Color.parseColor("#333333"));
        choosetone.setText(s);
        // The dialog is dismissed through the field, which holds the most recently created tonnage
        // dialog.
        toneDialog.dismiss();
        choose1.setTextColor(getResources().getColor(R.color.word_333));
    }

    private void setCarType(String ss, int i) {
        choosetype.setTextColor(Color.parseColor("#333333"));
        choosetype.setText(ss);
        typeDialog.dismiss();
        // The visibility value comes straight from onClick: 0 shows the tonnage row and View.GONE
        // hides it.
        rl_tone.setVisibility(i);
        tvTypeTips.setTextColor(getResources().getColor(R.color.word_333));
    }

    private void commitInfo() {
        // The checks run in this order: photo, plate, type, tonnage, province. Only the first
        // failing field is reported. A null file also covers the case where handleCrop failed to
        // write the JPEG.
        if (file == null) {
            ToastUtils.showToast(AddCarActivity.this, "没有选择车辆图片");
            tvCarPhotoTips.setTextColor(getResources().getColor(R.color.red));
            return;
        }
        if (file.length() <= 0) {
            ToastUtils.showToast(AddCarActivity.this, "没有选择车辆图片");
            tvCarPhotoTips.setTextColor(getResources().getColor(R.color.red));
            return;
        }

        // 参数三，车牌号
        String truck_license_plate = StringUtil.getEditeString(carnum);

        if (truck_license_plate.length() < 1) {
            ToastUtils.showToast(AddCarActivity.this, "车牌号不能为空");
            tvDriverCardTips.setTextColor(getResources().getColor(R.color.red));
            return;
        }
        // 参数四，车辆图片
        String driver_carm_path = this.driver_carm_path;

        // 参数五，车辆类型
        carType = choosetype.getText().toString().trim();

        // The label still showing "请选择" means no type was picked from the dialog.
        if (carType.length() <= 0 || carType.equals("请选择")) {
            ToastUtils.showToast(AddCarActivity.this, "没有选择车型");
            tvTypeTips.setTextColor(getResources().getColor(R.color.red));
            return;
        }

        // 参数六，车吨位
        carTone = choosetone.getText().toString().trim();
        // The road service type never sends a tonnage, even when a tonnage label is still shown.
        if (carType.equals("路修服务车")) {
            carTone = null;
        }
        // A valid tonnage is exactly two characters, as "3T" or "5T" set by setCarTone. "请选择" has
        // three characters and fails this check. For the road service type carTone ends up null,
        // and completeInfo then leaves truck_tonnage out.
        if (carTone == null || carTone.length() != 2 || carTone.equals("请选择")) {
            if (!carType.equals("路修服务车")) {
                ToastUtils.showToast(AddCarActivity.this, "请选择吨位");
                choose1.setTextColor(getResources().getColor(R.color.red));
                return;
            } else {
                carTone = null;
            }
        }
        sf = tv_choose.getText().toString().trim();

        if (sf == null || sf.length() <= 0) {
            ToastUtils.showToast(AddCarActivity.this, "请选择省份");
            return;
        }
        // The progress dialog stays open until completeInfo's success or failure callback
        // dismisses it.
        hintDialog = new HintDialog1(this);
        hintDialog.showHintDialog("提交中...");
        completeInfo(TokenUtil.getToken(this), sf, truck_license_plate,
                driver_carm_path, carType, carTone);
    }

    /**
     * 判断返回状态
     */
    private void checkedStatus(BaseEntity base) {
        // status comes from the decrypted server reply. 1 means success, and 0, -2, -3 and -11
        // show fixed messages. -1 shows nothing. Any other value shows the server's info text.
        switch (base.status) {
            case 1:
                ToastUtils.showToast(this, "添加车辆成功");
                // On success other screens are notified twice: by a broadcast with action "添加车辆"
                // and by an EventBus post of "add_car".
                Intent intent = new Intent("添加车辆");
                intent.putExtra("add", "addcar");
                sendBroadcast(intent);
                EventBus.getDefault().post(
                        new EventEntity("add_car"));
                if (TextUtils.isEmpty(flag)) {
                    finish();
                } else {
                    Intent intent1 = new Intent(AddCarActivity.this, CarManagerActivity.class);
                    startActivity(intent1);
                    finish();
                }
                break;
            case 0:
                ToastUtils.showToast(this, "添加失败");
                break;
            case -1:
                break;
            case -2:
                ToastUtils.showToast(this, "车牌号已存在");
                tvDriverCardTips.setTextColor(Color.parseColor("#ff3333"));
                break;
            case -3:
                ToastUtils.showToast(this, "车牌号格式不正确");
                tvDriverCardTips.setTextColor(Color.parseColor("#ff3333"));
                break;
            case -11:
                ToastUtils.showToast(this, "未登录");
                break;
            default:
                ToastUtils.showToast(this, base.info);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results pass through one if-chain. 9162 crops the returned URI. 9163 loads the
        // fixed file 1111.jpg from external storage, scales it, inserts it into the media store
        // and crops the URI from that insert. 6709 hands the outcome to handleCrop. 101 is the
        // province picker started in onClick.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // A gallery result without a data URI is ignored, so no crop starts.
            if (result == null || result.getData() == null) {
                return;
            }
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        } else if (requestCode == Crop.REQUEST_CAMERA && resultCode == RESULT_OK) {
            String path = Environment.getExternalStorageDirectory()
                    + "/1111.jpg";
            Bitmap bitmap = PhotoUtil.scal(path);
            String insertedUri = MediaStore.Images.Media.insertImage(
                    getContentResolver(), bitmap, null, null);
            // insertImage returns null when the insert fails. In that case no crop starts and the
            // photo tip keeps its colour.
            if (insertedUri != null) {
                beginCrop(Uri.parse(insertedUri));
            }
        } else if (resultCode == RESULT_OK && requestCode == 101 && result != null) {
            // Result of the ChooseProvins screen started from onClick with request code 101.
            sf = result.getStringExtra("sf");
            if (sf == null) {
                ToastUtils.showToast(AddCarActivity.this,
                        "您还未选择车辆省份");
            } else {
                // Saved under the same "sf" key that init reads, so the choice is preselected next
                // time. commit() writes synchronously before the label updates.
                SharedPreferences tokens = getSharedPreferences(
                        "user_token", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = tokens.edit();
                edit.putString("sf", sf);
                edit.commit();
                tv_choose.setText(sf);
            }
        }
    }

    /**
     * 提交车辆信息
     */
    public void completeInfo(String token, String sf,
                             String truck_license_plate, String truck_pic, String truck_models,
                             String truck_tonnage) {

        HttpUtils util = new HttpUtils();
        RequestParams params = new RequestParams();

        // The secret is an MD5 digest, in lower-case hex, of the field values concatenated in this
        // order: token, province, type, tonnage if present, plate, then Security.url. For example,
        // token "t", province "粤", type "箱车", tonnage "3T" and plate "A1" hash "t粤箱车3TA1" followed
        // by Security.url. Reordering the appends changes the digest.
        StringBuilder regist_string = new StringBuilder();
        regist_string.append(token).append(sf).append(truck_models);

        params.addBodyParameter("user_token", token);
        params.addBodyParameter("province", sf);
        params.addBodyParameter("truck_models", truck_models);
        if (!TextUtils.isEmpty(truck_tonnage)) {
            params.addBodyParameter("truck_tonnage", truck_tonnage);
            regist_string.append(truck_tonnage);
        }
        regist_string.append(truck_license_plate);
        params.addBodyParameter("truck_license_plate", truck_license_plate);

        String secret = regist_string.append(Security.url)
                .toString();
        params.addBodyParameter("secret",
                Security.MD5(secret).toLowerCase());

        // The MIME subtype is the text after the last dot of the path. For the ".jpg" files
        // written by handleCrop this gives "image/jpg".
        String fileSuffix = truck_pic.substring(truck_pic.lastIndexOf(".") + 1);
        params.addBodyParameter("truck_pic", new File(truck_pic), "image/"
                + fileSuffix);

        util.send(HttpRequest.HttpMethod.POST, AllUrLl.addCarURL, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {

                            String resultdata = responseInfo.result;
                            // 去掉开头的 BOM
                            if (resultdata.startsWith("\uFEFF")) {
                                resultdata = resultdata.substring(1).trim();
                            }
                            // The dialog closes before decrypting, so a decrypt or parse error,
                            // which the catch below reports, still leaves no progress dialog on
                            // screen.
                            hintDialog.dismissDialog1();
                            String result = Security.decrypt(resultdata);
                            BaseEntity en = JSON.parseObject(result,
                                    BaseEntity.class);
                            checkedStatus(en);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(AddCarActivity.this,
                                    "添加失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure only closes the progress dialog and toasts. The
                        // entered fields stay as they are, so the user can submit again.
                        hintDialog.dismissDialog1();
                        ToastUtils.showToast(AddCarActivity.this,
                                "添加失败，请重试");
                    }
                });
    }

    // 车辆类型选择
    private void showTypeDialog() {
        // A new dialog is built on every call, and the field and the tv_a to tv_e references are
        // replaced with it. It sits at the bottom of the screen, spans the display width and is
        // 274 dp tall.
        typeDialog = new Dialog(this);
        typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.cartype_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        typeDialog.setContentView(view);
        Window dialogWindow = typeDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        lp.width = display.getWidth(); // 设置宽度
        lp.height = StringUtil.dip2px(this, 274);
        dialogWindow.setAttributes(lp);
        typeDialog.show();

        dialogWindow.setContentView(view);
        tv_a = (TextView) view.findViewById(R.id.tv_a);
        tv_b = (TextView) view.findViewById(R.id.tv_b);
        tv_c = (TextView) view.findViewById(R.id.tv_c);
        tv_d = (TextView) view.findViewById(R.id.tv_d);
        tv_e = (TextView) view.findViewById(R.id.tv_e);
        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);
        tv_c.setOnClickListener(this);
        tv_d.setOnClickListener(this);
        tv_e.setOnClickListener(this);
    }

    private void showToneDialog() {
        // Built the same way as the type dialog, but 110 dp tall and with two tonnage options.
        toneDialog = new Dialog(this);
        toneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.tone_intem, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        toneDialog.setContentView(view);
        Window dialogWindow = toneDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        lp.width = display.getWidth(); // 设置宽度
        lp.height = StringUtil.dip2px(this, 110);
        dialogWindow.setAttributes(lp);
        toneDialog.show();

        tone_a = (TextView) view.findViewById(R.id.tone_a);
        tone_b = (TextView) view.findViewById(R.id.tone_b);

        tone_a.setOnClickListener(this);
        tone_b.setOnClickListener(this);
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same "cropped" file in the app cache, so each crop overwrites
        // the previous one. The photo tip is reset to its normal colour as soon as cropping
        // starts.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).asSquare().start(this);
        tvCarPhotoTips.setTextColor(getResources().getColor(R.color.word_333));
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The cropped bitmap is re-saved as a JPEG at quality 80 under "<millis>.jpg" in the
            // camera cache directory, so each crop gets a new file. If writing fails, file is set
            // to null, and commitInfo then reports that no photo was chosen.
            Uri uri1 = Crop.getOutput(result);
            Bitmap bitmap = PhotoUtil.dealTakePhoto(file, uri1, iv_pic);
            driver_carm_path = CommonParameter.getCameraCacheFile(this) + File.separator + System.currentTimeMillis() + ".jpg";
            file = new File(driver_carm_path);
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /*获取省份简称 */
    private void getProvice() {
        // The request uses code 1 and sends only the user token. A failure is ignored and leaves
        // the saved or empty province in place. A reply with status 1 replaces the label with the
        // server's short name.
        final Gson gson = new Gson();
        HttpUtil httpUtil = new HttpUtil(this);
        httpUtil.http(AllUrLl.GET_PROVINCE, 1, getProviceParams());
        httpUtil.setHttpCallBack(new HttpCallBack() {
            @Override
            public void onFailure(int request, String msg) {
            }

            @Override
            public void onSuccess(int request, String responseInfo) {
                Log.e(TAG, "onSuccess: " + responseInfo);
                DriverProvinceBean bean = gson.fromJson(responseInfo, DriverProvinceBean.class);
                if (bean.status == 1)
                    tv_choose.setText(bean.data.proshort_name);
            }
        });
    }

    /**
     * A TreeMap keeps the parameter keys sorted. The only key here is user_token.
     */
    public Map getProviceParams() {
        Map params = new TreeMap();
        params.put("user_token", TokenUtil.getToken(this));
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventEntity entity) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking is paired: onPageStart and onResume here, onPageEnd and onPause in
        // onPause.
        MobclickAgent.onPageStart("AddCarActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddCarActivity");
        MobclickAgent.onPause(this);
    }
}
