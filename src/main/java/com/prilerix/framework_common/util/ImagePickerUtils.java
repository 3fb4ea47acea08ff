/*
 * Opens the system image picker and turns the returned content Uri into a file path. pickImage
 * starts the picker for a result; the caller's onActivityResult then passes the returned Uri to
 * getImagePathFromUri. The path comes from the media DATA column, or from the Uri's own path when
 * the query returns no cursor. Each failure shows a centered "Can't find pictures" toast and
 * returns null.
 */
package com.prilerix.framework_common.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

public class ImagePickerUtils {
    /**
     * @param activity
     * @param requestCode 处理结果时收到的requestcode
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {//4.4以前版本
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {//4.4及以上版本
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 通过pickImage的结果data中取出实际的文件路径
     *
     * @param activity
     * @param data
     * @return 文件路径，失败则为null
     */
    public static String getImagePathFromUri(Activity activity, Uri data) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(data, projection,
                null, null, null);
        if (cursor != null) {
            Log.e("test","not null");
            int index = cursor.getColumnIndex(projection[0]);
            // An empty result or a missing DATA column leaves path null.
            if (cursor.moveToFirst() && index >= 0) {
                path = cursor.getString(index);
            }
            // The cursor is closed before any toast, so it is released on every branch of this
            // block.
            cursor.close();
            Log.e("test","path:"+path);
            // The literal string "null" is treated the same as a missing value.
            if (path == null || path.equals("null")) {
                Toast toast = Toast.makeText(activity, "Can't find pictures", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                path = null;
            }
        } else {//查询不到时按文件路径处理
            Log.e("test","is null");

            // Without a cursor, the Uri's path is read as a file path, as for a file Uri, and that
            // file must exist.
            File file = new File(data.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(activity, "Can't find pictures", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return null;
            }else path = file.getAbsolutePath();
        }
        return path;

    }


}
