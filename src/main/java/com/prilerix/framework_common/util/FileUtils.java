/*
 * Helpers for files on device storage: resolving root and cache folders, creating folders and
 * files under the external root, writing a bitmap as JPEG on a background thread, deleting files,
 * and reading file and image sizes. createFileInDir and createDir build their paths on
 * getExternalStoragePath, and that method and getCacheDirPath both depend on
 * isExternalStorageMounted. Failures surface in three ways: unchecked RuntimeExceptions for empty
 * paths or exceptions raised while creating, printed stack traces with false or 0 results, or a
 * callback message.
 */
package com.prilerix.framework_common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.callback.MessageCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作的工具类
 */
public class FileUtils {

    /**
     * 判断外存是否可读写
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取外存根路径
     */
    public static String getExternalStoragePath() {
        System.out.println(isExternalStorageMounted() + Environment.getExternalStorageState());
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // Callers that prepend this root then get their relative path unchanged, for example
            // "/android/data/files/pics".
            return "";
        }
    }

    /**
     * 获取应用外部缓存路径,
     */
    public static String getCacheDirPath(Context context) {
        // External cache is used when external storage is mounted or is built in (not removable).
        // Only a removable, unmounted card falls back to the internal cache.
        if (isExternalStorageMounted() || !Environment.isExternalStorageRemovable()) { // not sdcard
            return context.getExternalCacheDir().getPath();
        } else {
            return context.getCacheDir().getPath();
        }
    }


    /**
     * 创建文件，返回文件路径
     *
     * @param dir      文件夹只，填写的相对路径(例如："/android/data/files/pics")，不能为绝对路径
     * @param fileName 文件名称（例如："abc.png"）
     */
    public static String createFileInDir(String dir, String fileName) {
        if (TextUtils.isEmpty(dir)) {
            throw new RuntimeException("路径为空");
        }
        String rootPath = FileUtils.getExternalStoragePath();
        String filePath = rootPath + dir;
        File rootDirFile = new File(filePath);
        if (!rootDirFile.exists()) {
            try {
                rootDirFile.mkdirs();
            } catch (Exception e) {
                throw new RuntimeException("创建文件夹不成功");
            }
        }
        File file = new File(rootDirFile, fileName);
        // An existing file is kept as it is, not truncated, so repeated calls with the same
        // arguments return the same path.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException("创建文件不成功");
            }
        }
        return file.getAbsolutePath();
    }


    /**
     * 创建文件夹
     *
     * @param dir 文件夹只，填写的相对路径(例如："/android/data/files/pics")，不能为绝对路径
     */
    public static String createDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            throw new RuntimeException("路径为空");
        }
        String rootPath = FileUtils.getExternalStoragePath();
        String rootDir = rootPath + dir;
        File rootDirFile = new File(rootDir);
        if (!rootDirFile.exists()) {
            try {
                rootDirFile.mkdirs();
            } catch (Exception e) {
                throw new RuntimeException("创建文件夹不成功");
            }
        }
        Log.e("TAG", "filePath=" + rootDirFile.getPath() + "\n absolutePath=" + rootDirFile.getAbsolutePath());
        return rootDirFile.getAbsolutePath();
    }

    /**
     * Directory under the app's own files directory (external when there is one), created when
     * missing; subDir may be empty for the files directory itself.
     */
    public static String getDirPath(Context context, String subDir) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // For example, subDir "logs" yields <files>/logs, which is created if missing.
        File dir = TextUtils.isEmpty(subDir) ? base : new File(base, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 异步保存Bitmap 对象到指定文件中保存
     */
    public static void saveBitmapAsync(final File file, final Bitmap bitmap, final MessageCallback callback) throws IOException {
        // Writing runs on a new thread, so the callback is called on that thread, not on the
        // caller's, and any UI work in it must be posted back. A null bitmap ends the thread at
        // once with no callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    FileOutputStream outStream = null;
                    try {
                        outStream = new FileOutputStream(file);
                        // 格式为 JPEG
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        // onComplete fires before the stream is closed in the finally block.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    } catch (FileNotFoundException e) {
                        ThrowableExtension.printStackTrace(e);
                        // onMessage receives the exception text when the file cannot be opened for
                        // writing, for example when its folder doesn't exist.
                        if (callback != null) {
                            callback.onMessage(e.getMessage());
                        }
                    } finally {
                        if (outStream != null) {
                            try {
                                outStream.close();
                            } catch (IOException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }

                    }
                }
            }
        }).start();

    }

    public static boolean deleteFile(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new RuntimeException("路径为空");
        }
        File file = new File(filePath);
        // Returns true whenever the file existed and delete() was called. An empty path throws
        // instead of returning false.
        if (file.exists()) {
            try {
                file.delete();
                return true;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return false;
    }

    /**
     * 删除文件，不校验路径是否为空
     */
    public static boolean deleteFileQuietly(final String filePath) {
        // A null path throws NullPointerException from the File constructor. An empty path names
        // no existing file, so the result is false.
        File file = new File(filePath);
        if (file.exists()) {
            try {
                file.delete();
                return true;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return false;
    }


    /**
     * 获取文件大小
     */
    public static long getFileSize(File f) {
        FileInputStream fis = null;
        long size = 0;
        try {
            if (f.exists()) {
                fis = new FileInputStream(f);
                // available() gives the bytes readable from the start of the file. A missing file
                // or an I/O error leaves size at 0.
                size = fis.available();
            } else {
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return size;
    }

    public static int[] getImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 为true的时候不会真正加载图片，而是得到图片的宽、高
        options.inJustDecodeBounds = true;
        // Only the header is read, so this costs no pixel memory. The result is {width, height} as
        // stored in the file.
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;// 获取图片的原始宽度
        int height = options.outHeight;// 获取图片原始高度
        return new int[]{width, height};
    }

}
