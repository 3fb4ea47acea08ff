// Stand-in for SmartRefreshLayout 1.0.5's combined refresh + load-more listener (library not served).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadmoreListener {
}
