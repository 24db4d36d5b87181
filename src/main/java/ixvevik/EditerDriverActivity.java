/*
 * Edits an existing driver. The form is filled from intent extras: name, phone, join date, the
 * deletable flag, and the head and licence pictures. The user can replace either photo from the
 * camera or the gallery, and only head photos are cropped. Saving validates the form and posts the
 * text fields with both image files. Deleting posts a separate request instead. On server success
 * the activity posts an EventBus event, sends a broadcast with the "添加司机" action and finishes.
 * onCreate must bind views, run init and then initData, because each step uses views or listeners
 * set up by the one before.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import bean.EventEntity;
import bean.UpdateCarBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.example.administrator.myapplication.CommonParameter;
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

import imageCrop.Crop;
import imageCrop.PhotoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import mydialog.DownDialog;
import mydialog.HintDialog1;
import mydialog.PhotoDialog;

import myview.SlideSwitch;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.DriverCountShared;
import utils.GetPathFromUri4kitkat;
import utils.ImageLoaderOptions;
import utils.JsonUtil;
import utils.LogUtil;
import utils.StringUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 编辑司机
 */
public class EditerDriverActivity extends Activity implements View.OnClickListener {

    private ImageView driver_carm;  //司机头像
    private ImageView licence;      //驾驶证

