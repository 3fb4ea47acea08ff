package com.hyphenate.easeui.net;

/**
 * A screen that shows the loading state and messages of a request.
 */
public interface ILoadDataView {

    void showLoading();

    void hideLoading();

    void showToastMessage(String message);
}
