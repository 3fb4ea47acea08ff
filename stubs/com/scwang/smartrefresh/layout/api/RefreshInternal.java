// Stand-in for SmartRefreshLayout 1.0.5's header/footer base contract (library not served): what
// SmartRefreshLayout needs from a header or footer view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called on each state change of the layout. */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /**
     * Called when the refresh or load ends.
     *
     * @return how long (ms) the finished look stays before the content springs back
     */
    int onFinish(RefreshLayout layout, boolean success);
}
