/*
 * Builds a Glide image request for a user's avatar from chained options. Callers set gender, image
 * id and authorization, then call setUserId, which fixes glideUrl using the current imageId, and
 * finally load, which combines glideUrl, the two drawables and imageId into a request builder.
 * setImageId must run before setUserId for the query parameter to appear. The authorization header
 * is read only when Glide asks for headers, so setAuthorization may come after setUserId.
 */
package com.prilerix.framework_model.patient;

import com.prilerix.framework_common.constant.ApiConstants;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.prilerix.framework_modle.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载网络头像，资源头像的加载
 */
public class AvatarLoader {

    /**
     * Set only by setUserId, so it stays null until then; load passes it to Glide as the model as
     * it is.
     */
    public GlideUrl glideUrl;

    /**
     * Both drawables start as the generic icon, the same resource as defaultAvatar, and only
     * setGender changes them.
     */
    public int placeholder = R.drawable.icon;
    public int errorImage = R.drawable.icon;
    public String imageId;
    private String authorization;

    /**
     * Only "M" and "F" change the drawables, and any other string leaves the current ones. A null
     * gender throws NullPointerException, because a switch on a String calls its hashCode.
     */
    public AvatarLoader setGender(String gender) {
        switch (gender) {
            case "M":
                placeholder = defaultAvatar;
                errorImage = defaultAvatar;
                break;
            case "F":
                placeholder = femaleAvatar;
                errorImage = femaleAvatar;
                break;
        }
        return this;
    }

    public static final int defaultAvatar = R.drawable.icon;
    public static final int femaleAvatar = R.drawable.women;

    /**
     * Changes the URL only if setUserId is called afterwards, but load reads the field directly
     * when it builds the cache signature.
     */
    public AvatarLoader setImageId(String image) {
        imageId = image;
        return this;
    }

    /**
     * Only stored here; the header lambda in setUserId reads it each time headers are requested,
     * so the latest value wins.
     */
    public AvatarLoader setAuthorization(String authorization) {
        this.authorization = authorization;
        return this;
    }

    /**
     * Joins the base from ApiConstants.host, the user id and /avatar.jpg, then adds
     * ?image=<imageId> when imageId is non-null. For userId u1 and imageId 7 the path ends in
     * u1/avatar.jpg?image=7. An empty imageId still adds ?image= with no value.
     */
    public AvatarLoader setUserId(String userId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ApiConstants.host("https://avatar-bucket.example/user/"));
        buffer.append(userId);
        buffer.append("/avatar.jpg");
        if (imageId != null)
            buffer.append("?image=" + imageId);
        glideUrl = new GlideUrl(buffer.toString(), () -> {

            // Builds a fresh map on each call and adds the Authorization header only for a
            // non-empty token, so without a token no extra header is sent.
            Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(authorization)) {
                headers.put("Authorization", "" + authorization);
            }
            return headers;
        });
        return this;
    }

    /**
     * Builds the request but does not start it; the caller still picks the target, for example
     * with into. SOURCE disk caching keeps the downloaded original.
     */
    public DrawableRequestBuilder load(Context context) {
        DrawableRequestBuilder drawableRequestBuilder = Glide.with(context)
                .load(glideUrl)
                .dontAnimate()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(errorImage);
        // A non-empty imageId becomes part of the cache key, so entries cached under another
        // imageId are not reused.
        if (!TextUtils.isEmpty(imageId))
            drawableRequestBuilder.signature(new StringSignature(imageId));
        // Both callbacks return false, which lets Glide carry on with its default handling: it
        // shows errorImage on failure and sets the drawable on success.
        return drawableRequestBuilder
                .listener(new RequestListener() {

                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        return handleException(e, (GlideUrl) model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return handleResourceReady((GlideDrawable) resource, (GlideUrl) model, target, isFromMemoryCache, isFirstResource);
                    }

                    // Prints the stack trace only when an exception is actually passed in, since e
                    // may be null.
                    public boolean handleException(Exception e, GlideUrl model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (e != null)
                            ThrowableExtension.printStackTrace(e);
                        return false;
                    }

                    public boolean handleResourceReady(GlideDrawable resource, GlideUrl model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });

    }


}
