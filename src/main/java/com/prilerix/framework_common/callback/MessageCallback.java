/*
 * A listener that receives text messages one at a time, plus a completion signal.
 */
package com.prilerix.framework_common.callback;

public interface MessageCallback {
    void onMessage(String message);
    void onComplete();
}
