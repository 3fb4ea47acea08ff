/*
 * Saves bitmaps as PNG files under an imgcache folder on external storage and loads authenticated
 * images into ImageViews. saveBitmap writes the file and reports the outcome through an
 * ImageSaveListener. loadImage wraps the URL with an Authorization header carrying the current
 * user's access token, then hands it to loadIntoView, where Glide caches the image under a
 * version-based signature.
 */
package com.prilerix.framework_model.patient.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.signature.StringSignature;
import com.prilerix.framework_model.patient.base.UserApplication;
import com.prilerix.framework_model.patient.callback.ImageSaveListener;
import com.prilerix.framework_modle.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImageCacheUtils {

    public static void saveBitmap(String filename, Bitmap bitmap,ImageSaveListener imageSaveListener) {
        // A null bitmap returns without calling either listener method.
        if (bitmap == null) {
            return;
        }

        File path;
        // Both branches resolve to the same imgcache folder, so the mount check does not change
        // the target.
        if (com.prilerix.framework_common.util.StorageUtils.isExternalStorageMounted()) {
            path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/imgcache/");
        } else {
            path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/imgcache/");
        }
        if (!path.exists()) {
            // mkdir creates only this last directory level.
            path.mkdir();
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/imgcache/", filename);
        // Any earlier file with the same name is deleted, so the new image replaces it.
        if (file.exists())
            file.delete();
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            if (imageSaveListener != null) {
                imageSaveListener.onSuccess(file.getAbsolutePath());
            }
            out.flush();
            out.close();
            Log.e("test","sav");
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the listener receives the exception message through
            // onFailure.
            ThrowableExtension.printStackTrace(e);
            if (imageSaveListener != null) {
                imageSaveListener.onFailure(e.getMessage());
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            if (imageSaveListener != null) {
                imageSaveListener.onFailure(e.getMessage());
            }
        }
    }

    /**
     * imagename is used directly as the request URL.
     */
    public static void loadImage(String imagename, ImageView view, String version, final Context context) {
        final String token = UserApplication.getInstance().getCurrentUser().getAccessToken();
        Log.e("test","pic token:"+(TextUtils.isEmpty(token) ? "empty" : "present"));
        // Without an access token nothing is requested, and the view is left as it is.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        String url = imagename;
        // The header map is rebuilt on each getHeaders call and carries the token as the
        // Authorization value.
        GlideUrl glideUrl = new GlideUrl(url, new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", token + "");
                return headers;
            }
        });
        // A null version becomes the text "null", which still works as a fixed cache signature.
        String versionCode = version + "";
        Log.e("test","pic vesion code:"+versionCode);
        try {
            loadIntoView(view, context, glideUrl, versionCode);

        } catch (Exception e) {
            // Exceptions thrown while starting the load are printed and otherwise ignored.
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Caches both source and transformed images on disk. Because of the StringSignature, a changed
     * versionCode misses the earlier cache entries and forces a fresh download. The icon drawable
     * is shown while loading and on error.
     */
    private static void loadIntoView(ImageView view, Context context, GlideUrl glideUrl, String versionCode) {
        Glide.with(context)
                .load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon)
                .error(R.drawable.icon)
                .dontAnimate()
                .signature(new StringSignature(versionCode))
                .into(view);
    }


}
