/*
 * Decodes in two passes. The first reads only the image bounds, a sample size is then picked from
 * them, and the second decodes the pixels at that reduced size.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CompressImageHelper {
    /**
     * 按比例缩小读取图片，使宽不超过reqWidth、高不超过reqHeight(取2的幂的采样率)；读取失败为null
     */
    public static Bitmap compressImageFromFileOne(String srcPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // The sample size doubles until both sides fit. A 4000x3000 photo with limits of 800x800
        // goes 1, 2, 4, 8, giving 500x375, so 8 is used. If the bounds can't be read, the sizes
        // are -1 and the loop doesn't run.
        while (options.outWidth / sampleSize > reqWidth || options.outHeight / sampleSize > reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(srcPath, options);
    }
}
