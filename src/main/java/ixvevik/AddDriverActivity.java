/*
 * Collects a new driver's photo, name, phone number and licence image, checks them, and posts them
 * as a multipart request to the add-driver endpoint. The driver photo goes through the Crop flow
 * (pick or camera, then a square crop, then scaling), while the licence image comes from a plain
 * camera or gallery intent. The phone number and name can be filled from a picked contact. All
 * these results return through onActivityResult and land in file, licenceFile and the two
 * EditTexts. Save validates them in a fixed order, shows a progress dialog and sends the request.
 * The decrypted status code then chooses between toasts and, on success, a counter update,
 * notifications and leaving the screen.
 */
package ixvevik;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.EventEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.BaseEntity;

import imageCrop.Crop;
import imageCrop.PhotoUtil;

import java.io.File;

import mydialog.HintDialog1;
import mydialog.PhotoDialog;

import myview.CircleImageView;
import myview.SelectPicPopupWindow;
import myview.popupwindow.TipsPopupWindow;

import dralebex.AllUrLl;

import utils.DriverCountShared;
import utils.GetPathFromUri4kitkat;
import utils.KeyBoardUtil;
import utils.LogUtil;
import utils.StringUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class AddDriverActivity extends Activity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;

    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;

    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.tv_save)
    TextView tvSave;

    @Bind(R.id.real_name)
    RelativeLayout realName;
    @Bind(R.id.real_phone)
    RelativeLayout realPhone;
    @Bind(R.id.real_driver_photo)
    RelativeLayout realDriverPhoto;
    @Bind(R.id.real_driver_card)
    RelativeLayout realDriverCard;

    @Bind(R.id.tv_photo_tips)
    TextView tvPhotoTips;
    @Bind(R.id.tv_name_tips)
    TextView tvNameTips;
    @Bind(R.id.tv_tell_tips)
    TextView tvTellTips;
    @Bind(R.id.tv_driver_card_tips)
    TextView tvDriverCardTips;

    /**
     * Built on the first onResume and never cleared, so the tips popup is shown at most once per
     * activity instance.
     */
    private TipsPopupWindow tipsPopupWindow;
    private ImageView licence;
    private CircleImageView driver_carm;
    private ImageView contect;
    private SelectPicPopupWindow popuplicence;
    private PhotoDialog driverPhotoDialog;
    private PhotoDialog driverCardPhotoDialog;
    /**
     * Intent extra read in initData. When it is non-empty, both the back button and a successful
     * save start DriverManager before finishing.
     */
    private String flag;
    private Bundle bundle;
    private HintDialog1 hintDialog;
    private EditText drivername;
    private EditText drivertel;
    private ImageLoader imageLoader;
    /**
     * Scaled, cropped driver photo set by handleCrop. It stays null until a crop succeeds and is
     * uploaded as head_pic.
     */
    private File file;
    /**
     * Scaled licence image from request 3 or 4. It is uploaded as driving_licence and must be
     * non-empty before checkedComitInfo will send anything.
     */
    private File licenceFile;
    String head_pic;
    String licence_path;
    String driver_carm_path;
    String str1;
    private File cFile;
    /**
     * Holds the number taken from the last contact pick. It is reset to null at the start of each
     * pick.
     */
    private String tel;
    /**
     * Camera output target for the licence capture. Request 3 reads the image from this same file,
     * not from the returned intent, so it must be assigned before the camera intent starts.
     */
    private File licanceFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adddriver);
        // Binding must come before init, because addListener sets click listeners on the bound
        // fields, which stay null until bind runs.
        ButterKnife.bind(this);
        init();
        initData();
    }


    private void initData() {
        tvTitle.setText("添加司机");
        linearHeadRight.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);


        // Read once here. Only the tv_back click and a success status in checkedStatus consult it
        // later.
        flag = getIntent().getStringExtra("flag");

    }

    /**
     * Finds the views that are not bound by ButterKnife and builds the two photo dialogs. The
     * driver-photo dialog leads into Crop's request codes, and the licence dialog leads into
     * request codes 3 and 4, which onActivityResult handles directly with no crop.
     */
    private void init() {
        driver_carm = (CircleImageView) findViewById(R.id.driver_carm);
        licence = (ImageView) findViewById(R.id.licence);
        drivername = (EditText) findViewById(R.id.drivername);
        drivertel = (EditText) findViewById(R.id.drivertel);
        contect = (ImageView) findViewById(R.id.contect);
        /**
         * 设置头像提交的对话框
         */
        driverPhotoDialog = new PhotoDialog(this);
        driverPhotoDialog.setOnPhotoListener(new PhotoDialog.OnPhotoListener() {
            @Override
            public void onCamera() {
                Crop.takePick(AddDriverActivity.this);
            }

            @Override
            public void onPhoto() {
                Crop.pickImage(AddDriverActivity.this);
            }
        });

        /**
         * 设置驾驶证上传对话框
         */
        driverCardPhotoDialog = new PhotoDialog(this);
        driverCardPhotoDialog.setOnPhotoListener(new PhotoDialog.OnPhotoListener() {
            @Override
            public void onCamera() {
                Intent intent=new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                licanceFile = new File(Environment.getExternalStorageDirectory()+"/222.jpg");
                Uri uri = Uri.fromFile(licanceFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                startActivityForResult(intent, 3);

            }

            @Override
            public void onPhoto() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Any image type is accepted. Request 4 then has to turn the returned Uri into a
                // file path.
                startActivityForResult(intent, 4);
            }
        });

        imageLoader = ImageLoader.getInstance();
        addListener();
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        driver_carm.setOnClickListener(this);
        licence.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        contect.setOnClickListener(this);

        realPhone.setOnClickListener(this);
        realName.setOnClickListener(this);
        realDriverPhoto.setOnClickListener(this);
        realDriverCard.setOnClickListener(this);

        // Registered here and unregistered in onDestroy. onEventMainThread is the receiving
        // method.
        EventBus.getDefault().register(this);

        drivername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit returns the tip to its normal colour, undoing the red set by
                // checkedComitInfo or checkedStatus.
                tvNameTips.setTextColor(getResources().getColor(R.color.word_333));
            }
        });

        drivertel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same reset for the phone tip, which save validation or a duplicate-number status
                // may have turned red.
                tvTellTips.setTextColor(getResources().getColor(R.color.word_333));
            }
        });

    }



    @Override
    public void onClick(View view) {
        // Each row and the view inside it share one handler: the photo row and the round image
        // both open the driver-photo dialog, and the licence row and image both open the licence
        // dialog.
        switch (view.getId()) {
            case R.id.real_driver_photo:
            case R.id.driver_carm:
                driverPhotoDialog.showDialog();
                break;
            case R.id.real_name:
                // A tap on the row itself, not only on the field, opens the keyboard on the
                // matching EditText.
                KeyBoardUtil.showKeyboard(drivername);
                drivername.requestFocus();
                break;
            case R.id.real_phone:
                KeyBoardUtil.showKeyboard(drivertel);
                drivertel.requestFocus();
                break;
            case R.id.contect:
                 /*从通讯录中选择联系人*/
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is handled by the contact branch of onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.real_driver_card:
            case R.id.licence:

                driverCardPhotoDialog.showDialog();
                break;

            case R.id.tv_back:
                /**
                 * 如果是从司机管理界面进入，则直接返回到司机管理界面
                 */
                if (!TextUtils.isEmpty(flag)) {
                    Intent intent2 = new Intent(AddDriverActivity.this, DriverManager.class);
                    startActivity(intent2);
                }

                finish();
                break;
            case R.id.tv_save:
                checkedComitInfo();

                break;
            default:

                break;
        }
    }

    /**
     * Checks photo, name, phone and licence in that order and stops at the first failure, showing
     * a toast and turning that item's tip red. Only when all four pass does it show the dialog and
     * call completeInfo.
     */
    private void checkedComitInfo() {
        /**
         * 上传的司机照片为空时
         */
        if (file == null) {
            ToastUtils.showToast(this, "请上传司机照片");
            tvPhotoTips.setTextColor(getResources().getColor(R.color.red));
        } else if (file.length() <= 0) {
            ToastUtils.showToast(this, "请上传司机照片");
            tvPhotoTips.setTextColor(getResources().getColor(R.color.red));
        } else {

            /**
             * 上传的司机姓名为空时
             */
            String dNmae = StringUtil.getEditeString(drivername);
            if (dNmae.length() <= 0) {
                ToastUtils.showToast(this, "请输入司机姓名");
                tvNameTips.setTextColor(getResources().getColor(R.color.red));
            } else {

                /**
                 * 上传的司机的手机号为空时
                 */
                String telNum = StringUtil.getEditeString(drivertel);
                // matches() needs the whole string to fit. For example, 13812345678 passes (1,
                // then 3, then nine digits), while +8613812345678 or a twelve-digit number fails.
                String telRegex = "[1][123564789]\\d{9}";//第1位为数字1，第二位为1-9中除0以外的数字，后面是9位0～9的数字。
                if (telNum.length() <= 0) {
                    ToastUtils.showToast(this, "请输入司机手机号码");
                    tvTellTips.setTextColor(getResources().getColor(R.color.red));
                } else if (!telNum.matches(telRegex)) {
                    ToastUtils.showToast(this, "手机号码格式不正确");
                    tvTellTips.setTextColor(getResources().getColor(R.color.red));
                } else {
                    /**
                     * 上传驾驶证照片为空时
                     */
                     if (licenceFile == null) {
                         ToastUtils.showToast(this, "请上传驾驶证");
                         tvDriverCardTips.setTextColor(getResources().getColor(R.color.red));
                    } else {
                         // The licence size check returns early by itself, while the checks above
                         // rely on their else branches.
                         if(licenceFile.length()<=0){
                             ToastUtils.showToast(this, "请上传驾驶证");
                             tvDriverCardTips.setTextColor(getResources().getColor(R.color.red));
                             return ;
                         }

                        /**
                         * 动画弹出提示dialog
                         */
                        hintDialog = new HintDialog1(this);
                        hintDialog.showHintDialog("提交中...");

                        /**
                         * 联网上传司机信息
                         */

                        completeInfo(TokenUtil.getToken(this), dNmae, telNum);
                    }
                }
            }
        }


    }


    /**
     * Sends a multipart POST with the token, name, phone, a signature and both images. The secret
     * is the lower-cased MD5 of token, trueName and mobile_num joined in that order with
     * Security.url, so changing any value or the order changes the signature.
     */
    public void completeInfo(final String token, final String trueName, final String mobile_num) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", token);
        params.addBodyParameter("true_name", trueName);
        params.addBodyParameter("mobile_num", mobile_num);
        params.addBodyParameter("secret", Security.MD5(token + trueName + mobile_num + Security.url).toLowerCase());
        params.addBodyParameter("head_pic", file, "image/jpg");
        // The MIME type comes from the licence path's extension, for example /x/lic.png gives
        // image/png. With no dot, lastIndexOf returns -1 and the whole path follows image/.
        params.addBodyParameter("driving_licence",licenceFile, "image/"+licenceFile.getAbsolutePath().substring(licenceFile.getAbsolutePath().lastIndexOf(".") + 1));
        HttpUtils httpUtils = new HttpUtils();
        // Start time for the request duration logged in onSuccess.
        final long time = System.currentTimeMillis();
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.addDriverURL, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                hintDialog.dismissDialog1();

                LogUtil.myLog("AddDriverActivity:" + objectResponseInfo.result);
                String str = objectResponseInfo.result;
                // The body may start with a U+FEFF byte-order mark. It is cut off and the rest
                // trimmed so that Security.decrypt receives only the payload.
                if( str.startsWith("\uFEFF")){
                    str = str.substring(1).trim();
                }
                LogUtil.myLog("AddDriverActivity:"+Security.decrypt(str));
                BaseEntity base = JSON.parseObject(Security.decrypt(str), BaseEntity.class);
                // A null parse result ends here with the same message as a network failure.
                if (base == null) {
                    ToastUtils.showToast(AddDriverActivity.this, "添加失败，请重试");
                    return;
                }
                Log.e(TAG, "onSuccess: " + (System.currentTimeMillis() - time));
                checkedStatus(base);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hintDialog.dismissDialog1();
                ToastUtils.showToast(AddDriverActivity.this, "添加失败，请重试");
            }
        });

    }

    /**
     * Turns the server status into feedback. Only status 1 changes stored state or leaves the
     * screen; every other code leaves the form as it is for another try.
     */
    private void checkedStatus(BaseEntity base) {
        switch (base.status) {
            case 1:
                Toast.makeText(this,"添加司机成功",Toast.LENGTH_SHORT).show();
                // Raises the locally stored driver count by one (2 becomes 3), then notifies both
                // broadcast receivers of the action string and EventBus subscribers of the
                // addition.
                int count = DriverCountShared.getDriverCount(this);
                DriverCountShared.saveDriverCount(this,++count);
                Intent intent = new Intent("添加司机");
                intent.putExtra("add", "addriver");
                sendBroadcast(intent);
                EventBus.getDefault().post(new EventEntity("add_car"));
                // Uses the same routing as the back button: with an empty flag the screen just
                // closes, otherwise DriverManager is started first.
                if (TextUtils.isEmpty(flag)) {
                    finish();
                } else {
                    Intent intent1 = new Intent(this,DriverManager.class);
                    startActivity(intent1);
                    finish();
                }
                break;
            case -1:
                Toast.makeText(this, "请求方式错误", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                ToastUtils.showToast(this, "手机号已存在");
                // The number is already registered, so the phone tip turns red, just as in local
                // validation.
                tvTellTips.setTextColor(getResources().getColor(R.color.red));
                break;
            case -3:
                ToastUtils.showToast(this, "司机姓名不能为空");
                tvNameTips.setTextColor(getResources().getColor(R.color.red));
                break;
            case -11:
                ToastUtils.showToast(this, "未登录");
                break;
            case 0:
                ToastUtils.showToast(this, "提交失败");
                break;
            default:
                // Any code not listed shows the server's own info text.
                ToastUtils.showToast(this, base.info);
                break;
        }
    }


    /**
     * Dispatches on the request code: Crop's codes feed the driver photo, 3 and 4 feed the
     * licence, and 1 feeds the contact picker. Only the first matching branch runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9162: 选择图片返回, 6709: 裁剪返回, 9163: 拍照返回
        if (requestCode == Crop.REQUEST_PICK) {
            if (data != null && data.getData() != null)
                beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == Crop.REQUEST_CAMERA && resultCode == RESULT_OK) {
            /**
             * 拍照返回结果
             */
            String filePath = Environment.getExternalStorageDirectory() + "/1111.jpg";
            // The scaled camera bitmap is inserted into the media store so Crop gets a content
            // Uri. If the insert returns null, no crop starts and file keeps its old value.
            Bitmap bitmap = PhotoUtil.scal(filePath);
            String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            if (insertedUri != null) {
                Uri cameraUri = Uri.parse(insertedUri);
                beginCrop(cameraUri);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }else if(requestCode == 3 && resultCode == Activity.RESULT_OK){
            Uri uri = Uri.fromFile(licanceFile);
            // scalePic returns the path that is then both displayed and uploaded as licenceFile.
            String path = PhotoUtil.scalePic(uri.getPath());
            imageLoader.displayImage("file:/" + path, licence);
            licenceFile = new File(path);
            Log.e(TAG, "onActivityResult: 拍照图片大小："+licenceFile.length() );
            tvDriverCardTips.setTextColor(getResources().getColor(R.color.word_333));
        } else if (requestCode == 4 && resultCode == RESULT_OK && null != data) {
            Uri uri = data.getData();
            // Tries the helper first. If it yields an empty path, the code queries the Uri's media
            // DATA column instead, and closes the cursor whether or not a row was found.
            String imgPath = GetPathFromUri4kitkat.getPath(this, data.getData());

            if (TextUtils.isEmpty(imgPath)) {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null, null);
                if (actualimagecursor != null && actualimagecursor.moveToFirst()) {
                    int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    imgPath = actualimagecursor.getString(actual_image_column_index);
                }
                if (actualimagecursor != null) {
                    actualimagecursor.close();
                }
            }

            // Only a null path is reported; in that case licenceFile keeps its earlier value.
            if (imgPath == null) {
                ToastUtils.showToast(this, "您选择的照片不存在");
            } else {
                imgPath = PhotoUtil.scalePic(imgPath);

                imageLoader.displayImage("file:/" + imgPath, licence);
                licenceFile = new File(imgPath);
                Log.e(TAG, "onActivityResult: 选择图片大小:"+licenceFile.length() );
                tvDriverCardTips.setTextColor(getResources().getColor(R.color.word_333));
            }
        }
        else if (requestCode == 1 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                ContentResolver cr = getContentResolver();
                // Reset so that a contact with no numbers leaves tel null, and the phone field
                // keeps what it had, instead of reusing the previous pick's number.
                tel = null;
                Cursor cur = cr.query(uri, null, null, null, null);
                while (cur.moveToNext()) {
                    int name_field = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    String contact = cur.getString(name_field);

                    /**
                     * 当司机姓名为空时自动填写司机姓名
                     */
                    if (TextUtils.isEmpty(drivername.getText().toString().trim())) {
                        drivername.setText(contact);

                    }


                    String ContactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                    // 查询该联系人的电话号码，有多个号码时取最后一个
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
                    while (phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        tel = phoneNumber;

                    }
                    // Each contact row gets its own phone cursor, which is closed before the next
                    // row; the outer cursor is closed after the loop.
                    phones.close();
                }
                cur.close();

                if (!TextUtils.isEmpty(tel)) {
                    // Removes spaces, backslashes and slashes, so 138 1234 5678 becomes
                    // 13812345678. Dashes or a +86 prefix stay in the text and then fail the phone
                    // check on save.
                    tel = tel.replace(" ", "");
                    tel = tel.replace("\\", "");
                    tel = tel.replace("/", "");
                    drivertel.setText(tel);
                    // Places the cursor after the last digit.
                    drivertel.setSelection(tel.length());
                }
            }
        }
    }


    /**
     * Crops to a square into one fixed cache file named cropped, so each crop overwrites the
     * previous output.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * On success the cropped image is scaled, shown in the round view and kept as file for upload.
     * Any result other than RESULT_OK or 404, such as a cancel, leaves file unchanged.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            String path = PhotoUtil.scalePic(uri.getPath());
            imageLoader.displayImage("file:/" + path, driver_carm);
            file = new File(path);

            tvPhotoTips.setTextColor(getResources().getColor(R.color.word_333));
        } else if (resultCode == 404) {
            // 裁剪出错
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Receives EventEntity posts on the main thread while registered, including the add_car event
     * this activity posts itself. The body does nothing with them.
     */
    public void onEventMainThread(EventEntity entity) {

    }

    /**
     * 负责显示提示信息的弹窗
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddDriverActivity"); // 统计页面
        MobclickAgent.onResume(this);
        // The popup is posted 200 ms later and anchored on tvNameTips. Because onPause dismisses
        // it without clearing the field, a later resume does not show it again.
        ivHeadRight.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipsPopupWindow == null) {
                    tipsPopupWindow = new TipsPopupWindow(
                            AddDriverActivity.this);
                    tipsPopupWindow.showAddDriverPopWindows(tvNameTips);
                }
            }
        }, 200);


    }

    /**
     * 负责关闭提示信息的弹窗
     */
    @Override
    protected void onPause() {
        super.onPause();
        // These page-end and pause calls pair with the page-start and resume calls made in
        // onResume.
        MobclickAgent.onPageEnd("AddDriverActivity");
        MobclickAgent.onPause(this);
        if (tipsPopupWindow != null) {
            tipsPopupWindow.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields through the ViewBinder's unbind and stops EventBus delivery to
        // this activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
