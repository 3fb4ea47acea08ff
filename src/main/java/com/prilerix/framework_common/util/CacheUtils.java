package com.prilerix.framework_common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.litepal.LitePal;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Size and clearing of what the app keeps on the device: cache and files directories, local
 * database rows, preferences and downloaded images. The login ("USER" in the app's preferences)
 * survives every clearing here.
 */
public class CacheUtils {

    private static final String USER_KEY = "USER";

    /** Size of the internal and external cache directories, such as "1.25MB". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += sizeOf(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    public static void clearFileCache(Context context) {
        deleteContents(context.getFilesDir());
    }

    /**
     * Clears the app's preferences, except the stored login in the app's own preferences file.
     */
    public static void clearPreferences(Context context) {
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".xml")) {
                continue;
            }
            name = name.substring(0, name.length() - 4);
            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                if (!(name.equals(context.getPackageName()) && USER_KEY.equals(entry.getKey()))) {
                    editor.remove(entry.getKey());
                }
            }
            editor.commit();
        }
    }

    /**
     * Empties every table of the local database (cached consultations, messages, records); the
     * data comes back from the server on the next loads.
     */
    public static void clearUserData(Context context) {
        SQLiteDatabase db = LitePal.getDatabase();
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = ?", new String[]{"table"});
        try {
            while (cursor.moveToNext()) {
                String table = cursor.getString(0);
                if (!table.startsWith("sqlite_") && !"android_metadata".equals(table)) {
                    tables.add(table);
                }
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.delete("\"" + table + "\"", null, null);
        }
    }

    /** Deletes the cached images of the user with this huid. */
    public static void clearHuidCache(String huid) {
        if (huid == null || huid.isEmpty()) {
            return;
        }
        File[] files = new File(Environment.getExternalStorageDirectory(), "imgcache").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().contains(huid)) {
                deleteRecursively(file);
            }
        }
    }

    /** Deletes the directory at the path with everything in it. */
    public static void deleteDirectory(String path) {
        if (path != null) {
            deleteRecursively(new File(path));
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            deleteContents(file);
        }
        file.delete();
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
