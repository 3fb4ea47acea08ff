/*
 * Converts dp to pixels using a display density that is cached on the first call.
 */
package com.prilerix.ecg.ui.aniview;

import android.content.Context;

class DensityUtil {

    private static float density;

    public static int dpToPx(float dp, Context context) {
        // Later calls ignore their context. The result truncates, so 3dp at density 2.625 gives
        // 7px.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) (dp * density);
    }

}
