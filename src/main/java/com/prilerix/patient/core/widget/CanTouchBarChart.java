package com.prilerix.patient.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;

public class CanTouchBarChart extends BarChart {
    private float currentX;
    private float downX;

    public CanTouchBarChart(Context context) {
        super(context);
    }

    public CanTouchBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanTouchBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //通知父组件，自己要处理触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                downX = currentX;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                if (currentX > downX && Math.abs(currentX - downX) > 5 && moveListener != null) {
                    moveListener.onMoveRight(this);
                }
                if (currentX < downX && Math.abs(currentX - downX) > 5 && moveListener != null) {
                    moveListener.onMoveLeft(this);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private OnMoveListener moveListener;

    /**
     * 触摸监听器
     */
    public interface OnMoveListener {
        void onMoveLeft(View v);

        void onMoveRight(View v);
    }


    /**
     * 设置监听
     *
     * @param listener 监听器
     */
    public void setOnMoveClickListener(OnMoveListener listener) {
        this.moveListener = listener;
    }
}
