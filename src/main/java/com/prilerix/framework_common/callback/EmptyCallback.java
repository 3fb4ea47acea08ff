/*
 * A base Callback whose failure and finish hooks do nothing, so a subclass only has to implement
 * onSuccess.
 */
package com.prilerix.framework_common.callback;

/**
 * @Description 给封装回调接口的类使用，只需要一个回调接口，免去自己写一些不必要的
 */
public abstract class EmptyCallback<T> implements Callback<T> {
    @Override
    public void onFailure(String msg){

    }
    @Override
    public void onFinish() {
    }
}
