/*
 * Screen for editing or deleting one truck record, whose current plate, province, picture URL,
 * model, tonnage, id and is_del flag arrive as intent extras. The extras fill the form. The
 * picture is shown and also written as a JPEG to a cache file, and a later photo pick replaces
 * that file through crop and re-encode. Saving checks the form, builds a secret as the lowercase
 * MD5 of the joined field values plus Security.url, and posts the fields with the cache file as a
 * multipart request. Deleting posts a smaller signed request with is_del set to "2". On success
 * both paths post an EventBus event, send the same 添加车辆 broadcast and close the screen.
 */
package ixvevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import global.MyApplication;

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

import utils.ImageLoaderOptions;
import utils.JsonUtil;
import utils.LogUtil;
import utils.StringUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * The activity is the single click listener for its header views and also for the option views
 * inflated inside the model and tonnage dialogs, so onClick dispatches purely on view id.
 */
public class EditeCarActivity extends Activity implements View.OnClickListener {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;//右侧编辑图标
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;//右侧编辑文字
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.tv_save)
    TextView tvSave;
    private EditText carnum;
    private TextView tv_choosesf, tv_a, tv_b, tv_c, tv_d, tv_e;
    /**
     * Read once from the extras and sent unchanged by both save and delete; nothing on this screen
     * edits it.
     */
    private String truck_id = null;
    private String truck_type = null;
    private String AllPlate;
    private RelativeLayout relativeLayout, re_tone;
    private Dialog typeDialog;
    private String truck_modle;
    private Dialog toneDialog;
    private TextView tone_a, tone_b;
    private String truck_tonnage;
    private TextView chooscar;
    private TextView choosetone;
    private SlideSwitch slideSwitch;
    /**
     * Holds "0" or "1" as last set by the radio group or the slide switch, or the extras value. It
     * stays null if none of these supplied one.
     */
    private String is_del;
    private RadioGroup main_radio;
    private PhotoDialog photoDialog;
    private HintDialog1 hintDialog;
    @Bind(R.id.bt_delect)
    Button BtDelect;//删除按钮
    /**
     * This path and the file field below always name the same cache JPEG and are reassigned
     * together. commitInfo requires that file to exist and be non-empty before it uploads it.
     */
    String driver_carm_path;
    private File file;
    private String carType;
    private String sf;
    private String truck_license_plate;
    private String truck_pic;
    private String carTone;
    private Bundle bundle;
    private String TAG = this.getClass().getSimpleName();
    private ImageView iv_pic;
    private RadioGroup carTypeRdio;
    private RadioGroup tRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editecar);
        // Binding must happen before iniView, which uses the bound header fields. The image loader
        // is set up before iniData calls displayImage.
        ButterKnife.bind(this);
        MyApplication.initImageLoader(this);
        Intent intent = getIntent();
        // The launching intent must carry extras, because iniData reads this bundle directly.
        bundle = intent.getExtras();
        // Paired with unregister in onDestroy. The onEventMainThread method gives this
        // registration a subscriber method to find.
        EventBus.getDefault().register(this);
        iniView();
        iniData();
    }

    //初始化UI
    private void iniView() {
        // Finds and wires the remaining views. It must run before iniData, which writes into
        // carnum, chooscar, choosetone and slideSwitch.
        tvTitle.setText("编辑车辆");
        linearHeadRight.setVisibility(View.GONE);//将删除编辑按钮隐身
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this);
        BtDelect.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        carnum = (EditText) findViewById(R.id.carnum);   //车牌号
        tv_choosesf = (TextView) findViewById(R.id.tv_choosesf);
        tv_choosesf.setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        relativeLayout = (RelativeLayout) findViewById(R.id.rlcartype);  //选择车型按钮
        re_tone = (RelativeLayout) findViewById(R.id.rl_tone);          //选择吨位按钮
        main_radio = (RadioGroup) findViewById(R.id.main_radio);
        choosetone = (TextView) findViewById(R.id.choosetone);       //吨位
        iv_pic.setOnClickListener(this);
        chooscar = (TextView) findViewById(R.id.choosecartype);     //车类型
        relativeLayout.setOnClickListener(this);
        re_tone.setOnClickListener(this);
        // The radio group and the slide switch both write is_del, so whichever changed last
        // decides the value sent. "0" pairs with the can option and with the switch's open state.
        main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.can:
                        is_del = "0";
                        break;
                    case R.id.nocan:
                        is_del = "1";
                        break;
                }
            }
        });
        re_tone.setVisibility(View.VISIBLE);
        slideSwitch = (SlideSwitch) findViewById(R.id.ss_switch);//切换 is_del 的滑动按钮
        slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                is_del = "0";
            }

            @Override
            public void close() {
                is_del = "1";
            }
        });

        // Camera and gallery choices start the crop library's own intents. Their results come back
        // through onActivityResult.
        photoDialog = new PhotoDialog(this);
        photoDialog.setOnPhotoListener(new PhotoDialog.OnPhotoListener() {
            @Override
            public void onCamera() {
                Crop.takePick(EditeCarActivity.this);
            }

            @Override
            public void onPhoto() {
                Crop.pickImage(EditeCarActivity.this);
            }
        });
    }

    //初始化数据
    private void iniData() {
        // Fills the form from the extras. A missing plate or province leaves those views as laid
        // out, while missing model or tonnage falls back to the grey 请选择 placeholder.
        truck_license_plate = bundle.getString("truck_license_plate");//车牌号
        sf = bundle.getString("sf");
        if (sf != null) {
            tv_choosesf.setText(sf);
        }
        if (truck_license_plate != null) {
            carnum.setText(truck_license_plate);
            try {
                // Puts the cursor after the plate text. Position 5 is used only if that call
                // throws.
                carnum.setSelection(truck_license_plate.length());
            }catch (Exception e){
                carnum.setSelection(5);
            }
        }

        truck_pic=bundle.getString("truck_pic");    //车辆照片
        // The file is named before the load, which calls back at once for a picture already in memory.
        driver_carm_path=CommonParameter.getCameraCacheFile(this)+File.separator+System.currentTimeMillis()+".jpg";
        file=new File(driver_carm_path);
        // A final local copy, so the listener writes to the file named now even if handleCrop
        // later reassigns the file field.
        final File loadFile = file;
        // When loading completes, the bitmap is re-encoded at JPEG quality 80 into loadFile. That
        // is what lets commitInfo pass its photo checks without a new pick. On failure or cancel
        // nothing is written, so saving then reports that no photo is chosen.
        ImageLoader.getInstance().displayImage(truck_pic, iv_pic, ImageLoaderOptions.list_options,new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                try {
                    // Any error opening or compressing is only printed; the file may then be
                    // missing, and commitInfo will reject the save.
                    OutputStream outputStream =  new FileOutputStream(loadFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        truck_id = bundle.getString("truck_id");    //车辆id
        truck_tonnage = bundle.getString("truck_tonnage");  //车吨位
        truck_modle = bundle.getString("truck_models");    //车型
        // A road-service vehicle has no tonnage. A match on either the tonnage or the model forces
        // the model label, hides the tonnage row and clears truck_tonnage. Example: model 箱车 with
        // tonnage 路修 still shows 路修服务车.
        if("路修".equals(truck_tonnage)||"路修服务车".equals(truck_modle)){
            chooscar.setTextColor(Color.parseColor("#333333"));
            chooscar.setText("路修服务车");
            re_tone.setVisibility(View.GONE);
            truck_modle="路修服务车";
            truck_tonnage=null;
        }else {
            // Text colour marks state: #333333 for a real value, and #999999 with the 请选择
            // placeholder, which commitInfo treats as no choice.
            if (truck_modle != null) {
                chooscar.setTextColor(Color.parseColor("#333333"));
                chooscar.setText(truck_modle);   //车型
            } else {          //没选择
                chooscar.setTextColor(Color.parseColor("#999999"));
                chooscar.setText("请选择");
            }
            if (truck_tonnage!= null) {
                choosetone.setTextColor(Color.parseColor("#333333"));
                choosetone.setText(truck_tonnage);  //车吨位
            } else {
                choosetone.setTextColor(Color.parseColor("#999999"));
                choosetone.setText("请选择");
            }
        }

        // A null value leaves the switch untouched. Any value other than "0" turns it off.
        is_del = bundle.getString("is_del");
        if (is_del != null) {
            if (is_del.equals("0"))
                slideSwitch.setState(true);
            else
                slideSwitch.setState(false);
        }

    }


    @Override
    public void onClick(View view) {
        // Cases tv_a to tv_e and tone_a, tone_b come from dialog views, which get this listener
        // only in showTypeDialog and showToneDialog. Those cases therefore dismiss dialogs that
        // are already created.
        switch (view.getId()) {
            case R.id.iv_pic://选择车辆照片
                photoDialog.showDialog();
                break;
            case R.id.rl_tone://车吨位的按钮
                showToneDialog();
                break;
            case R.id.tv_back:
                // Only the 是 choice finishes the screen, dropping any edits; 否 keeps editing.
                DownDialog.showOkCancelDialog(EditeCarActivity.this, "是否取消编辑?", "是", "否", new DownDialog.SureListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            case R.id.tv_choosesf://选择省份
                Intent toChoose = new Intent(this, ChooseProvins.class);
                // Request code 101 is matched in onActivityResult, which reads the chosen province
                // from the sf extra.
                startActivityForResult(toChoose, 101);
                break;
            case R.id.rlcartype://车类型的按钮
                showTypeDialog();
                break;
            case R.id.can:
                is_del = "0";
                break;
            case R.id.nocan:
                is_del = "1";
                break;
            case R.id.bt_delect:   //删除
                DownDialog.showOkCancelDialog(this, "确定删除车辆？", "是", "否", R.drawable.red_submit_selector, new DownDialog.SureListener() {
                    @Override
                    public void onClick(View v) {
                        //请求网络 删除车辆
                        sendToSevice();
                    }
                });
                break;
            // Any ordinary body type shows the tonnage row again; only 路修服务车 hides it. The label
            // set here is what commitInfo later reads back as the model.
            case R.id.tv_a://车类型--普通
                chooscar.setText("普通");
                typeDialog.dismiss();
                re_tone.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_b://箱车
                chooscar.setText("箱车");
                typeDialog.dismiss();
                re_tone.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_c://全落地
                chooscar.setText("全落地");
                typeDialog.dismiss();
                re_tone.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_d://棚车
                chooscar.setText("棚车");
                typeDialog.dismiss();
                re_tone.setVisibility(View.VISIBLE);
                break;
            case  R.id.tv_e://路修服务车
                chooscar.setText("路修服务车");
                typeDialog.dismiss();
                re_tone.setVisibility(View.GONE);
                break;
            case R.id.tv_save://保存
                commitInfo();
                break;
            // The shown text, for example "3T", is what commitInfo reads and sends as
            // truck_tonnage.
            case R.id.tone_a: //吨位--3T
                choosetone.setText("3T");
                toneDialog.dismiss();
                break;
            case R.id.tone_b://5T
                choosetone.setText("5T");
                toneDialog.dismiss();
                break;

        }
    }//点击事件结束

    //发送到网络上
    private void sendToSevice() {
        // Deletes the truck. A fresh hint dialog is created for each request and is dismissed in
        // both callbacks.
        hintDialog = new HintDialog1(this);
        hintDialog.showHintDialog("提交中...");
        // The delete uses the is_del field with the fixed value "2". The secret is MD5 over
        // is_del, token and id in that order, followed by Security.url, then lowercased. Example:
        // token "t" and id "9" hash "2t9" plus Security.url.
        String is_Del = "2";
        String user_token = TokenUtil.getToken(this);
        String truck_id = EditeCarActivity.this.truck_id;
        String net = user_token + truck_id;
        String binany_net = is_Del + net;
        RequestParams params = new RequestParams();
        params.addBodyParameter("is_del", is_Del);
        params.addBodyParameter("user_token", user_token);
        params.addBodyParameter("truck_id", (truck_id));
        params.addBodyParameter("secret", Security
                .MD5(binany_net + Security.url).toLowerCase());
        // The timeout is 5000 ms; the save request instead uses the library default.
        HttpUtils httpUtils = new HttpUtils(5 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.delIsCar, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hintDialog.dismissDialog1();
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    // Strips a leading U+FEFF byte-order mark so decryption sees only the payload.
                    // An empty result skips all handling and leaves the screen open.
                    if (result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG + Security.decrypt(result));
                    UpdateCarBean entity = JsonUtil.json2Bean(Security.decrypt(result), UpdateCarBean.class);
                    // Status "1" means deleted. The delect_car event and the broadcast with
                    // add=addcar are sent before the screen closes. Any other status only toasts
                    // the server's info text.
                    if (entity.status.equals("1")) {//操作成功
                        EventBus.getDefault().post(new EventEntity("delect_car"));
                        ToastUtils.showToast(EditeCarActivity.this, "删除成功");
                        Intent intent = new Intent("添加车辆");
                        intent.putExtra("add", "addcar");
                        sendBroadcast(intent);
                        finish();
                    } else {//操作失败
                        ToastUtils.showToast(EditeCarActivity.this, entity.info);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure just closes the progress dialog, with no message shown.
                hintDialog.dismissDialog1();
            }
        });
    }

    //提交信息
    public void commitInfo() {
        // Validates and saves. Checks run in this order, and each failure toasts and returns
        // before any request: plate, picture file, model, then tonnage.
        AllPlate = StringUtil.getEditeString(carnum);
        if (AllPlate.length() <= 0) {
            ToastUtils.showToast(this, "车牌号不能为空");
            return;
        }
        // All three photo checks give the same message. Together they require that the loaded or
        // cropped JPEG was actually written and is non-empty.
        if (file == null || driver_carm_path == null) {
            ToastUtils.showToast(this, "未选择司机相片");
            return;
        }
        if (!file.exists()) {
            ToastUtils.showToast(this, "未选择司机相片");
            return;
        }
        if (file.length() <= 0 || driver_carm_path.length() <= 0) {
            ToastUtils.showToast(this, "未选择司机相片");
            return;
        }
        // Model and tonnage are read back from the shown text rather than from the extras, so the
        // 请选择 placeholder counts as no choice.
        truck_modle = chooscar.getText().toString().trim();
        if (truck_modle == null || truck_modle.length() <= 0 || "请选择".equals(truck_modle)) {
            ToastUtils.showToast(this, "未选择车型");
            return;
        }
        truck_tonnage = choosetone.getText().toString().trim();//吨位
        // For 路修服务车 the tonnage is dropped even if a value is still shown, so the next check
        // passes and completeInfo omits the field. Example: 路修服务车 with 5T on screen sends no
        // truck_tonnage.
        if(truck_modle.equals("路修服务车")){
            truck_tonnage=null;
        }
        // For any other model, an empty or placeholder tonnage stops the save here.
        if (truck_tonnage == null || truck_tonnage.length() <= 0 || "请选择".equals(truck_tonnage)) {
            if(!truck_modle.equals("路修服务车")){
                ToastUtils.showToast(this, "未选择吨位");
                return;
            }
            truck_tonnage=null;
        }
        //请求网络 编辑车辆
        hintDialog = new HintDialog1(this);
        hintDialog.showHintDialog("提交中...");
        // The cache file path, not the original picture URL, is passed as the picture to upload.
        completeInfo(TokenUtil.getToken(this), truck_id, sf, AllPlate, truck_modle, truck_tonnage, driver_carm_path, is_del);
    }

    //检测返回结果
    private void checkedStatus(BaseEntity brc) {
        // Maps the numeric status. 1 mirrors the delete success path but posts editer_car; -1, 0
        // and -11 have fixed messages; anything else shows the server's info text.
        Log.e("editor","checkedStatus: "+brc.status);
        switch (brc.status) {
            case -1://请求方式错误
                ToastUtils.showToast(this, "请求方式错误");
                break;
            case 1:
                EventBus.getDefault().post(new EventEntity("editer_car"));
                ToastUtils.showToast(EditeCarActivity.this, "编辑车辆成功");
                Intent intent = new Intent("添加车辆");
                intent.putExtra("add", "addcar");
                sendBroadcast(intent);
                finish();
                break;
            case 0:
                ToastUtils.showToast(this, "失败");
                break;
            case -11:
                ToastUtils.showToast(this, "未登录");
                break;
            default:
                ToastUtils.showToast(this, brc.info);
                break;
        }
    }
    //选择图片来源
    private void showDialog(ImageView img, int command, int number) {
        // Item 0 opens the gallery picker and any other item opens the camera, the same two paths
        // as the photo dialog. img only supplies the context for the builder.
        CharSequence[] str = {"相册", "相机"};
        new AlertDialog.Builder(img.getContext())
                .setTitle("选择图片来源")
                .setItems(str, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            //从图库选择
                            Crop.pickImage(EditeCarActivity.this);
                        } else {
                            //调用相机
                            Crop.takePick(EditeCarActivity.this);
                        }

                    }
                }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick goes straight to crop. The crop result is handled whatever its result
        // code, so handleCrop sees cancels and errors too.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            //裁剪之后，提交图片
            handleCrop(resultCode, data);
        } else if (requestCode == Crop.REQUEST_CAMERA && resultCode == RESULT_OK) {
            //对照相图片进行压缩
            String bitPath=Environment.getExternalStorageDirectory()+"/"+"1111.jpg";
            Bitmap bitmap=PhotoUtil.scal(bitPath);
            String insertedUri = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, null,null);
            // insertImage returns null when it cannot store the bitmap; then no crop starts and
            // the current photo stays.
            if (insertedUri != null) {
                beginCrop(Uri.parse(insertedUri));
            }
        }
        // Checked apart from the chain above. Null data returns early and keeps the previous sf.
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            sf = data.getStringExtra("sf");
            if (sf == null) {
                ToastUtils.showToast(this, "您还未选择车辆省份");
            } else {
                tv_choosesf.setText(sf);
            }
        }
    }//activity的回调数据结束

    //请求网络----编辑车辆
    public void completeInfo(String user_token, String truck_id, String province, String truck_license_plate, String truck_models, String truck_tonnage,String truck_pic, String is_del) {
        // The secret joins truck_id, province, token, model, tonnage (only when non-empty), plate
        // and is_del in exactly this order, then Security.url, and takes the lowercase MD5. Field
        // order and the tonnage skip must stay in step with the body parameters. A null argument
        // such as an unset is_del is appended as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append(truck_id).append(province).append(user_token).append(truck_models);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("truck_id", truck_id);
        requestParams.addBodyParameter("province", province);
        requestParams.addBodyParameter("user_token", user_token);
        requestParams.addBodyParameter("truck_models", truck_models);
        if (!TextUtils.isEmpty(truck_tonnage)) {
            requestParams.addBodyParameter("truck_tonnage", truck_tonnage);
            builder.append(truck_tonnage);
        }
        builder.append(truck_license_plate).append(is_del);
        requestParams.addBodyParameter("truck_license_plate", truck_license_plate);
        requestParams.addBodyParameter("is_del", is_del);
        requestParams.addBodyParameter("secret", Security.MD5(builder + Security.url).toLowerCase());
        // The MIME type comes from the file extension, so a .jpg path gives image/jpg.
        requestParams.addBodyParameter("truck_pic", new File(truck_pic), "image/"+truck_pic.substring(truck_pic.lastIndexOf(".")+1));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.editeCarURL, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("editCar",responseInfo.result);
                hintDialog.dismissDialog1();
                String result =  responseInfo.result;
                if (result.startsWith("\ufeff")) {
                    result = result.substring(1).trim();
                }
                // The response is decrypted, then parsed into BaseEntity. A null entity toasts a
                // failure without reaching checkedStatus.
                BaseEntity baseEntity = JSON.parseObject(Security.decrypt(result), BaseEntity.class);
                if (baseEntity == null) {
                    ToastUtils.showToast(EditeCarActivity.this, "编辑失败，请重试");
                    return;
                }
                checkedStatus(baseEntity);
            }

            @Override
            public void onFailure(HttpException e, String s) {

                hintDialog.dismissDialog1();
                ToastUtils.showToast(EditeCarActivity.this, "编辑失败，请重试");
            }
        });
    }

    //车型
    private void showTypeDialog() {
        // Builds a new untitled, bottom-anchored dialog on every call. It spans the screen width,
        // is 274dp high and has a transparent window background.
        typeDialog = new Dialog(this);
        typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = android.view.View.inflate(this, R.layout.cartype_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);

        typeDialog.setContentView(view);
        Window dialogWindow = typeDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth();
        lp.height = StringUtil.dip2px(EditeCarActivity.this, 274);
        dialogWindow.setAttributes(lp);
        typeDialog.show();
        dialogWindow.setContentView(view);
        // The five option views are found after show and get this activity as listener. Their ids
        // select the model cases in onClick, which also dismisses typeDialog.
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

    //吨位
    private void showToneDialog() {
        // Same bottom-sheet pattern as the model dialog, but 110dp high with two options that
        // onClick maps to 3T and 5T.
        toneDialog = new Dialog(this);
        toneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = android.view.View.inflate(this, R.layout.tone_intem, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        toneDialog.setContentView(view);

        Window dialogWindow = toneDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth();
        lp.height = StringUtil.dip2px(EditeCarActivity.this, 110);
        dialogWindow.setAttributes(lp);
        toneDialog.show();
        tone_a = (TextView) view.findViewById(R.id.tone_a);
        tone_b = (TextView) view.findViewById(R.id.tone_b);
        tone_a.setOnClickListener(this);
        tone_b.setOnClickListener(this);
    }

    //拍照已裁剪
    private void beginCrop(Uri source) {
        // Each crop writes to the same cropped file in the app cache directory, overwriting the
        // last result, and is forced square.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    //拍照处理回调
    private void handleCrop(int resultCode, Intent result) {
        // On success the cropped image goes through PhotoUtil.dealTakePhoto, and the returned
        // bitmap is re-encoded at JPEG quality 80 into a new cache file. That file becomes what
        // the next save uploads. Result code 404 toasts the crop error's message; other codes do
        // nothing.
        if (resultCode == RESULT_OK) {
            Uri uri = Crop.getOutput(result);
            Bitmap bitmap=PhotoUtil.dealTakePhoto(file,uri,iv_pic);
            // A new timestamped name gives each cropped picture its own file, and path and file
            // are reassigned together so commitInfo checks the file it will upload.
            driver_carm_path=CommonParameter.getCameraCacheFile(EditeCarActivity.this)+File.separator+System.currentTimeMillis()+".jpg";
            file=new File(driver_carm_path);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when compress throws.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty on purpose: it gives the registration in onCreate a subscriber method, and events
     * delivered here are ignored.
     */
    public void onEventMainThread(EventEntity eventEntity) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one given to onPageEnd in onPause for the page
        // to be counted.
        MobclickAgent.onPageStart("EditCarActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditCarActivity"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two bindings made in onCreate, the event bus registration and the view
        // binding.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
