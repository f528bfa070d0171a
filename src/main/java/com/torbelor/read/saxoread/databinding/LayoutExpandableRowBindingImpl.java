/*
 * Keeps a row made of a text label and a spinner in step with four bound values: an item-selected
 * listener, a title, a selected position and an adapter. Each setter stores its value, sets one
 * dirty bit under the object lock and asks for a rebind. executeBindings later takes and clears
 * those bits, then updates only the views whose inputs changed. invalidateAll sets a bit that
 * every update check includes, so the constructor's call makes the first pass update everything.
 * No observable fields are watched, so only the setters and invalidateAll start an update.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutExpandableRowBindingImpl extends LayoutExpandableRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Spinner mboundView2;
    // listeners
    private OnItemSelectedImpl mSelectorOnItemSelected;

    public LayoutExpandableRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of view slots: the root at index 0, the label at 1 and the spinner
        // at 2, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutExpandableRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.main.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Spinner) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is the full-refresh bit and is part of the masks
                // 0x11, 0x12 and 0x1c, so every block in executeBindings runs and any single bits
                // set earlier add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) { // selector
            setSelector((android.widget.AdapterView.OnItemSelectedListener) variable);
        }
        else if (10 == variableId) { // title
            setTitle((java.lang.String) variable);
        }
        else if (7 == variableId) { // position
            setPosition((java.lang.Integer) variable);
        }
        else if (1 == variableId) { // adapter
            setAdapter((android.widget.ArrayAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelector(@Nullable android.widget.AdapterView.OnItemSelectedListener Selector) {
        this.mSelector = Selector;
        synchronized(this) {
            // Bit 0x1 marks the selector; setTitle, setPosition and setAdapter use 0x2, 0x4 and
            // 0x8 the same way, each followed by a property-change notice with its own variable
            // id.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable android.widget.ArrayAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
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
            // Reading and clearing the bits in one locked step means a setter that runs while the
            // views are being updated leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.AdapterView.OnItemSelectedListener Selector = mSelector;
        java.lang.String Title = mTitle;
        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;
        java.lang.Integer Position = mPosition;
        android.widget.ArrayAdapter Adapter = mAdapter;
        com.torbelor.read.saxoread.databinding.LayoutExpandableRowBindingImpl.OnItemSelectedImpl AdapterViewAndroidxDatabindingAdaptersAdapterViewBindingAdaptersonItemSelectedAttrChanged = null;

        // 0x11 is selector or full refresh. With a null selector the wrapper is skipped and null
        // is passed as the item-selected callback below.
        if ((dirtyFlags & 0x11L) != 0) {



                if (Selector != null) {
                    // AdapterViewAndroidxDatabindingAdaptersAdapterViewBindingAdaptersonItemSelectedAttrChanged = Selector::onItemSelected
                    AdapterViewAndroidxDatabindingAdaptersAdapterViewBindingAdaptersonItemSelectedAttrChanged = (((mSelectorOnItemSelected == null) ? (mSelectorOnItemSelected = new OnItemSelectedImpl()) : mSelectorOnItemSelected).setValue(Selector));
                }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, Title);
        }
        // 0x1c is position (0x4), adapter (0x8) or full refresh (0x10), so changing only the
        // adapter still re-applies the position. safeUnbox turns a null position into 0, so after
        // setPosition(null) the spinner is given position 0.
        if ((dirtyFlags & 0x1cL) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxPosition = androidx.databinding.ViewDataBinding.safeUnbox(Position);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxPosition, Adapter);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Only the item-selected callback is supplied; the nothing-selected callback and the
            // inverse-binding listener are passed as null.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView2, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)AdapterViewAndroidxDatabindingAdaptersAdapterViewBindingAdaptersonItemSelectedAttrChanged, (androidx.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private android.widget.AdapterView.OnItemSelectedListener value;
        public OnItemSelectedImpl setValue(android.widget.AdapterView.OnItemSelectedListener value) {
            this.value = value;
            // Returning null for a null target lets the result stand directly for "no listener";
            // executeBindings only calls this with a non-null selector.
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView parent, android.view.View view, int position, long id) { 
            // Passes all four arguments through unchanged to the current target.
            this.value.onItemSelected(parent, view, position, id); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selector
        flag 1 (0x2L): title
        flag 2 (0x4L): position
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
