/*
 * Stand-in for AMap search's input tips (com.amap.api.services.help.Inputtips, AMap search SDK), whose real
 * one asks AMap's cloud. Here nothing can be searched: every request answers, on the main thread, with an
 * empty list and result code 1000 (request done).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public final void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public final void requestInputtipsAsyn() {
        final InputtipsListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onGetInputtips(new ArrayList<Tip>(), 1000));
        }
    }
}
