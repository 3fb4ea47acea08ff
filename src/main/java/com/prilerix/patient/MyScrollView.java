/*
 * A ScrollView that intercepts a touch only when ScrollView itself would and the drag so far reads
 * as vertical, leaving horizontal drags to its children. verticalScroll latches false once a drag
 * turns horizontal and is reset on finger up.
 */
package com.prilerix.patient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private GestureDetector gestureDetector;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化手势
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        verticalScroll = true;
    }

    private boolean verticalScroll;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 手指离开屏幕
            verticalScroll = true;
        }
        // && short-circuits, so the detector sees only the events ScrollView already wants to
        // intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (verticalScroll) {
                // Ties count as vertical: distanceY 5 and distanceX 5 keep true, while 3 and 8
                // switch to false until ACTION_UP.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    // 上下滑动
                    verticalScroll = true;
                } else {
                    // 左右滑动
                    verticalScroll = false;
                }
            }
            return verticalScroll;
        }
    }

}
