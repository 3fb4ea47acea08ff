// Stand-in for LitePal (org.litepal, not served by any registry): runs a save off the calling
// thread and hands its result to the SaveCallback given to listen(), on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor {
    private SaveCallback callback;
    private boolean finished;
    private boolean result;

    /** Starts the task at once; the result is kept until a callback is there to take it. */
    public SaveExecutor(final Callable<Boolean> task) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    Boolean value = task.call();
                    success = value != null && value;
                } catch (Exception e) {
                    Log.e("LitePal", "async save failed", e);
                    success = false;
                }
                SaveCallback target;
                synchronized (SaveExecutor.this) {
                    finished = true;
                    result = success;
                    target = callback;
                }
                if (target != null) {
                    deliver(target, success);
                }
            }
        }, "LitePal-save");
        thread.start();
    }

    public void listen(SaveCallback callback) {
        boolean done;
        boolean success;
        synchronized (this) {
            this.callback = callback;
            done = finished;
            success = result;
        }
        if (done && callback != null) {
            deliver(callback, success);
        }
    }

    private static void deliver(final SaveCallback callback, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(success);
            }
        });
    }
}
