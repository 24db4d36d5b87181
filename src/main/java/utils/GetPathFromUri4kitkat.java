/*
 * Turns an image Uri into a file path. On API 19 and later, document Uris are handled by provider
 * authority: external storage ids become a path under the external storage directory, download ids
 * a downloads content Uri, and media image ids a MediaStore query by _ID. The queries go through
 * getDataColumn, which reads the DATA column of the first row. Other content Uris are queried the
 * same way, and file Uris give their own path.
 */
package utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves a picked image's Uri to a file path, including the document Uris that the picker
 * returns since Android 4.4.
 */
public class GetPathFromUri4kitkat {

    /**
     * @return 文件路径，无法得到时为null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The version check comes first because DocumentsContract is only available from API 19.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // docId is "primary:DCIM/x.jpg"
                String[] split = docId.split(":");
                // An id with no colon, such as "primary", splits into one part, so the length
                // check keeps split[1] from being read and the method returns null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    // For "primary:DCIM/x.jpg" the result is the external storage directory
                    // followed by "/DCIM/x.jpg"; ids on other volumes give null.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // docId is "image:123"
                String[] split = docId.split(":");
                if ("image".equals(split[0]) && split.length > 1) {
                    // The id goes in as the argument for the ?, so "image:123" selects _ID = 123;
                    // video or audio ids give null.
                    return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                }
            }
            // A document Uri that no branch resolves returns null here and never reaches the
            // scheme checks below.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // An empty result makes moveToFirst false and the method returns null; only the first
            // row is read.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The finally block closes the cursor on every path, including the early return
                // with a value.
                cursor.close();
            }
        }
        return null;
    }
}
