/*
 * Binds the main fragment's layout to typed fields. The constructor maps the root, the settings
 * layout, the history and collect texts and the main list by index, tags the root and schedules an
 * initial rebind. With no layout variables, `setVariable` and `onFieldChange` always return false,
 * and `executeBindings` only resets the dirty flags that `invalidateAll` sets. `bind` accepts only
 * a view carrying this layout's tag.
 */
package com.prilerix.patient;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class FragmentMainBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's value is its slot in the `mapBindings` array. The root takes slot 0, so five
        // slots are requested for four ids plus the root; a new id needs the next slot and a
        // larger count.
        sViewsWithIds.put(R.id.setting, 1);
        sViewsWithIds.put(R.id.history, 2);
        sViewsWithIds.put(R.id.collect, 3);
        sViewsWithIds.put(R.id.main_list, 4);
    }

    @NonNull
    public final TextView collectText;
    @NonNull
    public final TextView historyText;
    @NonNull
    public final ListView mainList;
    @NonNull
    public final LinearLayout settingLayout;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so `hasPendingBindings` stays true from construction until the first
     * `executeBindings` clears it.
     */
    private long mDirtyFlags = -1;

    public FragmentMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.collectText = (TextView) bindings[3];
        this.historyText = (TextView) bindings[2];
        this.mainList = (ListView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag so that `setRootTag` can attach this binding in its place.
        this.rootLayout.setTag(null);
        this.settingLayout = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Synchronizing with `invalidateAll` makes the read-and-clear atomic. A later
        // `invalidateAll` sets 0x1 again and requests another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, throws a `RuntimeException` that
        // names the tag found.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new FragmentMainBinding(bindingComponent, view);
    }
}
