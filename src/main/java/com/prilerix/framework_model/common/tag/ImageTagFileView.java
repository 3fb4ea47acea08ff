/*
 * A TagFileView for image files that, when tapped while not selected, opens
 * EaseShowBigImageActivity for the bean's file.
 */
package com.prilerix.framework_model.common.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.prilerix.framework_common.bean.UserDataBean;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;

/** 图片类型
 */

public class ImageTagFileView extends TagFileView{


    public ImageTagFileView(Context context,  UserDataBean bean, Bitmap bitmap) {
        super(context, bean, bitmap);
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        UserDataBean bean = (UserDataBean) this.bean;

        // Nothing happens if the file no longer exists; otherwise its file URI is passed under the
        // "uri" extra.
        if (bean.mFile.exists()) {

            Intent intent = new Intent(context, EaseShowBigImageActivity.class);
            Uri uri = Uri.fromFile(bean.mFile);
            intent.putExtra("uri", uri);
            context.startActivity(intent);
        }
    }

}
