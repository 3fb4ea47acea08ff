/*
 * Builds fixed voice and image folder paths under the external storage root, and file paths inside
 * them. Nothing is created on disk.
 */
package com.prilerix.framework_common.util;

import android.os.Environment;

public class StoragePaths {

    /**
     * 存放语音的文件夹
     */
    public static String getVoiceDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/edreamtree/voice/";
    }


    /**
     * 存放图像的文件夹
     */
    public static String getImageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/edreamtree/image/";
    }


    /**
     * 获取语音的路径
     */
    public static String getVoicePath(final String url,String name) {
        if (url == null) {
            return null;
        }
        // url and name are joined with no separator: url "a/" and name "b.amr" give <voice
        // dir>a/b.amr. A null url returns null.
        return getVoiceDir() + url+name;
    }

    /**
     * 获取图片的路径
     */
    public static String getImagePath(final String url,String name) {
        if (url == null) {
            return null;
        }
        return getImageDir() + url+name;
    }
}
