/*
 * Resolves the folder that caches camera and crop images.
 */
package com.example.administrator.myapplication;

import android.app.Activity;

import java.io.File;

public class CommonParameter {
    /**
     * 拍照、裁剪后图片的缓存目录(缓存目录下的camera)，不存在时创建
     */
    public static String getCameraCacheFile(Activity activity) {
        File dir = activity.getExternalCacheDir();
        // getExternalCacheDir gives null when external storage is unavailable, so the internal
        // cache dir is used instead.
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        File camera = new File(dir, "camera");
        if (!camera.exists()) {
            camera.mkdirs();
        }
        return camera.getAbsolutePath();
    }
}
