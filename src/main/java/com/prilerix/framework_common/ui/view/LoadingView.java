package com.prilerix.framework_common.ui.view;

/**
 * Something that shows a request's progress and its messages: a subscriber without an activity
 * reports through it.
 */
public interface LoadingView {

    void hideLoading();

    void showMessage(String message);
}
