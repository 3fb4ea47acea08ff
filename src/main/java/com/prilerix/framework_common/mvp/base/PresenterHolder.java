/*
 * Holds a presenter typed as T; setPresenter accepts any PresenterView and casts it unchecked, so
 * a wrong type fails only when it is used as T.
 */
package com.prilerix.framework_common.mvp.base;

/**
 * 提供Presenter对象的容器
 */
@SuppressWarnings("rawtypes")
public class PresenterHolder<T extends PresenterView> {
    public T presenter;

    public void setPresenter(PresenterView presenter){
        this.presenter = (T) presenter;
    }
}
