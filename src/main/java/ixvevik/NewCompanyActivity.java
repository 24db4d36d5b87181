/*
 * Lets a user fill in or correct company details (type, short name, city and address, phone,
 * licence photo) and sends them as a signed multipart POST. onCreate binds the views and starts
 * loading the company type list through HttpUtil (request 1). When the intent flag is "fail" it
 * also loads the saved company info (request FAIL), and both replies come back through onSuccess.
 * Intent extras and the camera (3), gallery (4) and location (7) results fill the shared fields
 * file, path and locationEntity, which commitInfo validates and postFie reads to build and sign
 * the upload. checkedStatus acts on the decrypted reply: on success it saves login state to shared
 * preferences and closes the other screens.
 */
package ixvevik;

import adapter.ComTypeAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.ComTypeBean;
import bean.EventEntity;
import bean.LocationEntity;
import bean.MyComInfo;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.BaseEntity;
import global.MyApplication;

import imageCrop.PhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import mydialog.HintDialog1;
import mydialog.NewCompanyDialog;

import myview.ScrollDisabledListView;

import dralebex.AllUrLl;

import utils.CompressImageHelper;
import utils.DisplayUtil;
import utils.DriverCountShared;
import utils.GetPathFromUri4kitkat;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.StringUtil;
import utils.ToastUtils;
import utils.TokenUtil;
import utils.comImage;

public class NewCompanyActivity extends Activity implements View.OnClickListener, HttpCallBack {

