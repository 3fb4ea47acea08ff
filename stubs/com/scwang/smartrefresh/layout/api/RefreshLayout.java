// Stand-in for SmartRefreshLayout 1.0.5's com.scwang.smartrefresh.layout.api.RefreshLayout
// (library not served): the layout as seen by listeners, headers and footers.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshState getState();

    boolean isRefreshing();

    boolean isLoading();

    /** Ends the refresh state; the header shows its finish text, then the content springs back. */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** Ends the load-more state. */
    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(boolean success);

    /** Same as {@link #finishLoadmore()}. */
    RefreshLayout finishLoadMore();

    /** Colours for header and footer, given as colour resource ids: background, then accent. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setPrimaryColors(int... colors);

    /** Starts a refresh without a gesture, as if the user had pulled and released. */
    boolean autoRefresh();
}
