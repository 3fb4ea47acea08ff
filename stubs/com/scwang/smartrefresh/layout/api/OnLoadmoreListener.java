// Stand-in for SmartRefreshLayout 1.0.5's load-more listener (library not served; package as the
// app's obfuscated imports place it).
package com.scwang.smartrefresh.layout.api;

public interface OnLoadmoreListener {

    /** The user pulled up past the footer and released (the layout is now loading). */
    void onLoadmore(RefreshLayout refreshlayout);
}
