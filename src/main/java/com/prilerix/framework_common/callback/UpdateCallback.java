/*
 * The answer to an update prompt: confirm with a Context, or cancel.
 */
package com.prilerix.framework_common.callback;

import android.content.Context;

public interface UpdateCallback {

    void onConfirm(Context context);

    void onCancel();

}
