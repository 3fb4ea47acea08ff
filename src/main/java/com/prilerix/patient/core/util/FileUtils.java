package com.prilerix.patient.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Patient-side file helper. The storage helpers (getExternalStoragePath, isExternalStorageMounted,
 * ...) are inherited; this class adds reading files that other apps hand over.
 */
public class FileUtils extends com.prilerix.framework_common.util.FileUtils {

    /**
     * Returns a file system path for the uri. A file uri gives its own path; a content uri gives the
     * media store's data column when the provider has one, otherwise its content is copied into
     * the app's external cache directory under its display name. Null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // The provider does not offer this column.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "shared_" + System.currentTimeMillis();
        }
        // Only the last segment is kept, so a name like "../x" cannot leave the cache directory.
        name = new File(name).getName();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File target = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * An ECG report opened with this app (ACTION_VIEW with a data uri, e.g. the recorder app
     * handing its PDF back) is uploaded.
     */
    public static void handleAppIntent(EhcapBaseActivity activity, Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        uploadFromUri(activity, intent.getData());
        // Handled once: a later call with the same intent does not upload again.
        intent.setData(null);
    }

    /**
     * ECG reports shared to this app (ACTION_SEND / ACTION_SEND_MULTIPLE with EXTRA_STREAM) are
     * uploaded.
     */
    public static void handleShareIntent(EhcapBaseActivity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action)) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                uploadFromUri(activity, uri);
            }
            intent.removeExtra(Intent.EXTRA_STREAM);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (uris != null) {
                for (Uri uri : uris) {
                    uploadFromUri(activity, uri);
                }
            }
            intent.removeExtra(Intent.EXTRA_STREAM);
        }
    }

    private static void uploadFromUri(EhcapBaseActivity activity, Uri uri) {
        String path = getPathFromUri(activity.getApplicationContext(), uri);
        if (TextUtils.isEmpty(path)) {
            activity.showMessage("无法读取该文件");
            return;
        }
        File file = new File(path);
        // Files of this app's private data directory are never uploaded on an outside request.
        if (isInsideAppData(activity, file)) {
            return;
        }
        MeasureEcgHelper.uploadEcgFile(file, activity);
    }

    private static boolean isInsideAppData(Context context, File file) {
        try {
            String base = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            return true;
        }
    }
}
