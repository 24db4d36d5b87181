/*
 * getimage gets a bitmap bounded to 480x800 from CompressImageHelper, and compressImage then
 * re-encodes it as JPEG at falling quality and decodes the final bytes into a new Bitmap. A null
 * from the loader is returned unchanged.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：先按尺寸缩小到480x800以内，再降低JPEG质量直到不超过100KB
 */
public class comImage {

    public static Bitmap getimage(String srcPath) {
        Bitmap bitmap = CompressImageHelper.compressImageFromFileOne(srcPath, 480, 800);
        if (bitmap == null) {
            return null;
        }
        return compressImage(bitmap);
    }

    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 from 100 and stops at 10 even if the image is still too large. The
        // integer division lets up to 103,423 bytes pass: 103,000 bytes gives 100, which is not
        // more than 100.
        while (baos.size() / 1024 > 100 && quality > 10) {
            // reset clears the previous attempt, so size measures only the newest encoding.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
