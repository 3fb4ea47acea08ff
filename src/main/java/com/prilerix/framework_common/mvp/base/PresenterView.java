/*
 * Operations called on a screen: show a prompt message, close the loading dialog, and supply a
 * Context.
 */
package com.prilerix.framework_common.mvp.base;

import android.content.Context;

/**
 * 连接View和Presenter的通信的接口(Presenter抽象接口)
 */
public interface PresenterView {
    void showMessage(String promptMsg);//显示提示框
    void hideLoading();//关闭dialog
    Context getContext2();//上下文
}
