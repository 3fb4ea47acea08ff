package com.prilerix.patient.core.photo;

import android.app.Activity;
import android.content.Intent;

/**
 * Photo picking for an avatar: forward onActivityResult to handleActivityResult. A photo from the
 * gallery or the camera (request codes 1 and 2, as PhotoUtils starts them) is cropped to a square
 * in ClipImageActivity, and the cropped file's path reaches onPhotoPicked.
 */
public abstract class PhotoPicker extends ImagePickResultHandler {

    public PhotoPicker(Activity activity) {
        super(activity);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onImageCropped(String path) {
        if (path != null) {
            onPhotoPicked(path);
        }
    }

    protected abstract void onPhotoPicked(String filePath);
}
