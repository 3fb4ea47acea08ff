// Stand-in for SmartRefreshLayout 1.0.5's com.scwang.smartrefresh.layout.footer.ClassicsFooter
// (library not served): a plain footer, a spinner beside a line of text that follows the state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多");
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullToUpLoad:
                show(false, "上拉加载更多");
                break;
            case ReleaseToLoad:
                show(null, "释放立即加载");
                break;
            case Loading:
                show(true, "正在加载...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        show(false, success ? "加载完成" : "加载失败");
        return 500;
    }
}
