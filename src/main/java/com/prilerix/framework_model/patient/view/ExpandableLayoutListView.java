/*
 * A ListView whose rows each hold an ExpandableLayoutItem, found by a tag equal to that class's
 * name, and which works like an accordion: a tap expands or collapses the tapped row and collapses
 * every other visible row. The tapped adapter position is stored, and the inner ScrollListener
 * uses it while scrolling to fold other rows and reopen the selected one. Every constructor
 * installs that listener, and the setOnScrollListener override rejects any other listener type.
 */
package com.prilerix.framework_model.patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ExpandableLayoutListView extends ListView {

    /**
     * Adapter position of the last tapped row; -1 until the first tap, so -1 - firstVisible is
     * negative, matches no child index, and scrolling then collapses every expanded row.
     */
    private Integer selectedPosition = -1;

    public ExpandableLayoutListView(Context context) {
        super(context);
        setOnScrollListener(new ScrollListener());
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new ScrollListener());
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(new ScrollListener());
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        selectedPosition = position;

        for (int i = 0; i < this.getChildCount(); i++) {
            // Child views are indexed from the first visible row, so the adapter position is
            // shifted: with first visible 10 and position 12, the tapped child is index 2.
            if (i != position - this.getFirstVisiblePosition()) {
                // Each visible child must contain a view tagged with the ExpandableLayoutItem
                // class name, or the cast result is null and collapse() fails.
                ExpandableLayoutItem mLayout = (ExpandableLayoutItem) this
                        .getChildAt(i).findViewWithTag(
                                ExpandableLayoutItem.class.getName());
                mLayout.collapse();
            }
        }

        ExpandableLayoutItem mLayout = (ExpandableLayoutItem) this.getChildAt(
                position - this.getFirstVisiblePosition()).findViewWithTag(
                ExpandableLayoutItem.class.getName());

        // The tapped row toggles, so a second tap on an open row closes it.
        if (mLayout.isExpanded())
            mLayout.collapse();
        else
            mLayout.expand();

        return super.performItemClick(view, position, id);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The expand-on-scroll behaviour depends on the inner listener, so any other type is
        // refused with an exception.
        if (!(l instanceof ScrollListener))
            throw new IllegalArgumentException(
                    "OnScrollListner must be an OnExpandableLayoutScrollListener");

        super.setOnScrollListener(l);
    }

    public class ScrollListener implements OnScrollListener {
        /**
         * Latest scroll state; onScroll adjusts rows only while this is not idle.
         */
        private int scrollState = 0;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

            if (scrollState != SCROLL_STATE_IDLE) {
                for (int i = 0; i < ExpandableLayoutListView.this
                        .getChildCount(); i++) {
                    ExpandableLayoutItem mLayout = (ExpandableLayoutItem) ExpandableLayoutListView.this
                            .getChildAt(i).findViewWithTag(
                                    ExpandableLayoutItem.class.getName());

                    // Open rows other than the selected one are folded; the selected row is
                    // reopened only if it is closed and getCloseByUser() is false.
                    if (mLayout.isExpanded()
                            && (i != selectedPosition - getFirstVisiblePosition()))
                        mLayout.collapseOnScroll();
                    else if (!mLayout.getCloseByUser()
                            && !mLayout.isExpanded()
                            && (i == selectedPosition - getFirstVisiblePosition()))
                        mLayout.expandOnScroll();

                }

            }
        }
    }

}
