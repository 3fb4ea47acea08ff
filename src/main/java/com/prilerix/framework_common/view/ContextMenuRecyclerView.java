/*
 * Lets a RecyclerView take part in the platform context-menu system. When a child asks to show a
 * context menu, it records that child's adapter position and item id in an AdapterContextMenuInfo,
 * and getContextMenuInfo hands that object to menu creation and menu item handling.
 */
package com.prilerix.framework_common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

public class ContextMenuRecyclerView extends RecyclerView {

    /**
     * Holds the last long-pressed item; it is null until the first menu is shown and is replaced
     * on every press.
     */
    private AdapterContextMenuInfo contextMenuInfo;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        // Returns NO_POSITION (-1) for a view that is not bound to an adapter item, and then no
        // menu is shown.
        final int longPressPosition = getChildAdapterPosition(originalView);
        if (longPressPosition >= 0) {
            // The id comes from the adapter's getItemId, so it is meaningful only if the adapter
            // supplies stable ids.
            final long longPressId = getAdapter().getItemId(longPressPosition);
            contextMenuInfo = new AdapterContextMenuInfo(longPressPosition, longPressId);
            // The info must be stored before calling super, because the menu-building path reads
            // it through getContextMenuInfo.
            return super.showContextMenuForChild(originalView);
        }
        return false;
    }

    public static class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public int position;
        public long id;

        public AdapterContextMenuInfo(int position, long id) {
            this.position = position;
            this.id = id;
        }
    }


}
