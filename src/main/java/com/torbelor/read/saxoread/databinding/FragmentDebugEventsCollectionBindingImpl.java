/*
 * Pushes the debug-events variables into the views of fragment_debug_events_collection. The
 * constructor maps three views by index (root ConstraintLayout 0, RecyclerView 1, ProgressBar 2),
 * clears their tags, tags the root and marks everything dirty. Each setter stores its value, ORs a
 * dirty bit, fires a property change and requests a rebind. executeBindings takes and clears the
 * dirty bits under a lock and updates only the views whose bits are set. The progress bar is
 * visible only when isLoading is true; false or null hide it. The RecyclerView receives the
 * current adapter.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDebugEventsCollectionBindingImpl extends FragmentDebugEventsCollectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the layout has no included layouts and no extra id-only
        // views to map.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public FragmentDebugEventsCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of bound view slots, indices 0 to 2, that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentDebugEventsCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange has nothing to react to and
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        // Sets the first full refresh pending, so the views show the current variables even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment to 0x4 (invalidate all). That bit passes both masks, 0x4 & 0x6
                // and 0x4 & 0x5, so the next executeBindings refreshes the progress bar and the
                // adapter.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 routes to the adapter and 3 to the loading flag. Any other id returns
        // false so the caller knows this layout lacks that variable. A value of the wrong type
        // fails the cast.
        if (1 == variableId) {
            setAdapter((com.torbelor.read.saxoread.debug.events.DebugEventsAdapter) variable);
        }
        else if (3 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.torbelor.read.saxoread.debug.events.DebugEventsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // OR keeps bits already pending from other setters.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torbelor.read.saxoread.debug.events.DebugEventsAdapter adapter = mAdapter;
        java.lang.Boolean isLoading = mIsLoading;
        int viewVISIBLEViewGONE = 0;

        // 0x6 is isLoading (0x2) plus invalidate-all (0x4), so the visibility is recomputed only
        // when one of those changed.
        if ((dirtyFlags & 0x6L) != 0) {

                    // read safeUnbox(isLoading)
                    boolean isLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
                if((dirtyFlags & 0x6L) != 0) {
                    if(isLoadingBoolean) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read isLoading ? View.VISIBLE : View.GONE
                    viewVISIBLEViewGONE = ((isLoadingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // For example, setIsLoading(TRUE) sets 0x2, and 0x2 & 0x6 is non-zero, so the bar
            // becomes VISIBLE. setIsLoading(null) unboxes to false and gives GONE.
            this.mboundView2.setVisibility(viewVISIBLEViewGONE);
        }
        // 0x5 is adapter (0x1) plus invalidate-all. A lone setIsLoading leaves 0x2, and 0x2 & 0x5
        // is 0, so the adapter is not reassigned.
        if ((dirtyFlags & 0x5L) != 0) {

            this.rvList.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): isLoading is false
        flag 4 (0x10L): isLoading is true
    flag mapping end*/
}
