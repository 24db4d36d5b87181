/*
 * Holds Universal Image Loader display settings for avatar and truck images, plus a helper that
 * rewrites an image file in place. The static option sets are built once when the class loads.
 * yuan_options is built per instance from a Context, so an object must exist before it can be
 * used. compressImage picks JPEG or PNG from the path's extension, which getImageType extracts,
 * and writes the caller's bitmap over the file at that path.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片封装类
 */
public class ImageLoaderOptions {

    /**
     * Built in the constructor from the yuan radius, so its corners depend on the screen that the
     * Context describes.
     */
    public DisplayImageOptions yuan_options;


    /**
     * Uses the user-avatar placeholder while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk and EXIF rotation is applied; a radius of 0 keeps the corners
     * square.
     */
    public static DisplayImageOptions list_options = new DisplayImageOptions.Builder().
            showImageOnLoading(R.mipmap.useravatar)
            .showImageForEmptyUri(R.mipmap.useravatar)
            .showImageOnFail(R.mipmap.useravatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(0))
            .build();



    /**
     * Fixed 200-pixel corner radius, unlike yuan_options, whose radius is derived from the
     * Context.
     */
    public static DisplayImageOptions yuan_options2 =new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.useravatar)
            .showImageForEmptyUri(R.mipmap.useravatar)
            .showImageOnFail(R.mipmap.useravatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(200))
            .build();

    /**
     * Same settings as list_options, but with the truck placeholder image.
     */
    public static DisplayImageOptions list_options_car = new DisplayImageOptions.Builder().
            showImageOnLoading(R.mipmap.truckavatar)
            .showImageForEmptyUri(R.mipmap.truckavatar)
            .showImageOnFail(R.mipmap.truckavatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(0))
            .build();

    /**
     * Settings identical to yuan_options2, kept in a separate object.
     */
    public static DisplayImageOptions yuan_options_map =new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.useravatar)
            .showImageForEmptyUri(R.mipmap.useravatar)
            .showImageOnFail(R.mipmap.useravatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new RoundedBitmapDisplayer(200))
            .build();

    private Context context;
    /**
     * Corner radius in pixels for yuan_options; the constructor sets it to
     * StringUtil.dip2px(context, 25.0F).
     */
    private int yuan=0;

    public ImageLoaderOptions(Context context) {
        this.context = context;
        yuan=StringUtil.dip2px(context,25.0F);

        yuan_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.useravatar)
                .showImageForEmptyUri(R.mipmap.useravatar)
                .showImageOnFail(R.mipmap.useravatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(yuan))
                .build();
    }



    /**
     * 图片压缩，结果写回原路径
     *
     * @param srcPath 压缩这张图片
     *@param bitmap bitmap对象
     * @return 传入的bitmap对象
     */
    public synchronized static Bitmap compressImage(String srcPath,Bitmap bitmap) {
        // Logs the size in bytes before writing; File.length gives 0 for a missing file.
        System.out.println("压缩前："+new File(srcPath).length());
        try {

            // Yields the lower-cased extension with its dot, e.g. "/sd/a/IMG.JPG" gives ".jpg".
            String type = ImageLoaderOptions.getImageType(srcPath).toLowerCase();

            //格式为 压缩后的图片文件路径
            String pathImage=srcPath;

            //将得到的bitmap保存为图片文件就OK了
            FileOutputStream out = new FileOutputStream(pathImage);

            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            //开始读入图片，此时把options.inJustDecodeBounds 设回true了
            newOpts.inJustDecodeBounds = true;
            newOpts.inSampleSize = 3;// 宽高各缩为原来的1/3
            BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
            newOpts.inJustDecodeBounds = false;
            BitmapFactory.decodeFile(srcPath, newOpts);

            // Only ".jpg" and ".jpeg" are written as JPEG, at quality 30. Every other extension is
            // written as PNG, which is lossless, so the quality value 100 has no effect.
            if(type.equals(".jpg") || type.equals(".jpeg")){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
            }else{
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            out.close();

        } catch (Exception e) {
            // A failure such as an unwritable path is only printed, and the method still returns
            // normally.
            e.printStackTrace();
        }
        // Returns the same Bitmap object that was passed in.
        return bitmap;
    }

    /**
     * Splits on literal dots and keeps the last piece. A path with no dot yields the whole path,
     * e.g. "photo" gives ".photo", which compressImage writes as PNG.
     */
    private synchronized static String getImageType(String uri) {
        String[] array = uri.split("\\.");
        String type = "." + array[array.length - 1].toLowerCase();
        return type;
    }
}
