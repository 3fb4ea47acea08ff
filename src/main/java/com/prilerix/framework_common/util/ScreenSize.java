/*
 * Reads the default display's pixel size once and keeps it in static fields. The first getInstance
 * call measures the screen with the given context; later calls return the same instance and the
 * same values, so a rotation or size change is not picked up. The static fields stay 0 until that
 * first call.
 */
package com.prilerix.framework_common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * @Description 获取屏幕宽度和高度
 */
public class ScreenSize {
    private static ScreenSize instance;
    private Context context;
    public static int screenWidth;

    public static int screenHeight;

    private ScreenSize(Context context) {
        this.context = context;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;

        screenHeight = dm.heightPixels;

    }

    // 指定当前的ScreenSize管理类始终是同一个
    public static ScreenSize getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSize(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
