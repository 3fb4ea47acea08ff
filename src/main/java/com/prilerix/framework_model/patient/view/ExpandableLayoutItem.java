package com.prilerix.framework_model.patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A list row that opens and closes: the first child is the header, which always shows, and the
 * children after it are the content, shown only while the row is expanded. The row tags itself
 * with this class's name, which is how ExpandableLayoutListView finds it inside a row.
 */
public class ExpandableLayoutItem extends LinearLayout {
    private boolean expanded;
    /** True once the user closed the row; scrolling then leaves it closed. */
    private boolean closeByUser = true;

    public ExpandableLayoutItem(Context context) {
        super(context);
        init();
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setTag(ExpandableLayoutItem.class.getName());
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (indexOfChild(child) > 0) {
            child.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean getCloseByUser() {
        return closeByUser;
    }

    /** Opens the row at the user's request. */
    public void expand() {
        closeByUser = false;
        showContent(true);
    }

    /** Closes the row at the user's request. */
    public void collapse() {
        closeByUser = true;
        showContent(false);
    }

    /** Re-opens a recycled row while the list scrolls; the user's choice stays as it was. */
    public void expandOnScroll() {
        showContent(true);
    }

    /** Closes a recycled row while the list scrolls; the user's choice stays as it was. */
    public void collapseOnScroll() {
        showContent(false);
    }

    private void showContent(boolean show) {
        expanded = show;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? VISIBLE : GONE);
        }
    }
}
