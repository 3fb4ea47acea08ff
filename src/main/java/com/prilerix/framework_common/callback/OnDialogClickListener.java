/*
 * A click hook for dialogs that passes the dialog and the chosen index.
 */
package com.prilerix.framework_common.callback;

import android.content.DialogInterface;

public interface OnDialogClickListener {
    void onClick(DialogInterface dialog, int position);
}
