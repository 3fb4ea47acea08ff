/*
 * Builds layout params spanning the full display width, with content-wrapping height.
 */
package com.prilerix.framework_common.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.WindowManager;

public class LayoutUtils {

    @NonNull
    public static ViewGroup.LayoutParams createScreenWidthParams(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        // Width is the default display's width in pixels, read from the given activity's window
        // manager.
        int with = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                with, ViewGroup.LayoutParams.WRAP_CONTENT);
        return layoutParams;
    }
}
