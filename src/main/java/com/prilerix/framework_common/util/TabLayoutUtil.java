package com.prilerix.framework_common.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's tabs, and so its indicator, by margins on both sides of each tab (in dp).
 */
public class TabLayoutUtil {

    public static void setIndicator(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        tabLayout.post(() -> applyMargins(context, tabLayout, leftDip, rightDip));
    }

    public static void setIndicatorMargin(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        setIndicator(context, tabLayout, leftDip, rightDip);
    }

    public static void setTabIndicator(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        setIndicator(context, tabLayout, leftDip, rightDip);
    }

    /** Pads every tab on the left and right (in dp) instead of adding margins. */
    public static void setTabPadding(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        tabLayout.post(() -> {
            ViewGroup strip = tabStrip(tabLayout);
            if (strip == null) {
                return;
            }
            int left = DensityUtil2.dpToPx(context, leftDip);
            int right = DensityUtil2.dpToPx(context, rightDip);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                tab.setPadding(left, tab.getPaddingTop(), right, tab.getPaddingBottom());
            }
        });
    }

    private static void applyMargins(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        ViewGroup strip = tabStrip(tabLayout);
        if (strip == null) {
            return;
        }
        int left = DensityUtil2.dpToPx(context, leftDip);
        int right = DensityUtil2.dpToPx(context, rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    /** The layout holding the tab views (TabLayout's only child). */
    private static ViewGroup tabStrip(TabLayout tabLayout) {
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        return (ViewGroup) tabLayout.getChildAt(0);
    }
}
