/*
 * Tracks which inputs changed in a bit mask and applies only those to the views when
 * ViewDataBinding runs executeBindings. The constructor maps the layout's three views, then calls
 * invalidateAll so the first pass writes both the title and the icon visibility. Setters store the
 * value, set their bit under the object lock, notify listeners and request a rebind.
 */
package com.torbelor.read.saxoread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutClickableRowBindingImpl extends LayoutClickableRowBinding {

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

    public LayoutClickableRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views by position: index 0 is the root ConstraintLayout, 1 the
        // title TextView, 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutClickableRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        // Tags used while mapping are cleared, and setRootTag ties this binding to the root view.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 and the 0x5 masks, so the next pass refreshes
                // visibility and text even if neither setter was called.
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
        // Unknown IDs leave the row unchanged and return false, telling the caller the variable
        // does not belong to this layout.
        if (10 == variableId) {
            setTitle((String) variable);
        }
        else if (4 == variableId) {
            setIsWarning((Boolean) variable);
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
    public void setIsWarning(@Nullable Boolean IsWarning) {
        this.mIsWarning = IsWarning;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked step means a setter that runs during binding
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.Boolean isWarning = mIsWarning;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsWarning = false;
        int iconVISIBLEGONE = 0;

        // For example, after only setTitle the mask is 0x1: 0x1 & 0x6 is zero, so the icon keeps
        // its visibility, while 0x1 & 0x5 is non-zero and the text is set.
        if (((dirtyFlags & 0x6L) != 0)) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isWarning)
                    androidxDatabindingViewDataBindingSafeUnboxIsWarning = ViewDataBinding.safeUnbox(isWarning);
                if((dirtyFlags & 0x6L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsWarning) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isWarning) ? View.VISIBLE : View.GONE
                    iconVISIBLEGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsWarning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox treats a null isWarning as false, so the icon is shown only for a true value
        // and is GONE otherwise, taking no space in the layout.
        if ((dirtyFlags & 0x6L) != 0) {

            this.icon.setVisibility(iconVISIBLEGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // 0x1: title, 0x2: isWarning, 0x4: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
