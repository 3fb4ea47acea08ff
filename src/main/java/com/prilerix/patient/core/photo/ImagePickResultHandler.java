/*
 * Sends the results of picking an image from the gallery or the camera to a crop screen, then
 * passes the cropped file path to a subclass callback. The host activity forwards each
 * onActivityResult call here, and any result other than RESULT_OK is dropped. A gallery result is
 * turned into a file path, either from the path of a file URI or from the media DATA column
 * through the content resolver. Cropping starts from that path, or from the URI itself when no
 * path is found. A camera result crops a fixed file under external storage. The crop screen is
 * started with request code 3, so its result comes back through the same method.
 */
package com.prilerix.patient.core.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;

/**
 * 图片处理结果封装<br/>
 * 1.在Activity的onActivityResult中调用onActivityResult(int requestCode, int resultCode, Intent data)<br/>
 * 2.实现onImageCropped(String path)回调
 */
public abstract class ImagePickResultHandler {
    // 用来标识请求gallery的activity
    private static final int PHOTO_PICKED_WITH_DATA = 1;

    // 用来标识请求照相功能的activity
    private static final int CAMERA_WITH_DATA = 2;

    // 用来标识请求裁切图片后的activity
    private static final int CROP_PHOTO = 3;
    /**
     * Last path returned by the crop screen; it is written only in the CROP_PHOTO branch.
     */
    private String croppedPath;

    /**
     * Used to start the crop screen and to reach the content resolver; the gallery and camera are
     * started elsewhere, so their requests must use codes 1 and 2 to be recognized here.
     */
    private Activity activity;

    public ImagePickResultHandler(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 结果码不是 RESULT_OK 时不处理
        if (resultCode != Activity.RESULT_OK)
            return;

        // Request codes other than 1, 2 and 3 match no case and have no effect.
        switch (requestCode) {

            case PHOTO_PICKED_WITH_DATA:
                // gallery选择图片
                if (data != null && data.getData() != null) {
                    String pathFormUri = getPathFromUri(data.getData());
                    // An empty or null path (no row or DATA column, a null DATA value, or an
                    // unreadable URI) means cropping works from the URI itself.
                    if (pathFormUri == null || pathFormUri.equals("")) {
                        startCropFromUri(data.getData());
                        return;
                    }
                    startCropFromPath(pathFormUri);
                }
                break;
            case CAMERA_WITH_DATA:
                // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
                startCropFromPath(Environment.getExternalStorageDirectory() + "/ehcda");
                break;
            case CROP_PHOTO:
                // The crop screen reached through CROP_PHOTO is expected to return its output path
                // in the "crop_image" extra.
                croppedPath = data.getStringExtra("crop_image");
                Log.e("test", "path:" + croppedPath);
                onImageCropped(croppedPath);
                break;

        }

    }

    /**
     * Queries with a null projection, so all columns come back, and reads the DATA column of the
     * first row only; the cursor is closed on every return path.
     */
    private String getDataColumnPath(Uri selectedImage) throws FileNotFoundException {
        Cursor cursor = activity.getContentResolver().query(selectedImage, null, null, null, null);
        // Only the first row is read. No cursor, no row, or no DATA column (getColumnIndex
        // returns -1) maps to "".
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null)
                cursor.close();
            return "";
        }
        int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        // The DATA value itself can be null, and the caller treats that the same as "".
        String path = columnIndex > -1 ? cursor.getString(columnIndex) : "";
        cursor.close();
        return path;
    }

    /**
     * Both start methods pass CROP_PHOTO so that the crop result returns to the third case of
     * onActivityResult.
     */
    private void startCropFromPath(String pathFormUri) {
        ClipImageActivity.startForResult(activity, pathFormUri, CROP_PHOTO);
    }

    private void startCropFromUri(Uri uri) {
        ClipImageActivity.startForResult(activity, uri, CROP_PHOTO);
    }

    /**
     * Called once for each successful crop result, with the value of the "crop_image" extra.
     */
    protected abstract void onImageCropped(String path);

    /**
     * Dispatches on the URI scheme: "file" returns the path part, and any other scheme goes
     * through the content resolver. A FileNotFoundException turns into null.
     */
    public String getPathFromUri(Uri selectedImage) {
        try {
            return selectedImage.getScheme().equals("file") ? selectedImage.getPath() : getDataColumnPath(selectedImage);
        } catch (FileNotFoundException e) {
            // 无法读取时返回 null
            return null;
        }
    }


}
