// Stand-in for SmartRefreshLayout 1.0.5's com.scwang.smartrefresh.layout.listener.OnRefreshListener
// (library not served).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The user pulled down past the header and released, or autoRefresh ran (the layout is now refreshing). */
    void onRefresh(RefreshLayout refreshlayout);
}
