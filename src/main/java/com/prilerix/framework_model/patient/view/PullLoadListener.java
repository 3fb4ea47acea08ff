/*
 * Drives pull-to-refresh and load-more for a ListView and reports both through LoadCallback.
 * onScroll caches the item counts, and onScrollStateChanged uses them to start a load-more when
 * scrolling stops on the last row, adding a footer view. The caller must call setLoading(false)
 * after either load ends; that clears the busy flag and removes the footer or jumps back to the
 * top.
 */
package com.prilerix.framework_model.patient.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prilerix.framework_modle.R;

/**
 * 此类实现下拉刷新和上拉加载更多
 *
 */
public class PullLoadListener implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private ListView listView;

    private LoadCallback callback;

    /**
     * Recorded at each scroll-state change and used after a load-more to reselect that row once
     * the footer is removed.
     */
    private int lastVisiblePosition;

    private int totalItemCount;

    private int visibleItemCount;

    /**
     * True for a load-more and false for a refresh; it decides what setLoading(false) does.
     */
    private boolean footerAdded;

    /**
     * False by default, so load-more stays off until setLoadMoreEnabled(true) is called.
     */
    private boolean loadMoreEnabled;

    /**
     * Blocks a second load-more or refresh from starting until setLoading(false).
     */
    private boolean loading = false;

    private View footerView;

    public PullLoadListener(ListView listView, LoadCallback callback) {
        this.listView = listView;
        this.callback = callback;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            if (footerAdded) {
                listView.removeFooterView(footerView);
                listView.setSelection(lastVisiblePosition);
            } else {
                listView.setSelection(0);
            }
        }
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        if (loadMoreEnabled) {
            this.loadMoreEnabled = true;
        } else {
            this.loadMoreEnabled = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        lastVisiblePosition = view.getLastVisiblePosition();
        if (visibleItemCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisiblePosition >= totalItemCount - 1 && !loading && callback != null && loadMoreEnabled) {
            loading = true;
            footerAdded = true;
            footerView = View.inflate(view.getContext(), R.layout.footview_listview_load_more, null);
            listView.addFooterView(footerView);
            // 通知回调接口加载更多
            callback.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        this.visibleItemCount = visibleItemCount;
    }


    /**
     * A refresh leaves footerAdded false, so setLoading(false) scrolls back to the first row.
     */
    @Override
    public void onRefresh() {
        // 通知下拉刷新
        if (callback != null) {
            loading = true;
            footerAdded = false;
            // 调用回调接口刷新
            callback.refresh();
        }
    }

    public interface LoadCallback {
        void refresh();

        void loadMore();
    }

}
