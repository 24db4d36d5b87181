/*
 * Checks a server for a newer app version and, depending on the reply, offers either a blocking
 * update dialog or a background download service. In the dialog path the APK is downloaded to
 * external storage, its signing certificates are compared with those of the running app, and only
 * on a match is the system installer opened. getServerVersion is the entry point; the async
 * callback chooses showUpdateDialog or showDia. The static bar, progressDialog and updateDialog
 * fields are shared between the dialog builders and the download callbacks, so each dialog must be
 * created before any callback that touches it runs.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.CheckedBean;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import mydialog.DownDialog;

import server.DownLoadServer;

import dralebex.AllUrLl;

/**
 * app版本更新
 */
public class UpdateUtil {

    /**
     * Set by showProgressDialog; the confirm-path download writes a 0 to 100 percentage into it
     * from onLoading.
     */
    static ProgressBar bar ;
    /**
     * Dismissed by both download callbacks in the confirm path; showProgressDialog must have run
     * first or these callbacks would find it unset.
     */
    static Dialog progressDialog;
    /**
     * Assigned at the end of showUpdateDialog, before the user can press either button whose
     * listener dismisses it.
     */
    static Dialog updateDialog;

    // 拦截返回键，使对话框无法被返回键关闭
    static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back press, with repeat count 0, is consumed; key repeats and every
            // other key return false and get the dialog's normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * [获取应用程序版本名称信息]
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flags 0 are enough here because only versionName is read.
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    public static void getServerVersion(final Activity act) {
        String common = SystemUtils.getCommon(act);

        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        params.addBodyParameter("common", common);
        // The secret is the lower-cased MD5 of common followed by Security.url, so it is derived
        // from the same common value sent beside it.
        params.addBodyParameter("secret", Security.MD5(common + Security.url).toLowerCase());
        // The POST runs asynchronously; onFailure is empty, so a network error shows nothing and
        // no update is offered.
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.checkedVersionURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {

                String result = responseInfo.result;
                if (result != null) {
                    // The response body is encrypted; it is decrypted once for this log line and a
                    // second time for parsing.
                    Log.e("Update", "onSuccess: " + Security.decrypt(result));
                    CheckedBean bean = JsonUtil.json2Bean(Security.decrypt(result), CheckedBean.class);
                    // With status 1 and has_update 1, a forced update (force_update "1") shows the
                    // update dialog; any other update offers the download through DownLoadServer.
                    if (bean.status == 1) {
                        if (TextUtils.equals(bean.data.force_update, "1")) {
                            if (bean.data.has_update == 1) {
                                showUpdateDialog(act, bean);
                            }
                        } else if (bean.data.has_update == 1) {
                            showDia(act, bean.data.version_file_apk);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Builds the forced-update dialog from bean.data; its cancel button starts a quiet WIFI-only
     * download, its confirm button downloads with a progress dialog and then installs.
     */
    private static void showUpdateDialog(final Activity act, final CheckedBean bean) {
        View view = View.inflate(act, R.layout.dialog_update, null);
        TextView tvVersion = (TextView) view.findViewById(R.id.tvVersion);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        RelativeLayout confirm = (RelativeLayout) view.findViewById(R.id.confirm);
        RelativeLayout cancle = (RelativeLayout) view.findViewById(R.id.cancle);
        final File file = getApkFile(bean);
        // With no usable target path the method returns before the dialog is built, so the user
        // sees nothing.
        if (file == null) {
            return;
        }
        tvVersion.setText("发现新版本 V" + bean.data.version_subject);
        tvContent.setText(bean.data.version_content);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();

                // Re-downloads when the file is missing or shorter than filesize megabytes; e.g.
                // filesize "12.5" gives 12.5*1024*1024 = 13107200 bytes, so a 10000000-byte
                // partial file triggers downloadFile.
                if (!file.exists()) {
                    downloadFile(act, bean);
                } else if (file.length() < Float.parseFloat(bean.data.filesize) * 1024 * 1024) {
                    downloadFile(act, bean);
                } else {
                    Log.e("tag", "文件下载没问题");
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 500 ms of the last accepted one is ignored, so a double tap
                // does not start two downloads.
                if (!Utils.isFastClick()) {
                    updateDialog.dismiss();
                    // The progress dialog is shown before the download starts so that bar and
                    // progressDialog exist when onLoading and the result callbacks fire.
                    showProgressDialog(act);


                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.download(bean.data.version_file_apk, file.getAbsolutePath(), true, true, new
                                    RequestCallBack<File>() {

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // A file whose certificates don't match the app's is deleted so that
                            // the next attempt downloads it afresh instead of reusing it.
                            if (!hasSameSignature(act, responseInfo.result)) {
                                Log.e("tag", "apk signature mismatch");
                                responseInfo.result.delete();
                                return;
                            }
                            // ACTION_VIEW with the package-archive MIME type hands the APK file
                            // URI to the system installer.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(responseInfo.result), "application/vnd.android" +
                                    ".package-archive");
                            act.startActivity(intent);
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.e("tag", "error:" + msg);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                // This exact message text is handled as a finished download: the
                                // file already on disk goes through the same signature check and
                                // install as in onSuccess.
                                if (msg.equals("maybe the file has downloaded completely")) {
                                    progressDialog.dismiss();
                                    if (!hasSameSignature(act, file)) {
                                        Log.e("tag", "apk signature mismatch");
                                        file.delete();
                                        return;
                                    }
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android" +
                                            ".package-archive");
                                    act.startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            Log.e("tag", "" + ((float) current / total));
                            // The division is done in float so the fraction isn't truncated to 0;
                            // e.g. current 3000000 of total 12000000 gives 0.25, shown as 25.
                            bar.setProgress((int) ((float) current / total * 100));
                        }
                    });
                }
            }
        });
        // The dialog is built after both listeners are attached; with the back-key listener and
        // outside touches disabled, only the two buttons close it.
        updateDialog = new Dialog(act, R.style.dialog);
        updateDialog.setOnKeyListener(keylistener);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setContentView(view);
        updateDialog.show();
    }

    private static void downloadFile(Activity act, final CheckedBean bean) {
        // Off WIFI the method does nothing, so the cancel path then leaves the APK missing or
        // partial.
        if (NetWorkInfoUtil.GetNetworkType(act).equals("WIFI")) {
            File file = getApkFile(bean);
            if (file == null) {
                return;
            }
            HttpUtils httpUtils = new HttpUtils();
            // A silent download with no dialog; its results are only logged, and the file is left
            // on disk for a later check in showUpdateDialog.
            httpUtils.download(bean.data.version_file_apk, file.getAbsolutePath(), true, true, new RequestCallBack<File>
                    () {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    Log.e("tag", "下载成功");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.e("tag", "error:" + msg);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    Log.e("tag", "" + ((float) current / total));
                }
            });
        }
    }

