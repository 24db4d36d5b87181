/*
 * A service that fetches the server's version number when it is created, and downloads an APK from
 * the URL given in each start intent. getServerVersion fills newVersion asynchronously.
 * onStartCommand saves the download to external storage and, on success, broadcasts a "down" extra
 * on the same action that MyReceiver forwards its messages with. installApk compares the installed
 * versionName with newVersion to choose between offering the install dialog and deleting the file,
 * so it depends on the version request having answered first.
 */
package server;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;

import ixvevik.HomeActivity;

import bean.CheckedBean;

import com.brivanor.banya.core.http.Security;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import mydialog.NoOrYes;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;

public class DownLoadServer extends Service {

    String url;
    String fileName = null;
    private File apkfile;
    /**
     * Stays null until the version request succeeds with status 1; a failed request leaves it
     * unset.
     */
    private Float newVersion;
    private Activity home = new HomeActivity();

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 请求服务器，获得新版本的版本号，用来判断新版本是否存在
         */
        getServerVersion();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags,
                              int startId) {
        // A sticky restart after the system killed the service brings no intent and no URL.
        if (intent == null) return START_NOT_STICKY;
        // The start intent is expected to carry extras holding a "url" string.
        url = intent.getExtras().getString("url");
        LogUtil.myLog(url);
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showToast(this, "SD卡不存在，下载失败");
            // Without mounted external storage the service only shows a toast and starts no
            // download.
            return super.onStartCommand(intent, flags, startId);
        } else
            fileName = getSDPath() + "/示例救援.apk";// 保存在sd卡的名字

        HttpUtils httpUtils = new HttpUtils();
        // Progress updates are ignored and failures are only logged, so the broadcast in onSuccess
        // is the only signal that the file is ready.
        httpUtils.download(url, fileName, true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                ToastUtils.showToast(DownLoadServer.this, "下载完成");
                Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
                msgIntent.putExtra("down", "down");
                sendBroadcast(msgIntent);
            }

            @Override
            public void onStart() {
                super.onStart();
                ToastUtils.showToast(DownLoadServer.this, "下载中...");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.myLog(msg);
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }


    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    //安装apk
    public void installApk() {
        apkfile = new File("/storage/emulated/0/示例救援.apk");//存放apk的文件索引
        if (!apkfile.exists()) {
            return;
        } else {
            LogUtil.myLog("服务的文件存在");
            int version = 0;
            try {
                // versionName must be a plain integer string. Otherwise parsing throws, version
                // stays 0, and any positive server version counts as newer; for example, a
                // versionName of "1.2" against server version 3.0 still shows the dialog.
                version = Integer.parseInt(getVersionName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The int is widened to float for the comparison. An installed 3 against a server 3.5
            // offers the install, while 3 against 3.0 deletes the file.
            if (version < newVersion) {
                NoOrYes.showOkCancelDialog(DownLoadServer.this, "下载完毕,是否安装?", "确定", "取消", new NoOrYes.SureListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                                "application/vnd.android.package-archive");
                        getApplicationContext().startActivity(i);
                    }
                });
            } else {
                if (apkfile.exists()) {
                    apkfile.delete();
                }
            }
        }
    }

    //获取当前手机的SD卡路径
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        // sdDir is set only when storage is mounted; onStartCommand checks the same state before
        // calling this.
        return sdDir.toString();
    }

    /**
     * 请求服务器，返回新版本的版本号
     */
    private void getServerVersion() {

        RequestParams params = new RequestParams();

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.checkedVersionURL, params,
                new RequestCallBack<String>() {

					/**
					 * 请求成功回调
					 */
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        if (str == null) {
                            return;
                        }
                        // The response body is decrypted before JSON parsing. Only status 1 is
                        // taken as a valid answer, and version_subject must then parse as a float.
                        CheckedBean bean = JsonUtil.json2Bean(Security.decrypt(str),CheckedBean.class);

                        if (bean.status == 1) {
                            newVersion = Float.parseFloat(bean.data.version_subject);

                        }
                    }

					/**
					 * 请求失败回调
					 */
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }

                });
    }
}
