/*
 * A click hook for list items that passes the clicked view and its position.
 */
package com.prilerix.framework_common.callback;

import android.view.View;

public interface OnItemClickListener{
    void onItemClick(View view, int position);
}
