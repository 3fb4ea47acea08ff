package com.prilerix.ecg.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text countdown of whole seconds ("m:ss"). It tells its {@link CountdownListener} every second
 * how many seconds remain, and when the countdown ends (true) or was cancelled (false).
 */
public class TimerCountdownView extends TextView {

    public interface CountdownListener {
        void onCountdownTick(int seconds);

        void onCountdownFinished(boolean finish);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remaining--;
            show();
            if (listener != null) {
                listener.onCountdownTick(remaining);
            }
            if (remaining <= 0) {
                running = false;
                if (listener != null) {
                    listener.onCountdownFinished(true);
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimerCountdownView(Context context) {
        super(context);
    }

    public TimerCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds;
        running = seconds > 0;
        show();
        if (running) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void cancel() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onCountdownFinished(false);
        }
    }

    public int getRemaining() {
        return remaining;
    }

    private void show() {
        setText(String.format(java.util.Locale.US, "%d:%02d", remaining / 60, remaining % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        running = false;
        super.onDetachedFromWindow();
    }
}
