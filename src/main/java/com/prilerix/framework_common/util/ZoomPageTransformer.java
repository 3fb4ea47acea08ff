/*
 * Shrinks and dims ViewPager pages as they move away from the center, scaling each one around its
 * middle.
 */
package com.prilerix.framework_common.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩放和透明渐变效果，给viewpager用
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 || position <= 1) {
            float pageHeight = page.getHeight();
            float pageWidth = page.getWidth();
            // Scale falls with distance but stops at 0.85: position 0 gives 1, 0.1 gives 0.9, and
            // 0.5 or beyond gives 0.85.
            float scaleFactor = Math.max(MIN_SCALE, MAX_SCALE - Math.abs(position));
            //垂直方向偏移量
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            //水平方向偏移量
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            page.setPivotY(0.5f * pageHeight);//缩放点放在page中心
            page.setPivotX(0.5f * pageWidth);

            if (position < 0) {
                // Shifts pages toward the center: with width 1000, height 1600 and scale 0.9,
                // horzMargin is 50 and vertMargin is 80, giving +10 on the left side and -10 on
                // the right.
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }
            //相应的进行缩放
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Alpha maps scale 0.85..1 onto 0.5..1, e.g. scale 0.9 gives 0.5 + 0.333 * 0.5 ≈ 0.67.
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (MAX_SCALE - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
