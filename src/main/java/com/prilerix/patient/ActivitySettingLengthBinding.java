/*
 * Binds the setting-length layout's views to typed fields. The constructor picks the root, the
 * back layout and the recycler view out of the array `mapBindings` returns, tags the root and
 * schedules a first rebind. The layout declares no variables, so `setVariable`, `onFieldChange`
 * and `executeBindings` never touch a view; `executeBindings` only clears the dirty flags that
 * `invalidateAll` sets. `bind` checks the view's layout tag before building the binding.
 */
package com.prilerix.patient;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ActivitySettingLengthBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id's value is its slot in the array `mapBindings` returns. The root takes slot 0,
        // so three slots are requested for two ids plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.recylerview, 2);
    }

    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, which has every bit set, so `hasPendingBindings` is true from construction.
     * `invalidateAll` then sets 0x1, and `executeBindings` resets it to 0.
     */
    private long mDirtyFlags = -1;

    public ActivitySettingLengthBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.backLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag the root carried; `setRootTag` below then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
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
        // Reading and clearing under the same lock as `invalidateAll` keeps an invalidation that
        // arrives in between from being lost. No view depends on the flags here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySettingLengthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag. Any other view, including one
        // with a null tag, throws a `RuntimeException` naming the tag it found, instead of having
        // its children cast to the wrong fields.
        if (!"layout/activity_setting_length_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ActivitySettingLengthBinding(bindingComponent, view);
    }
}
