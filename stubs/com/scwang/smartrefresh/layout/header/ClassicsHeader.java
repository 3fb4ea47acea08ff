// Stand-in for SmartRefreshLayout 1.0.5's com.scwang.smartrefresh.layout.header.ClassicsHeader
// (library not served): a plain header, a spinner beside a line of text that follows the state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context, "下拉可以刷新");
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                show(false, "下拉可以刷新");
                break;
            case ReleaseToRefresh:
                show(null, "释放立即刷新");
                break;
            case Refreshing:
                show(true, "正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        show(false, success ? "刷新完成" : "刷新失败");
        return 500;
    }
}
