/*
 * A three-method listener for an operation: a typed result, a failure message, and completion.
 */
package com.prilerix.framework_common.callback;

public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(String msg);

    void onFinish();
}