    private final String TAG = getClass().getSimpleName();
    /**
     * Request code for the saved company info lookup made when the screen opens in "fail" mode.
     * onSuccess switches on it alongside code 1, which is the type list.
     */
    private static final int FAIL = 2;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_company_type_tips)
    TextView tvCompanyTypeTips;
    @Bind(R.id.tv_company_type)
    TextView tvCompanyType;
    @Bind(R.id.real_company_type)
    RelativeLayout realCompanyType;
    @Bind(R.id.tv_company_alin)//公司简称左侧
            TextView tvCompanyAlin;
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.tv_company_place)//城市
            TextView tvCompanyPlace;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.real_address)
    RelativeLayout realAddress;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.businesslicence)
    TextView businesslicence;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_commite)
    TextView tvCommite;
    @Bind(R.id.real_register_progress)
    RelativeLayout realRegisterProgress;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    /**
     * JPEG copy of the licence picture that commitInfo checks and postFie uploads. Every camera,
     * gallery or licence download result replaces it with a new timestamped file in the camera
     * cache. A reference whose file was never written has length 0, and commitInfo rejects it.
     */
    private File file;
    /**
     * Sent as user_token with the upload and saved on success. It is read from the intent, then
     * replaced by the stored token whenever TokenUtil returns a non-empty one.
     */
    private String token;
    private HttpUtil httpUtil;

    String companyType;//公司类型
    String simpname;//公司简称
    String telNum;//电话
    String place;//地址
    private Gson gson;
    String pasPath;
    private HintDialog1 hintDialog;
    private NewCompanyDialog dialog;
    /**
     * Last decrypted upload reply. checkedStatus reads its info for the error toasts, so it must
     * be set before checkedStatus runs.
     */
    BaseEntity baseEntity;
    private Dialog typeDialog;
    /**
     * Company types shown by the type dialog. The list stays empty until request 1 answers, so a
     * dialog opened before then has no rows.
     */
    private List<ComTypeBean.Type> datas = new ArrayList<>();
    /**
     * Path of the latest saved picture. postFie takes the MIME subtype from the text after its
     * last dot, so a name ending in .jpg gives image/jpg.
     */
    private String path;
    /**
     * City, county, address, optional name and lon/lat sent with the upload. It is filled from
     * intent extras, from the picker result (request 7) or from the saved company info. postFie
     * refuses to send while it is null.
     */
    private LocationEntity locationEntity;
    /**
     * Intent flag. The value "fail" switches the screen to editing a rejected submission. In
     * checkedStatus, any non-empty value posts company_fail instead of login.
     */
    private String flag;
    /**
     * Written to the user_token preferences after a first successful upload, but only when
     * non-empty.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_company);
        // Binding must come before addListner and any text updates, because every @Bind field is
        // null until ButterKnife fills it.
        ButterKnife.bind(this);
        MyApplication.initImageLoader(this);
        hintDialog = new HintDialog1(this);
        tvTitle.setText("完善资料");
        addListner();
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        gson = new Gson();
        httpUtil = new HttpUtil(this);
        // The callback is set before the first request so that the type list reply reaches
        // onSuccess as request 1.
        httpUtil.setHttpCallBack(this);
        httpUtil.httpNoDialog(AllUrLl.com_type, 1, null);
        flag = intent.getStringExtra("flag");
        // Only the exact value "fail" takes this branch. It retitles the screen, adds a 15dp top
        // margin above the type row, hides the progress row and requests the saved company info so
        // onSuccess can prefill the form.
        if (!TextUtils.isEmpty(flag) && flag.equals("fail")) {
            tvTitle.setText("修改资料");
            //上传资料失败的走这里
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) realCompanyType.getLayoutParams();
            params.setMargins(0, DisplayUtil.dip2px(this, 15), 0, 0);
            realRegisterProgress.setVisibility(View.GONE);
            Map<String, String> map = new TreeMap<>();
            map.put("user_token", TokenUtil.getToken(this));
            httpUtil.http(AllUrLl.COMPANY_INFO, FAIL, map);
        }


        // The intent token is only a fallback; a non-empty stored token takes its place.
        token = intent.getStringExtra("token");
        if (!TextUtils.isEmpty(TokenUtil.getToken(this))) {
            token = TokenUtil.getToken(this);
        }
        telNum = intent.getStringExtra("user_mobile");
        if (telNum != null) {
            tvPhone.setText(telNum);
        }

        // A non-null short name prefills the field and hides the progress row, as the fail branch
        // also does.
        simpname = intent.getStringExtra("company_shortname");
        if (simpname != null) {
            etCompanyName.setText(simpname);
            realRegisterProgress.setVisibility(View.GONE);
        }

        // The licence label text depends on the type. The "救援公司" type gets one label, every other
        // type gets the longer one, and both use the same grey.
        companyType = intent.getStringExtra("company_type");
        if (companyType != null) {
            if (!companyType.equals("救援公司")) {
                businesslicence.setTextColor(Color.parseColor("#666666"));
                businesslicence.setText("营业执照/身份证");
            } else {
                businesslicence.setTextColor(Color.parseColor("#666666"));
                businesslicence.setText("营业执照");
            }
            tvCompanyType.setText(companyType);
        }


        // A new entity is always created here, so postFie sees a non-null location even without
        // location extras. Its fields stay empty until the extras below or a later result fill
        // them.
        locationEntity = new LocationEntity();
        place = intent.getStringExtra("area_name");
        if (place != null) {
            tvAddress.setText(place);
            locationEntity.address = place;
            Log.e(TAG, "onCreate:" + locationEntity.address);
        }

        String city = intent.getStringExtra("city");
        if (city != null) {
            locationEntity.city = city;
        }

        String point = intent.getStringExtra("point");
        // Expected form is "lon,lat", the form postFie sends back. A value without a comma, or a
        // non-numeric part, throws here.
        if (point != null) {
            locationEntity.lon = Double.parseDouble(point.split(",")[0]);
            locationEntity.lat = Double.parseDouble(point.split(",")[1]);
        }
        String county = intent.getStringExtra("county");
        // Only a non-empty county is stored.
        if (!TextUtils.isEmpty(county)) {

            locationEntity.country = county;
        }


        // A licence_pic URL is downloaded and saved as a local JPEG. That way a licence that has
        // not changed can be resubmitted without picking a new photo.
        pasPath = intent.getStringExtra("licence_pic");
        if (pasPath != null) {
            // A photo picked while the licence loads is kept.
            final File before = file;
            ImageLoader.getInstance().loadImage(pasPath, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // This is an identity check against the reference captured when loading
                    // started. If file was reassigned in between, the method returns early and the
                    // newer picture stays in place.
                    if (file != before) {
                        return;
                    }
                    try {

                        ivPhoto.setImageBitmap(loadedImage);

                        // Each saved copy gets a millisecond timestamp name in the camera cache
                        // and is written as a quality 80 JPEG.
                        path = CommonParameter.getCameraCacheFile(NewCompanyActivity.this)
                                + File.separator + System.currentTimeMillis()
                                + ".jpg";

                        file = new File(path);

                        try {
                            OutputStream outputStream = new FileOutputStream(file);
                            loadedImage.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                    } catch (Exception e) {

                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        // Registered last. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);


    }


    /**
     * Sends every click on the form views to onClick and adds a length warning to the short name.
     * It also prepares the photo source dialog, whose two choices start the camera (request 3) or
     * a content picker (request 4).
     */
    private void addListner() {
        ivPhoto.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        realAddress.setOnClickListener(this);
        tvCommite.setOnClickListener(this);
        realCompanyType.setOnClickListener(this);
        etCompanyName.setOnClickListener(this);
        etCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only warns above 6 characters. The text is not cut, and commitInfo enforces
                // only the 3-character minimum.
                if (s.length() > 6)
                    ToastUtils.showToast(NewCompanyActivity.this, "公司简称最多6个字");
            }
        });
        dialog = new NewCompanyDialog(this);
        dialog.setOnPhotoListener(new NewCompanyDialog.OnPhotoListener() {
            @Override
            public void onPhoto() {
                Intent intent = new Intent();
                // 指定开启系统相机的Action
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The camera writes to this fixed external path, and onActivityResult reads it
                // back for request 3. Each capture overwrites the previous one.
                File out = new File(Environment.getExternalStorageDirectory() + "/000.jpg");
                Uri uri = Uri.fromFile(out);
                // 这样就将文件的存储方式和uri指定到了Camera应用中
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 3);
            }

            @Override
            public void onIcon() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Accepts any image MIME type; the result arrives as request 4.
                intent.setType("image/*");
                startActivityForResult(intent, 4);
            }
        });
    }

    /**
     * Dispatches by view id. tv_company_type and real_company_type both open the type dialog.
     * tv_address and real_address both start SelectPositionActivity for request 7.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_company_name:
                String s = etCompanyName.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    // Places the cursor at the trimmed length. With trailing spaces that is before
                    // the end, so "abc  " puts the cursor at 3.
                    etCompanyName.setSelection(s.length());
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_company_type:
                showTypeDialog();
                break;
            case R.id.tv_address:
            case R.id.real_address:
                Intent toChooseCity = new Intent(this, SelectPositionActivity.class);
                startActivityForResult(toChooseCity, 7);
                break;
            case R.id.iv_photo:
                // Resets the licence label from its red error colour before showing the photo
                // source dialog.
                businesslicence.setTextColor(getResources().getColor(R.color.frontcolor));
                dialog.showDialog();
                break;
            case R.id.real_company_type:
                showTypeDialog();
                break;
            case R.id.tv_commite:
                // A new hint dialog is made for each submit. Every path through commitInfo and
                // postFie dismisses it, either on a validation failure or when the request
                // returns.
                final HintDialog1 dialog = new HintDialog1(this);
                dialog.showHintDialog("提交中");
                commitInfo(dialog);
                break;
        }
    }


    /**
     * Checks the fields in a fixed order and stops at the first problem: type, short name (empty,
     * then shorter than 3), city text, phone, then a non-empty licence file. A failure colours the
     * matching label red where there is one, dismisses the hint dialog and shows a toast. postFie
     * runs only when every check passes. For example, "ab" fails the minimum even when the city is
     * also missing, because the city has not been checked yet.
     */
    private void commitInfo(HintDialog1 hintDialog1) {
        companyType = StringUtil.getTextString(tvCompanyType);
        if (TextUtils.isEmpty(companyType)) {
            tvCompanyTypeTips.setTextColor(getResources().getColor(R.color.red));
            hintDialog1.dismissDialog1();
            ToastUtils.showToast(NewCompanyActivity.this, "未选择公司类型");
        } else {
            simpname = StringUtil.getEditeString(etCompanyName);
            if (simpname == null || simpname.length() <= 0) {
                tvCompanyAlin.setTextColor(getResources().getColor(R.color.red));
                hintDialog1.dismissDialog1();
                ToastUtils.showToast(NewCompanyActivity.this, "公司简称不能为空");
            } else if (!TextUtils.isEmpty(simpname) && simpname.length() < 3) {
                hintDialog1.dismissDialog1();
                ToastUtils.showToast(NewCompanyActivity.this, "公司简称最少3个字");
            } else {
                place = StringUtil.getTextString(tvAddress);
                if (TextUtils.isEmpty(place)) {
                    tvCompanyPlace.setTextColor(getResources().getColor(R.color.red));
                    hintDialog1.dismissDialog1();
                    ToastUtils.showToast(NewCompanyActivity.this, "请选择城市");

                } else {
                    telNum = StringUtil.getTextString(tvPhone);
                    if (telNum == null) {
                        hintDialog1.dismissDialog1();
                        ToastUtils.showToast(NewCompanyActivity.this, "请输入联系人手机号");
                    } else {
                        // file.length() is 0 for a file that was never written, for example when
                        // decoding a picked image failed. That case is reported as a missing
                        // licence.
                        if (file != null && file.length() > 0) {
                            postFie(companyType, simpname, telNum, place, token, AllUrLl.companyURL, "licence_pic", file, hintDialog1);
                        } else {
                            businesslicence.setTextColor(getResources().getColor(R.color.red));
                            hintDialog1.dismissDialog1();
                            ToastUtils.showToast(NewCompanyActivity.this, "营业执照未上传");
                        }
                    }

                }


            }
        }
    }


    /**
     * Acts on the server status. Status 1 saves the token, short name, phone and a type code under
     * user_token (3 for the "救援公司" type, 6 for the others). It also sets isLogin in the login
     * preferences, returns RESULT_OK with isSu set to 0, posts an EventBus event and finishes the
     * tracked activities and itself. Codes 0, -11 and -1 show fixed toasts. -4 also turns the city
     * label red. Any other code shows the server's info text.
     */
    private void checkedStatus(int status) {
        switch (status) {
            //成功
            case 1:
                Log.e("tag", "资料上传成功");
                ToastUtils.showToast(this, "资料上传成功");
                SharedPreferences.Editor edit = getSharedPreferences("user_token", MODE_PRIVATE).edit();
                edit.putString("user_token", token);
                edit.putString("company_name", simpname);
                edit.putString("user_mobile", telNum);
                if (companyType != null) {
                    if (companyType.equals("救援公司"))
                        edit.putInt("type", 3);
                    else
                        edit.putInt("type", 6);
                }
                // commit writes the preferences synchronously, before the activity finishes below.
                edit.commit();
                SharedPreferences sharedPreferences = NewCompanyActivity.this.getSharedPreferences("login", MODE_PRIVATE);
                SharedPreferences.Editor login = sharedPreferences.edit();
                login.putBoolean("isLogin", true);
                login.commit();
                Intent intent = new Intent();
                intent.putExtra("isSu", "0");
                NewCompanyActivity.this.setResult(RESULT_OK, intent);
                // An empty flag marks a first registration: the driver count is reset, user_id is
                // saved if present, and login is posted. The edit path posts company_fail instead.
                if (TextUtils.isEmpty(flag)) {
                    DriverCountShared.saveDriverCount(this, 0);

                    if (!TextUtils.isEmpty(user_id)) {
                        Log.e(TAG, "checkedStatus: " + user_id);
                        SharedPreferences au = getSharedPreferences("user_token", MODE_PRIVATE);
                        SharedPreferences.Editor editor = au.edit();
                        editor.putString("user_id", user_id);
                        editor.commit();
                    }


                    EventBus.getDefault().post(new EventEntity("login"));
                } else {
                    EventBus.getDefault().post(new EventEntity("company_fail"));//如果公司上传资料失败
                }
                // Finishes every activity in MyApplication.activities except HomeActivity
                // instances, then this one.
                for (Activity activity : MyApplication.activities) {
                    if (!(activity instanceof HomeActivity))
                        activity.finish();
                }

                finish();


                break;
            //失败
            case 0:
                ToastUtils.showToast(this, "请求失败");
                break;
            //未登录
            case -11:

                ToastUtils.showToast(this, "未登录");
                break;
            case -1:
                ToastUtils.showToast(this, "请求方式错误");
                break;
            case -4:
                tvCompanyPlace.setTextColor(getResources().getColor(R.color.red));
                ToastUtils.showToast(this, baseEntity.info);
                break;
            default:
                ToastUtils.showToast(this, baseEntity.info);
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts Umeng page tracking. onPause makes the matching onPageEnd and onPause calls.
        MobclickAgent.onPageStart("NewCompanyActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes: 3 is the camera, 4 the gallery and 7 the location picker.
        // Both photo branches end the same way: show the bitmap, then write it as a quality 80
        // JPEG into a new timestamped cache file that file and path point to. Request 7 checks
        // only that data is present, not the result code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {

            String path = Environment.getExternalStorageDirectory()
                    + "/000.jpg";
            // The screen size bounds the decode so that a full camera image is not loaded at full
            // size. PhotoUtil.rotaingImageView then takes the path and bitmap and returns the
            // bitmap used from here on.
            DisplayMetrics dm = new DisplayMetrics();
            NewCompanyActivity.this.getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            int sw = dm.widthPixels;
            int sh = dm.heightPixels;

            Bitmap b = CompressImageHelper.compressImageFromFileOne(path, sw, sh);
            b = PhotoUtil.rotaingImageView(path, b);

            if (b != null) {
                ivPhoto.setImageBitmap(b);
            }

            this.path = CommonParameter.getCameraCacheFile(NewCompanyActivity.this)
                    + File.separator + System.currentTimeMillis()
                    + ".jpg";

            // file is reassigned even when b is null. That file is never written, so its length
            // stays 0 and commitInfo reports the licence as missing.
            file = new File(this.path);

            if (b != null) {
                try {
                    OutputStream outputStream = new FileOutputStream(file);
                    b.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // The picked URI is resolved to a file path first. The DATA column query below
                // runs only when this returns nothing.
                String sourcePath = GetPathFromUri4kitkat.getPath(this,
                        data.getData());

                String[] proj = {MediaStore.Images.Media.DATA};

                // Fallback when the path helper returns nothing: read the file path from the
                // MediaStore DATA column. The cursor is closed whether or not it has a first row.
                if (TextUtils.isEmpty(sourcePath)) {
                    Cursor cursor = getContentResolver().query(uri,
                            proj, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            sourcePath = cursor.getString(column_index);
                        }
                        cursor.close();
                    }
                }

                if (sourcePath == null) {

                    ToastUtils.showToast(this, "您选择的照片不存在");
                } else {
                    // comImage.getimage decodes the chosen file. If it returns null, the toast
                    // below fires and file still points at an unwritten name.
                    Bitmap b = comImage.getimage(sourcePath);
                    if (b != null) {
                        // Scales toward half the screen size; zoomBitmap shows how the larger
                        // ratio is chosen.
                        b = zoomBitmap(b, MyApplication.width / 2, MyApplication.height / 2);
                    }
                    if (b != null) {
                        ivPhoto.setImageBitmap(b);
                    } else {
                        ToastUtils.showToast(this, "没有选择图片");
                    }

                    path = CommonParameter.getCameraCacheFile(NewCompanyActivity.this)
                            + File.separator + System.currentTimeMillis()
                            + ".jpg";

                    file = new File(path);
                    if (b != null) {
                        try {
                            OutputStream outputStream = new FileOutputStream(file);
                            // Saved as JPEG to match the ".jpg" name, from which postFie builds
                            // its MIME type.
                            b.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                            outputStream.flush();
                            outputStream.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == 7 && data != null) {
            // The picker returns a Serializable LocationEntity under "location". It replaces the
            // current entity entirely, including lon and lat. A missing extra leaves the field
            // null, and postFie then refuses to send.
            locationEntity = (LocationEntity) data.getSerializableExtra("location");
            if (locationEntity != null) {
                Log.e(TAG, "onActivityResult: " + locationEntity.toString());
                tvCompanyPlace.setTextColor(getResources().getColor(R.color.word_333));
                // The displayed text is city + county + optional name, while postFie sends address
                // + name. For example, city "A", county "B" and no name display "AB".
                tvAddress.setText(locationEntity.city + locationEntity.country + (TextUtils.isEmpty(locationEntity.name) ? "" : locationEntity.name));

            } else {
                ToastUtils.showToast(this, "选择地址出错了，请重新选择");

            }
        }
    }

    /**
     * Registers the device with JPush under the given token as its alias. It then POSTs the alias,
     * the JPush registration id and a model string to sendOnly. secret is the lowercase MD5 of
     * stored token + alias + registration id + model string + Security.url, joined in that order
     * with no separators. Both callbacks ignore the outcome.
     */
    private void sendOnlyId(String token) {
        String RegistrationID = JPushInterface.getRegistrationID(this);

        // Model, SDK and release are joined with no separators, so "X1" + "23" + "6.0" gives
        // "X1236.0".
        String modle = Build.MODEL + Build.VERSION.SDK + Build.VERSION.RELEASE;
        JPushInterface.setAlias(this, token, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String alias, Set<String> set) {
            }
        });
        RequestParams sendOnlyParams = new RequestParams();
        sendOnlyParams.addBodyParameter("user_token", TokenUtil.getToken(this));
        sendOnlyParams.addBodyParameter("Android_Alias", token);
        sendOnlyParams.addBodyParameter("Android_Jpushid", RegistrationID);
        sendOnlyParams.addBodyParameter("Android_Systeminfo", modle);
        sendOnlyParams.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this) + token + RegistrationID + modle + Security.url).toLowerCase());
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.sendOnly, sendOnlyParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }
        });

    }

    /**
     * Builds a new dialog from the current datas on every call. It is docked to the bottom at full
     * screen width with a transparent background. Picking a row stores its name in companyType and
     * sets the tips text, with a separate hint for "个人货主". It then shows the name, clears the red
     * tip colour and dismisses the dialog.
     */
    private void showTypeDialog() {
        typeDialog = new Dialog(this);
        typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = View.inflate(this, R.layout.layout_listview, null);
        typeDialog.setContentView(dialogView);
        ScrollDisabledListView listview = (ScrollDisabledListView) dialogView.findViewById(R.id.listview);
        ComTypeAdapter comTypeAdapter = new ComTypeAdapter(NewCompanyActivity.this, datas);
        listview.setAdapter(comTypeAdapter);
        Window dialogWindow = typeDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        lp.width = d.getWidth(); //设置宽度
        dialogWindow.setAttributes(lp);
        typeDialog.show();
        dialogWindow.setContentView(dialogView);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes datas directly, because the adapter was built on the same list.
                companyType = datas.get(i).name;
                if (companyType.equals("个人货主"))
                    tvTips.setText("若没有营业执照，\n请上传个人身份证正面照");
                else
                    tvTips.setText("请保持横屏拍摄,四角对齐\n文字清晰可见");

                tvCompanyType.setText(companyType);
                tvCompanyTypeTips.setTextColor(getResources().getColor(R.color.word_333));
                typeDialog.dismiss();
            }
        });

    }


    /**
     * 缩放图片
     */
    private Bitmap zoomBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        //获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //计算缩放比例
        Matrix matrix = new Matrix();
        float widthScale = (float) newWidth / width;
        float heightScale = (float) newHeight / height;
        // The larger ratio wins, so the result keeps its aspect ratio and is at least newWidth by
        // newHeight. For example, a 2000x1000 bitmap into 540x960 gives ratios 0.27 and 0.96; the
        // scale is 0.96 and the result is 1920x960.
        float scale = widthScale > heightScale ? widthScale : heightScale;
        matrix.postScale(scale, scale);
        // Filtering is on (true), so the scaled pixels are smoothed.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    /**
     * A failure of either HttpUtil request is ignored. The type list then stays empty and nothing
     * is prefilled.
     */
    @Override
    public void onFailure(int request, String msg) {

    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess: " + responseInfo);
        switch (request) {
            case 1:
                // Request 1 builds the type list: a local "救援公司" entry at index 0, then the
                // server's types. Any entry named "其他" is renamed to "个人货主", the name that
                // showTypeDialog checks when choosing the tips text.
                ComTypeBean comTypeBean = gson.fromJson(responseInfo, ComTypeBean.class);
                ComTypeBean.Type type = new ComTypeBean.Type();
                type.name = "救援公司";
                datas.add(0, type);
                datas.addAll(comTypeBean.data);
                for (ComTypeBean.Type temp : datas) {
                    if (temp.name.equals("其他")) {
                        temp.name = "个人货主";
                    }
                }
                break;
            case FAIL://资料上失败
                MyComInfo myComInfo = gson.fromJson(responseInfo, MyComInfo.class);
                // Prefills only when status is 1 and data is present. point_str is split as
                // lon,lat, the same as the intent's "point".
                if (myComInfo.status == 1 && myComInfo.data != null) {
                    // Phone, short name, type and the displayed city + county + address come from
                    // the saved record. A new locationEntity replaces the one built in onCreate,
                    // so the upload resends the saved location.
                    tvPhone.setText(myComInfo.data.user_mobile);
                    etCompanyName.setText(myComInfo.data.company_shortname);
                    tvCompanyType.setText(myComInfo.data.company_type);
                    tvAddress.setText(myComInfo.data.city + myComInfo.data.county + myComInfo.data.address);
                    locationEntity = new LocationEntity();
                    locationEntity.city = myComInfo.data.city;
                    locationEntity.address = myComInfo.data.address;
                    locationEntity.country = myComInfo.data.county;
                    locationEntity.lon = Double.parseDouble(myComInfo.data.point_str.split(",")[0]);
                    locationEntity.lat = Double.parseDouble(myComInfo.data.point_str.split(",")[1]);

                    // Same download-and-save as in onCreate, with the same guard against a photo
                    // picked in the meantime.
                    final File before = file;
                    ImageLoader.getInstance().loadImage(myComInfo.data.licence_pic, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            if (file != before) {
                                return;
                            }
                            try {

                                ivPhoto.setImageBitmap(loadedImage);

                                path = CommonParameter.getCameraCacheFile(NewCompanyActivity.this)
                                        + File.separator + System.currentTimeMillis()
                                        + ".jpg";

                                file = new File(path);

                                try {
                                    OutputStream outputStream = new FileOutputStream(file);
                                    loadedImage.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Builds the multipart upload. user_token, company_type and company_shortname are always sent;
     * city, county, address (+ name) and point only when present; then the licence file and
     * secret. Every text value sent is appended to builder in the same order as its parameter.
     * secret is the lowercase MD5 of that string plus Security.url, so reordering or adding a
     * parameter changes the signature.
     */
    public void postFie(String companyNane, String compantSimple, String telNum, String palce, String token, String url, String fileKey, final File file, final HintDialog1 hintDialog1) {
        HttpUtils httpUtils = new HttpUtils();
        final StringBuilder builder = new StringBuilder();
        //创建请求参数对象
        RequestParams mParams = new RequestParams();
        mParams.addBodyParameter("user_token", token);
        mParams.addBodyParameter("company_type", companyNane);
        mParams.addBodyParameter("company_shortname", compantSimple);
        builder.append(token).append(companyNane).append(compantSimple);

        if (locationEntity != null) {
            if (!TextUtils.isEmpty(locationEntity.city)) {
                builder.append(locationEntity.city);
                mParams.addBodyParameter("city", locationEntity.city);
            }
            if (!TextUtils.isEmpty(locationEntity.country)) {
                builder.append(locationEntity.country);
                mParams.addBodyParameter("county", locationEntity.country);
            }
            if (!TextUtils.isEmpty(locationEntity.address)) {
                builder.append(locationEntity.address + (TextUtils.isEmpty(locationEntity.name) ? "" : locationEntity.name));
                mParams.addBodyParameter("address", locationEntity.address + (TextUtils.isEmpty(locationEntity.name) ? "" : locationEntity.name));
            }
            // point is sent only for a positive longitude, as "lon,lat"; for example, lon 116.4
            // and lat 39.9 give "116.4,39.9". A lon of 0 or less sends no point and adds nothing
            // to the signature.
            if (locationEntity.lon > 0) {
                builder.append(locationEntity.lon + "," + locationEntity.lat);
                mParams.addBodyParameter("point", locationEntity.lon + "," + locationEntity.lat);
            }
            //将要上传的文件以参数的形式传到服务器上
            Log.e("tag", "image/" + path.substring(path.lastIndexOf(".") + 1));
            // The MIME subtype is the text after the last dot of path, so the .jpg names used in
            // this activity give image/jpg.
            mParams.addBodyParameter(fileKey, file, "image/" + path.substring(path.lastIndexOf(".") + 1));
            mParams.addBodyParameter("secret", Security.MD5(builder.toString() + Security.url).toLowerCase());
            httpUtils.send(HttpRequest.HttpMethod.POST, url, mParams, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("tag", "result:" + responseInfo.result);
                    String result = responseInfo.result;
                    // A leading byte-order mark is stripped before decrypting.
                    if (result.startsWith("\uFEFF"))
                        result = result.substring(1).trim();
                    hintDialog1.dismissDialog1();
                    Log.e("tag", "NewComactivity:" + result);
                    // The reply is passed through Security.decrypt to get the JSON for BaseEntity,
                    // whose status drives checkedStatus.
                    baseEntity = gson.fromJson(Security.decrypt(result), BaseEntity.class);
                    Log.e("tag", "NewComactivity:" + Security.decrypt(result));
                    checkedStatus(baseEntity.status);

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On a network failure only the hint dialog is closed; no message is shown.
                    hintDialog1.dismissDialog1();
                }
            });
        } else {
            // Reached only when locationEntity is null, for example after the picker returned no
            // location.
            tvCompanyPlace.setTextColor(getResources().getColor(R.color.red));
            hintDialog1.dismissDialog1();
            ToastUtils.showToast(NewCompanyActivity.this, "请选择城市");
        }
    }

    /**
     * Empty handler. It gives this class the onEvent method that greenrobot EventBus 2 needs
     * before register in onCreate will succeed.
     */
    public void onEventMainThread(EventEntity event) {


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any Universal Image Loader display task bound to ivPhoto when the screen stops.
        ImageLoader.getInstance().cancelDisplayTask(ivPhoto);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewCompanyActivity"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ButterKnife bindings and the EventBus registration made in onCreate.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }
}
