package com.prilerix.device.compat;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Prepares an activity's window for pages that draw under the status bar: the bar is made
 * transparent and the content laid out behind it; each page then colors the bar itself.
 */
public class DeviceCompat {

    /** Told when the window has been prepared. */
    public interface CompatCallback {
        void onComplete();
    }

    public static void init(Activity activity, CompatCallback callback) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (callback != null) {
            callback.onComplete();
        }
    }
}
