// Stand-in for SmartRefreshLayout 1.0.5's com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
// (library not served): makes the header of every SmartRefreshLayout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
