/*
 * Callback that receives the adapter position of a clicked row; LengthAdapter calls it on each row
 * tap.
 */
package com.prilerix.ecg.listener;

public interface OnPositionClickListener {
    void onPositionClick(int position);
}
