/*
 * Callback contract for a card's two tap targets: its left icon, and the card itself at a
 * position.
 */
package com.prilerix.patient.section.aboutme.adapter;

import android.view.View;

public abstract class CardClickListener {

    /**
     * 点击左侧图标
     */
    public abstract void onIconClick(View view);

    /**
     * 点击卡片
     */
    public abstract void onCardClick(View view, int position);
}
