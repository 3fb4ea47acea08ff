/*
 * A no-argument hook that callers implement to be told an action happened.
 */
package com.prilerix.framework_common.callback;

public interface ActionCallback {
    void onAction();
}
