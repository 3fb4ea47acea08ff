package com.prilerix.patient.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        this(context, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * onInterceptTouchEvent 方法返回true表示自己拦截事件，不交给子View处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("TAG", "执行onInterceptTouchEvent");
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //规则，大概就是ListView在极限滑上去和滑下来的状态，需要把事件再交给父控件处理，
        //而其他状态则直接自己拦截掉
        Log.e("TAG", "执行onTonchEvent");
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //请求父控件不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int firstPostion = getFirstVisiblePosition();
                if (getLastVisiblePosition() == getAdapter().getCount() - 1 || firstPostion == 0) {
                    //允许父元素拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

        }
        return super.onTouchEvent(ev);
    }
}
