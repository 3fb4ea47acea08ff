/*
 * A Glide module that sets a single option: a 250 MiB disk cache in the app's internal cache
 * directory.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideMoudleImpl  implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置磁盘缓存大小
        int cacheSize = 250 * 1024 * 1024;
        // 250 × 1024 × 1024 = 262,144,000 bytes, which fits within int range.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheSize));

    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

}