    private TextView drivertel;       //司机电话
    private RadioGroup mainRadio;
    private PhotoDialog driverPhoto; //添加司机头像
    private PhotoDialog cardPhotoDialog; //添加司机驾驶证
    TextView adddriver_back;
    TextView manager_add;
    TextView add_time;
    String userid;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    private EditText drivername;
    private EventBus eventBus;
    private Bundle bundle;
    /**
     * Head photo uploaded as head_pic: either the downloaded head picture saved to the cache, or
     * the scaled result of a crop.
     */
    private File file;
    String driver_carm_path;
    /**
     * Value sent as is_del. It becomes "0" when the switch opens or the can radio is checked, "1"
     * on close or nocan, and initData overwrites it from the is_del extra.
     */
    private String isCan = "1";
    String head_pic;
    String driving_licence;
    String licence_path;
    /**
     * Licence photo uploaded as driving_licence: the camera target, a scaled picked image, or the
     * saved downloaded licence.
     */
    private File licenceFile;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.bt_delect)
    Button btDelect;
    private HintDialog1 hintDialog;
    private SlideSwitch slideSwitch;
    private ImageLoader imageLoader;
    private ImageLoaderOptions options;
    private String TAG =getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editedriver);
        // Must come before init, which uses the bound title, header and save views.
        ButterKnife.bind(this);
        init();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        bundle = intent.getExtras();
        eventBus = EventBus.getDefault();
        // Registered here and unregistered in onDestroy; onEventMainThread is the receiving
        // method.
        eventBus.register(this);
        userid = bundle.getString("user_id");
        head_pic = bundle.getString("head_pic");
        isCan = bundle.getString("is_del");
        imageLoader = ImageLoader.getInstance();
        options = new ImageLoaderOptions(this);
        // Once the head picture loads, it is re-encoded as an 80-quality JPEG into a timestamped
        // cache file, so file holds something to upload even if the user never picks a new photo.
        if (head_pic != null) {
            imageLoader.displayImage(head_pic, driver_carm, options.yuan_options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    //获取图片本地路径
                    driver_carm_path = CommonParameter.getCameraCacheFile(EditerDriverActivity.this) + File.separator + System.currentTimeMillis() + ".jpg";
                    file = new File(driver_carm_path);
                    try {
                        OutputStream os = new FileOutputStream(file);
                        // A failed write is only printed, so file may point at an empty or absent
                        // file; the length check in checkedComitInfo then rejects the save.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                        os.flush();
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
        String addtime = bundle.getString("reg_datetime");
        if (addtime != null) {
            String data = DateUtil.getPublishDate(addtime);
            add_time.setText(data);
        }
        String true_name = bundle.getString("true_name");
        if (!TextUtils.isEmpty(true_name)) {
            if (true_name.length() > 0) {
                drivername.setText(true_name);
                try {
                    // Moves the cursor after the last character; any exception from it is ignored.
                    drivername.setSelection(true_name.length());
                } catch (Exception e1) {
                }
            }

        }
        String mobile_num = bundle.getString("mobile_num");
        if (mobile_num != null) {
            drivertel.setText(mobile_num);
        }

        driving_licence = bundle.getString("driving_licence");
        if (driving_licence != null) {
            // A photo taken while the licence loads is kept.
            final File before = licenceFile;
            imageLoader.displayImage(driving_licence, licence, ImageLoaderOptions.list_options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Reference check against the value captured before the load. For example,
                    // before is null; if the user picks a gallery image meanwhile, licenceFile is
                    // a new File, the two differ, and the downloaded bitmap is not written.
                    if (licenceFile != before) {
                        return;
                    }
                    //获取图片本地路径
                    licence_path = CommonParameter.getCameraCacheFile(EditerDriverActivity.this) + File.separator + System.currentTimeMillis() + ".jpg";
                    licenceFile = new File(licence_path);

                    try {
                        OutputStream os = new FileOutputStream(licenceFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                        os.flush();
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
        // "0" turns the switch on and "1" turns it off; any other value leaves the switch as it
        // was.
        if (isCan.equals("0")) {
            slideSwitch.setState(true);
        } else if (isCan.equals("1")) {
            slideSwitch.setState(false);
        }
        // Head photo choices go through imageCrop.Crop; their results return to onActivityResult
        // under Crop's request codes and end in a square crop.
        driverPhoto = new PhotoDialog(this);
        driverPhoto.setOnPhotoListener(new PhotoDialog.OnPhotoListener() {
            @Override
            public void onCamera() {
                imageCrop.Crop.takePick(EditerDriverActivity.this);
            }

            @Override
            public void onPhoto() {
                imageCrop.Crop.pickImage(EditerDriverActivity.this);
            }
        });

        // Licence photos skip cropping. The camera result returns as request 3 and the gallery
        // pick as request 4.
        cardPhotoDialog = new PhotoDialog(this);
        cardPhotoDialog.setOnPhotoListener(new PhotoDialog.OnPhotoListener() {
            @Override
            public void onCamera() {
                //跳转到相机Activity（调用相机）
                Intent it = new Intent();
                it.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                it.addCategory(Intent.CATEGORY_DEFAULT);
                // licenceFile points at the camera's output file before the capture starts, so
                // request 3 can read it back. The change also stops a pending licence download
                // from saving over it.
                licenceFile = new File(Environment.getExternalStorageDirectory() + "/222.jpg");
                Uri uri = Uri.fromFile(licenceFile);
                //指定存储路径，这样就可以保存原图了
                it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(it, 3);
            }

            @Override
            public void onPhoto() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 4);

            }
        });
    }

    private void init() {
        tvTitle.setText("编辑司机");
        linearHeadRight.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);
        driver_carm = (ImageView) findViewById(R.id.driver_carm);
        licence = (ImageView) findViewById(R.id.licence);
        drivername = (EditText) findViewById(R.id.drivername);
        drivertel = (TextView) findViewById(R.id.drivertel);
        mainRadio = (RadioGroup) findViewById(R.id.main_radio);
        add_time = (TextView) findViewById(R.id.add_time);
        slideSwitch = (SlideSwitch) findViewById(R.id.ss_switch);
        // Must run after the lookups above, since it sets listeners on those views.
        addListener();
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        driver_carm.setOnClickListener(this);
        licence.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        btDelect.setOnClickListener(this);
        // The radio group and the slide switch both write isCan; whichever changed last decides
        // what is sent.
        mainRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.can:
                        isCan = "0";
                        break;
                    case R.id.nocan:
                        isCan = "1";
                        break;
                }

            }
        });
        // This runs during init, before initData reads is_del, so the "0" it sets is replaced by
        // the extra's value.
        mainRadio.check(R.id.can);

        slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                isCan = "0";
            }

            @Override
            public void close() {
                isCan = "1";
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driver_carm://司机头像
                driverPhoto.showDialog();
                break;
            case R.id.licence://驾驶证
                cardPhotoDialog.showDialog();
                break;
            case R.id.tv_back:
                // finish runs from the dialog's SureListener, not directly from the click.
                DownDialog.showOkCancelDialog(this, "是否取消编辑?", "是", "否", new DownDialog.SureListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                break;
            case R.id.bt_delect://删除
                // The delete request is sent only from the dialog's SureListener.
                DownDialog.showOkCancelDialog(this, "确定删除司机？", "是", "否", R.drawable.red_submit_selector, new DownDialog.SureListener() {
                    @Override
                    public void onClick(View v) {
                        sendToSevice();
                    }
                });
                break;
            case R.id.tv_save:
                checkedComitInfo();
                break;
        }
    }

    /**
     * Checks name, phone, licence file and head file in that order, and stops at the first failure
     * with a toast. Only after all pass does it show the progress dialog and submit.
     */
    private void checkedComitInfo() {
        String dNmae = StringUtil.getEditeString(drivername);
        if (dNmae.length() <= 0) {
            ToastUtils.showToast(this, "司机名不能为空");
            return;
        }

        String telNum = StringUtil.getTextString(drivertel);
        if (telNum.length() <= 0) {
            ToastUtils.showToast(this, "手机号不能为空");
            return;
        }
        // File.length() is 0 for a file that does not exist, so both an unset photo and an
        // unwritten one are rejected.
        if (licenceFile == null || licenceFile.length() == 0) {
            ToastUtils.showToast(this, "请添加驾驶证照片");
            return;
        }
        if (file == null || file.length() == 0) {
            ToastUtils.showToast(this, "请添加头像照片");
            return;
        }
        hintDialog = new HintDialog1(this);
        hintDialog.showHintDialog("提交中...");
        completeInfo(isCan, TokenUtil.getToken(this), dNmae, telNum, userid);
    }

    /**
     * The hintDialog shown by the caller is dismissed in both callbacks.
     */
    public void completeInfo(String is_del, String token, String true_name, String mobile_num, String user_id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("is_del", is_del);
        params.addBodyParameter("user_token", token);
        params.addBodyParameter("true_name", true_name);
        params.addBodyParameter("mobile_num", mobile_num);
        params.addBodyParameter("user_id", user_id);
        // secret is the lowercase MD5 of is_del, token, name, mobile and user_id concatenated in
        // this order, followed by Security.url. Changing the order or any value gives a different
        // digest.
        params.addBodyParameter("secret", Security.MD5(is_del + token + true_name + mobile_num + user_id + Security.url).toLowerCase());
        params.addBodyParameter("head_pic", file, "image/jpg");
        // The MIME subtype is the text after the last dot of the licence path, e.g. a path ending
        // .png gives image/png.
        params.addBodyParameter("driving_licence", licenceFile, "image/" + licenceFile.getAbsolutePath().substring(licenceFile.getAbsolutePath().lastIndexOf(".") + 1));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.editeDriver, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hintDialog.dismissDialog1();
                String result = responseInfo.result;
                // A leading byte-order mark (U+FEFF) is removed before the body is decrypted.
                if (result.startsWith("\ufeff") ){
                    result = result.substring(1).trim();
                }
                Log.e("EditerDriverActivity", Security.decrypt(result));
                BaseEntity base = JSON.parseObject(Security.decrypt(result), BaseEntity.class);
                // A null parse result shows the failure toast and skips checkedStatus.
                if (base == null) {
                    ToastUtils.showToast(EditerDriverActivity.this, "编辑失败，请重试");
                    return;
                }
                checkedStatus(base);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hintDialog.dismissDialog1();
                ToastUtils.showToast(EditerDriverActivity.this, "编辑失败，请重试");
            }
        });
    }

    /**
     * Turns the server status into a toast. Only 1 counts as success, and codes not listed show
     * the server's info text.
     */
    private void checkedStatus(BaseEntity base) {
        switch (base.status) {
            case -1:
                Toast.makeText(this, "请求方式错误", Toast.LENGTH_SHORT).show();
                break;
            case -11:
                Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Other screens learn of the edit both through the "editer_driver" EventBus event
                // and through the broadcast below.
                eventBus.post(new EventEntity("editer_driver"));
                Toast.makeText(this, "编辑司机成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("添加司机");
                intent.putExtra("add", "addriver");
                sendBroadcast(intent);
                finish();
                break;
            default:
                Toast.makeText(this, base.info, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            //获取照片
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == Crop.REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The head camera photo is read from a fixed external-storage file and scaled. It is
            // then inserted into the media store, and the returned content Uri is cropped. If the
            // insert returns null, nothing further happens.
            String path = Environment.getExternalStorageDirectory() + "/1111.jpg";
            Bitmap bitmap = PhotoUtil.scal(path);
            String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            if (insertedUri != null) {
                beginCrop(Uri.parse(insertedUri));
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // licenceFile is the capture target set before the camera started. After scaling, it
            // points at the scaled copy, which is what gets uploaded.
            Uri uri = Uri.fromFile(licenceFile);
            String scalePic = PhotoUtil.scalePic(uri.getPath());
            imageLoader.displayImage("file:/" + scalePic, licence);
            licenceFile = new File(scalePic);
            Log.e(TAG, "onActivityResult: 拍照图片大小："+licenceFile.length() );
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // The path is first resolved through GetPathFromUri4kitkat. If that gives an empty
            // result, the media store DATA column is queried for the Uri.
            String path = GetPathFromUri4kitkat.getPath(this, data.getData());
            if (TextUtils.isEmpty(path)) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(columnIndex);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // If both lookups fail, only a toast is shown and licenceFile keeps its previous
            // value.
            if (path == null) {
                ToastUtils.showToast(this,"您选择的照片不存在");
            } else {
                String scalePic = PhotoUtil.scalePic(path);
                imageLoader.displayImage("file:/" + scalePic, licence);
                licenceFile = new File(scalePic);
                Log.e(TAG, "onActivityResult: 选择图片大小:"+licenceFile.length() );
            }
        }

    }


    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file, named cropped, replacing the previous output.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * On RESULT_OK the cropped output is scaled, shown and becomes the head photo file. A code of
     * 404 shows the crop error's message. Any other code, such as a cancel, changes nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            String scalePic = PhotoUtil.scalePic(uri.getPath());
            imageLoader.displayImage("file:/" + scalePic, driver_carm);
            file = new File(scalePic);
        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the registered activity an onEvent method, which EventBus needs in order to register
     * it; received events are ignored.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventEntity event) {

    }

    /**
     * Deletes the driver by posting is_del "2" to saveIsCar, with secret as the lowercase MD5 of
     * "2", token, userid and Security.url concatenated. HttpUtils gets a 5000 ms timeout here.
     */
    private void sendToSevice() {
        hintDialog = new HintDialog1(this);
        hintDialog.showHintDialog("提交中...");

        RequestParams params = new RequestParams();
        params.addBodyParameter("is_del", "2");
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("user_id", userid);
        params.addBodyParameter("secret", Security.MD5("2" + TokenUtil.getToken(this) + userid + Security.url).toLowerCase());
        HttpUtils http = new HttpUtils(5000);
        http.send(HttpRequest.HttpMethod.POST, AllUrLl.saveIsCar, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                hintDialog.dismissDialog1();
                // An empty body only dismisses the dialog and shows nothing.
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String result = responseInfo.result;
                    if (result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG + Security.decrypt(result));
                    UpdateCarBean bean = JsonUtil.json2Bean(Security.decrypt(result), UpdateCarBean.class);
                    if (bean.status.equals("1")) {
                        eventBus.post(new EventEntity("delect_driver"));
                        ToastUtils.showToast(EditerDriverActivity.this, "删除成功");
                        // Lowers the stored driver count by one, e.g. from 4 to 3.
                        DriverCountShared.saveDriverCount(EditerDriverActivity.this, DriverCountShared.getDriverCount(EditerDriverActivity.this) - 1);
                        Intent intent = new Intent("添加司机");
                        intent.putExtra("add", "addriver");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(EditerDriverActivity.this, bean.info);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only dismisses the dialog; no message is shown.
                hintDialog.dismissDialog1();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls pair
        // up.
        MobclickAgent.onPageStart("EditDriverActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditDriverActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        eventBus.unregister(this);
    }

}
