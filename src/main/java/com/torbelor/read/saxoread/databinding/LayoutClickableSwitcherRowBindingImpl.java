/*
 * Setters record the new title or checked value, flag it in a dirty mask under the object lock,
 * notify listeners and request a rebind, and executeBindings later applies only the flagged
 * values. The constructor maps three views and calls invalidateAll, so the first pass sets both
 * the text and the switch state.
 */
package com.torbelor.read.saxoread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutClickableSwitcherRowBindingImpl extends LayoutClickableSwitcherRowBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public LayoutClickableSwitcherRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Position 0 of the mapped array is the root ConstraintLayout, 1 the title TextView and 2
        // the switch passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutClickableSwitcherRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.switcher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole mask with 0x4, which both the 0x5 and the 0x6 tests accept,
                // so a full pass follows.
                mDirtyFlags = 0x4L;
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
        // Only title and checked are accepted; any other ID returns false without changing the
        // row.
        if (10 == variableId) {
            setTitle((String) variable);
        }
        else if (2 == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared together, so a setter running during the pass marks a new
        // bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Boolean checked = mChecked;
        boolean androidxDatabindingViewDataBindingSafeUnboxChecked = false;

        // For example, setChecked alone gives mask 0x2: 0x2 & 0x5 is zero so the text is left
        // alone, and 0x2 & 0x6 is non-zero so the switch is updated; a null checked unboxes to
        // false and turns the switch off.
        if (((dirtyFlags & 0x6L) != 0)) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(checked)
                    androidxDatabindingViewDataBindingSafeUnboxChecked = ViewDataBinding.safeUnbox(checked);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switcher, androidxDatabindingViewDataBindingSafeUnboxChecked);
        }
    }
    // 0x1: title, 0x2: checked, 0x4: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
