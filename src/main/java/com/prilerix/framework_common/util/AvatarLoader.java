package com.prilerix.framework_common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.model.GlideUrl;
import com.prilerix.framework_model.patient.base.UserApplication;

/**
 * Avatar loading with the sex-specific default picture, for user records that carry sex, image id
 * and huid.
 */
public class AvatarLoader {

    public static void load(Context context, ImageView imageView, String sex, String image, String huid) {
        com.prilerix.framework_model.patient.message.AvatarLoader.loadAvatar(sex, image, huid, context, imageView);
    }

    /** The avatar's URL, sent with the current user's token. */
    public static GlideUrl createAvatarUrl(String huid, String sex, String image) {
        return new com.prilerix.framework_model.patient.AvatarLoader()
                .setImageId(image)
                .setAuthorization(UserApplication.getInstance().getCurrentUser().getAccessToken())
                .setUserId(huid)
                .glideUrl;
    }
}
