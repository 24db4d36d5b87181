/*
 * Image helpers for the photo flow. scal loads a downscaled bitmap through CompressImageHelper,
 * and scalePic saves that bitmap as a temporary JPEG and returns its path. rotaingImageView turns
 * a bitmap upright by its file's EXIF orientation. dealTakePhoto decodes a crop result into an
 * ImageView. On failure the helpers fall back quietly (original path, unchanged bitmap or null)
 * and only print the exception.
 */
package imageCrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.CompressImageHelper;

public class PhotoUtil {
    /** Longest side, in pixels, that scal and scalePic keep. */
    private static final int MAX_SIDE = 1024;

    /**
     * 按比例缩小读取图片，长边不超过1024；读取失败为null
     */
    public static Bitmap scal(String path) {
        return CompressImageHelper.compressImageFromFileOne(path, MAX_SIDE, MAX_SIDE);
    }

    /**
     * 缩小后的图片以JPEG(质量80)另存到临时目录
     *
     * @return 新图片的路径；读取或保存失败时为原路径
     */
    public static String scalePic(String path) {
        Bitmap bitmap = scal(path);
        if (bitmap == null) {
            return path;
        }
        // A millisecond timestamp gives each copy a new name, so earlier scaled copies are not
        // overwritten unless two calls land in the same millisecond.
        File file = new File(System.getProperty("java.io.tmpdir"), "scale_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // Quality 80 of 100 trades some detail for a smaller file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Closing in finally releases the stream on both the success return and the exception
            // return.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按图片文件的EXIF方向旋转bitmap，没有方向信息时原样返回
     */
    public static Bitmap rotaingImageView(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled. Mirrored orientations and
            // ORIENTATION_NORMAL leave degree at 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            // An unreadable EXIF header keeps degree at 0, so the bitmap comes back unchanged.
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // This builds a rotated copy, and the true flag filters the resampling. A 90 or 270 degree
        // turn swaps the sides, for example 800x600 becomes 600x800.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取裁剪结果uri(没有时读file)显示到imageView
     *
     * @return 读到的图片，失败为null
     */
    public static Bitmap dealTakePhoto(File file, Uri uri, ImageView imageView) {
        Bitmap bitmap = null;
        // The Uri takes priority over the file when both are given. decodeStream gives null for
        // data it cannot decode.
        if (uri != null) {
            InputStream is = null;
            try {
                is = imageView.getContext().getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // When nothing was decoded the ImageView keeps its previous image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }
}
