package imageCrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks, shoots and crops images through the system's gallery, camera and crop activities. Every
 * result comes back to the caller's onActivityResult: REQUEST_PICK with the picked Uri as data,
 * REQUEST_CAMERA once the photo is written to {@link #CAMERA_FILE}, and REQUEST_CROP with the
 * cropped image written to the output Uri given to {@link #of}.
 */
public class Crop {
    public static final int REQUEST_CROP = 6709;
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CAMERA = 9163;
    /** Result code of a failed crop; the Throwable is under {@link #EXTRA_ERROR}. */
    public static final int RESULT_ERROR = 404;
    public static final String EXTRA_ERROR = "error";
    /** Where the camera writes; callers read it back as external storage + "/1111.jpg". */
    public static final String CAMERA_FILE = "1111.jpg";

    /** The output of the last crop started, for a crop app that answers without data. */
    private static Uri lastOutput;

    private Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(source, "image/*");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", "JPEG");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    /**
     * 裁剪source，结果写到destination
     */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /**
     * 裁剪框为1:1
     */
    public Crop asSquare() {
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        return this;
    }

    public void start(Activity activity) {
        lastOutput = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * 裁剪结果的Uri
     */
    public static Uri getOutput(Intent result) {
        if (result != null) {
            Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                return output;
            }
        }
        return lastOutput;
    }

    /**
     * 裁剪出错的原因
     */
    public static Throwable getError(Intent result) {
        Throwable error = result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
        return error != null ? error : new Throwable("裁剪失败");
    }

    /**
     * 从相册选图
     */
    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * 拍照，照片存到外部存储根目录的1111.jpg
     */
    public static void takePick(Activity activity) {
        File file = new File(Environment.getExternalStorageDirectory(), CAMERA_FILE);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }
}