    /**
     * Places the APK in the external storage root under a name built from version_subject and
     * returns null when the canonical parent isn't that root; e.g. version_subject "1/2" resolves
     * into a subfolder and is rejected. An IOException also gives null.
     */
    private static File getApkFile(CheckedBean bean) {
        File dir = Environment.getExternalStorageDirectory();
        File file = new File(dir, "Sample_Driver" + bean.data.version_subject + ".apk");
        try {
            if (!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Returns false when the file is absent, can't be parsed as an archive, carries no signatures,
     * or the app's own package can't be looked up; true only when both signature arrays are equal
     * element by element in the same order.
     */
    private static boolean hasSameSignature(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo reads the package info from the APK file without installing it.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each call creates a new dialog and progress bar and overwrites the shared fields, so
     * callbacks use the most recent ones.
     */
    private static void showProgressDialog(Activity act) {
        View view = View.inflate(act, R.layout.dialog_update_progress, null);
        bar = (ProgressBar) view.findViewById(R.id.progress);
        progressDialog = new Dialog(act, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(keylistener);
        progressDialog.setContentView(view);
        progressDialog.show();
    }

    /**
     * Only the OK listener is given: it starts DownLoadServer with the APK URL as the "url" extra;
     * cancel just closes the dialog.
     */
    private static void showDia(final Activity act, final String url) {
        DownDialog.showOkCancelDialog(act, "已经有新版，点击确定开始更新", "确定", "取消",
                new DownDialog.SureListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(act, DownLoadServer.class);
                        intent.putExtra("url", url);
                        act.startService(intent);
                    }
                });

    }

    private static void installApk(final Activity act, final float version, float newVersion) {

        final File apkfile = new File("/storage/emulated/0/示例救援.apk");

        if (!apkfile.exists() || apkfile.length() / 1024 / 1024 + 0.1 < 0) {
            return;
        }

        // Offers to install when the server version is higher or reported as 0; otherwise the
        // stored APK is deleted.
        if (version < newVersion || newVersion == 0) {
            // 有最新

            DownDialog.showOkCancelDialog(act, "下载完毕,是否安装?", "确定", "取消",
                    new DownDialog.SureListener() {
                        @Override
                        public void onClick(View view) {
                            // Same certificate gate as the dialog path; on a mismatch the prompt
                            // closes without opening the installer.
                            if (!hasSameSignature(act, apkfile)) {
                                return;
                            }
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                                    "application/vnd.android.package-archive");
                            act.startActivity(i);
                        }
                    });
        } else {
            // 删除
            if (apkfile.exists()) {
                apkfile.delete();
            }
        }

    }

    /**
     * Installs the APK at the fixed path without prompting, but only after the certificate check;
     * on a missing file or mismatch it returns silently.
     */
    public static void installApk(Activity act) {
        final File apkfile = new File("/storage/emulated/0/示例救援.apk");
        if (!hasSameSignature(act, apkfile)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        act.startActivity(i);
    }
}
