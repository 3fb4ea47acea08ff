// Stand-in for SmartRefreshLayout 1.0.5's com.scwang.smartrefresh.layout.constant.RefreshState
// (library not served): the states a SmartRefreshLayout passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullToUpLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish;

    public boolean isHeader() {
        return this == PullDownToRefresh || this == ReleaseToRefresh || this == Refreshing || this == RefreshFinish;
    }

    public boolean isFooter() {
        return this == PullToUpLoad || this == ReleaseToLoad || this == Loading || this == LoadFinish;
    }
}
