package com.hyphenate.easeui.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.b.b.f_2;
import com.bumptech.glide.module.GlideModule;

public class GlideMoudleImpl  implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置磁盘缓存大小
        int cacheSize = 250 * 1024 * 1024;
        // 250 * 1024 * 1024 = 262,144,000 bytes. The int product would overflow above 2047 MiB.
        builder.a(new f_2(context, cacheSize));

    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }

}
