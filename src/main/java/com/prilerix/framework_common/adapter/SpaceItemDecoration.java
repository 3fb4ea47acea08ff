package com.prilerix.framework_common.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the spacing value on the top, right and bottom of every item, and on the left only for the
 * item at adapter position 0. For example, with spacing 8, side-by-side items end up 8 pixels
 * apart instead of 16.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int spacing;

    public SpaceItemDecoration(int spacing){
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;

        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing;
        }

    }

}
