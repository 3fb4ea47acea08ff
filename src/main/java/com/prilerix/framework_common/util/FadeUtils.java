/*
 * Fades a view out to GONE, or in from GONE, with alpha animations. Each direction keeps its
 * latest animation in a static field, so starting a fade cancels the previous fade of the same
 * direction, even one on another view. Both animations fill after, which leaves the view at its
 * end alpha.
 */
package com.prilerix.framework_common.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 渐显渐隐动画
 */
public class FadeUtils {
    private static AlphaAnimation fadeOutAnimation, fadeInAnimation;

    /**
     * 渐隐动画
     *
     * @param view
     * @param duration 时间
     */
    public static void fadeOut(final View view, int duration) {
        // A null view or a negative duration is ignored; a duration of 0 still runs and ends at
        // once.
        if (view == null || duration < 0) return;
        //已经隐藏了就不作动画了
        if (view.getVisibility() != View.VISIBLE) return;
        // Stops any earlier fade-out before the shared field is replaced.
        if (fadeOutAnimation != null) fadeOutAnimation.cancel();

        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set only after alpha reaches 0, so the view keeps its layout space
                // during the fade.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(fadeOutAnimation);

    }

    public static void fadeIn(final View view, int duration) {
        if (view == null || duration < 0) return;
        //已经显示的就不作动画了
        if (view.getVisibility() != View.GONE) return;
        if(fadeInAnimation!=null) fadeInAnimation.cancel();

        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(duration);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible as the animation starts, so it appears at alpha 0 and
                // rises to 1.
                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(fadeInAnimation);

    }
}
