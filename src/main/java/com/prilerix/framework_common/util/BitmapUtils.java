/*
 * Saves bitmaps as JPEG files and decodes image files at reduced resolution. saveBitmap makes sure
 * the shared image folder from StoragePaths exists before writing, while decodeScaledBitmap reads
 * only the dimensions first and then decodes again with a sample size chosen from them.
 */
package com.prilerix.framework_common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Overwrites bitPath with a full-quality JPEG. A null bitmap does nothing, and I/O failures
     * are printed rather than thrown, so callers get no failure signal. Only the image folder is
     * created here, so any other parent folder of bitPath must already exist.
     */
    public static void saveBitmap(String bitPath,Bitmap bitmap){
        if (bitmap == null)return;
        File fileFolder;
        if (StorageUtils.isExternalStorageMounted()) {
            fileFolder = new File(StoragePaths.getImageDir());
        } else {
            fileFolder =  new File(StoragePaths.getImageDir());
        }
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        File file = new File(bitPath);
        if (file.exists()) { // 如果文件已存在，则先删除
            file.delete();
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            // 格式为 JPEG
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            Log.e("test","sav");
        } catch (FileNotFoundException e) {
             ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
           ThrowableExtension.printStackTrace(e);
        }

    }

    public static Bitmap decodeScaledBitmap(String path, float maxWidth, float maxHeight)  {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置成了true,不占用内存，只获取bitmap宽高
        options.inJustDecodeBounds = true;
        // 获取bitmap宽高
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;

        // The sample size is the longer side divided by its limit, truncated: a 4000x3000 file
        // with maxWidth 1000 gives 4, about 1000x750. A square file matches neither branch and
        // decodes at full size.
        int scale = 1;
        if (actualWidth > actualHeight && actualWidth > maxWidth) {
            scale = (int) ((float) options.outWidth / (float) maxWidth);
        } else if (actualWidth < actualHeight && actualHeight > maxHeight) {
            scale = (int) ((float) options.outHeight / (float) maxHeight);
        }
        options.inSampleSize = scale > 0 ? scale : 1;
        return BitmapFactory.decodeFile(path, options);
    }
}
