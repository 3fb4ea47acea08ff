/*
 * Callback that receives either the saved image's absolute path or an error message.
 */
package com.prilerix.framework_model.patient.callback;

/**
 * 保存图片的回调
 */

public interface ImageSaveListener {
    void onSuccess(String filepath);

    void onFailure(String err);
}
