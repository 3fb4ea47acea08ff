/*
 * Builds absolute paths for audio and image files under a "sampleapp" folder on external storage.
 * The file-name helpers return null when filename is null.
 */
package com.hyphenate.easeui.utils;

import android.os.Environment;

public class FilePathUtils {

    public static String getVoiceDataDir(){
        return Environment.getExternalStorageDirectory().getAbsolutePath()+"/sampleapp/audio/";
    }

    public static String getImageDataDir(){
        return Environment.getExternalStorageDirectory().getAbsolutePath()+"/sampleapp/image/";
    }

    public static String getVoiceFileName(String filename, String extension){
        String fFileName = null;
        if(filename != null){
            // The extension is appended as given, so it must carry its own dot: ("a", ".amr")
            // gives ".../sampleapp/audio/a.amr".
            fFileName = getVoiceDataDir()+filename+extension;
        }
        return fFileName;
    }

    public static String getImageFileName(String filename, String extension){
        String fFileName = null;
        if(filename != null){
            fFileName = getImageDataDir()+filename+extension;
        }
        return fFileName;
    }
}
