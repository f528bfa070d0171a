/*
 * Implements the settings binding by mapping the root LinearLayout and five included rows, then
 * pushing titles, adapters, selection positions and the shared listener into those rows. Each
 * variable setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes a snapshot of the bits, clears them, updates only the rows whose
 * inputs changed and then runs each included binding. Bit 0x200 marks the constant work and is set
 * by invalidateAll, which the constructor calls, so the first pass fills in every title and value.
 * Reads and writes of mDirtyFlags synchronize on this.
 */
package com.torbelor.read.saxoread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torbelor.read.saxoread.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The six slots match the six bound objects: slot 0 is the root, and slots 1 to 5 hold the
        // included rows in layout order, with two expandable rows followed by three clickable
        // ones.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"layout_expandable_row", "layout_expandable_row", "layout_clickable_row", "layout_clickable_row", "layout_clickable_row"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {com.torbelor.read.saxoread.R.layout.layout_expandable_row, com.torbelor.read.saxoread.R.layout.layout_expandable_row,
                com.torbelor.read.saxoread.R.layout.layout_clickable_row, com.torbelor.read.saxoread.R.layout.layout_clickable_row,
                com.torbelor.read.saxoread.R.layout.layout_clickable_row});
        // No view other than the root and the includes needs lookup by ID, so no extra ID table is
        // given.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 observable slots, one per included row, and reorders the mapped array into the
        // base constructor's parameter order: slot 5 is appInfo, 3 is backgroundPermission, 1 is
        // language, 4 is sendInfo and 2 is theme.
        super(bindingComponent, root, 5
            , (com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding) bindings[5]
            , (com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding) bindings[3]
            , (com.torbelor.read.saxoread.databinding.LayoutExpandableRowBinding) bindings[1]
            , (com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding) bindings[4]
            , (com.torbelor.read.saxoread.databinding.LayoutExpandableRowBinding) bindings[2]
            );
        // Registering each row as contained routes that row's rebind requests through this
        // binding.
        setContainedBinding(this.appInfo);
        setContainedBinding(this.backgroundPermission);
        setContainedBinding(this.language);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.sendInfo);
        setContainedBinding(this.theme);
        // Stores this binding on the root view, so later lookups for that view return this
        // instance instead of binding again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, leaving only the constant bit. Every
                // branch mask in executeBindings contains 0x200, so this one bit still refreshes
                // every row value.
                mDirtyFlags = 0x200L;
        }
        language.invalidateAll();
        theme.invalidateAll();
        backgroundPermission.invalidateAll();
        sendInfo.invalidateAll();
        appInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or any included row still has unapplied
            // changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (language.hasPendingBindings()) {
            return true;
        }
        if (theme.hasPendingBindings()) {
            return true;
        }
        if (backgroundPermission.hasPendingBindings()) {
            return true;
        }
        if (sendInfo.hasPendingBindings()) {
            return true;
        }
        if (appInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an ID this layout does not declare, so a generic caller can tell the
        // variable does not belong here.
        boolean variableSet = true;
        // variable ids: 6 languageAdapter, 9 themeAdapter, 5 itemSelector, 11 viewModel
        if (6 == variableId) {
            setLanguageAdapter((android.widget.ArrayAdapter) variable);
        }
        else if (9 == variableId) {
            setThemeAdapter((android.widget.ArrayAdapter) variable);
        }
        else if (5 == variableId) {
            setItemSelector((android.widget.AdapterView.OnItemSelectedListener) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.torbelor.read.saxoread.fragment.viewmodel.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLanguageAdapter(@Nullable android.widget.ArrayAdapter LanguageAdapter) {
        this.mLanguageAdapter = LanguageAdapter;
        synchronized(this) {
            // Bit 0x20 matches only the language adapter branch (mask 0x220), so the next pass
            // leaves the other rows untouched.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setThemeAdapter(@Nullable android.widget.ArrayAdapter ThemeAdapter) {
        this.mThemeAdapter = ThemeAdapter;
        synchronized(this) {
            // For example, a new theme adapter sets 0x40. In executeBindings, 0x40 & 0x240 is
            // nonzero, so theme.setAdapter runs. 0x40 & 0x300 and 0x40 & 0x280 are zero, so
            // positions and selectors are not reapplied.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setItemSelector(@Nullable android.widget.AdapterView.OnItemSelectedListener ItemSelector) {
        this.mItemSelector = ItemSelector;
        synchronized(this) {
            // Bit 0x80 drives the 0x280 branch, which hands the same listener to both the language
            // and theme rows.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.torbelor.read.saxoread.fragment.viewmodel.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 falls within mask 0x300, so a new view model makes langPosition and
            // themePosition be read again and pushed into both rows; a null view model yields
            // position 0 for each.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Propagates the owner to every included row so their lifecycle-aware bindings follow the
        // same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        language.setLifecycleOwner(lifecycleOwner);
        theme.setLifecycleOwner(lifecycleOwner);
        backgroundPermission.setLifecycleOwner(lifecycleOwner);
        sendInfo.setLifecycleOwner(lifecycleOwner);
        appInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observable slot of an included row, mapped here as 0
        // backgroundPermission, 1 appInfo, 2 theme, 3 sendInfo and 4 language; any other slot
        // returns false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBackgroundPermission((com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding) object, fieldId);
            case 1 :
                return onChangeAppInfo((com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding) object, fieldId);
            case 2 :
                return onChangeTheme((com.torbelor.read.saxoread.databinding.LayoutExpandableRowBinding) object, fieldId);
            case 3 :
                return onChangeSendInfo((com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding) object, fieldId);
            case 4 :
                return onChangeLanguage((com.torbelor.read.saxoread.databinding.LayoutExpandableRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackgroundPermission(com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding ViewBackgroundPermission, int fieldId) {
        // Only field ID 0, which data binding uses for a change to all properties, sets the row's
        // bit and returns true; other field IDs request nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppInfo(com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding ViewAppInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTheme(com.torbelor.read.saxoread.databinding.LayoutExpandableRowBinding ViewTheme, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSendInfo(com.torbelor.read.saxoread.databinding.LayoutClickableRowBinding ViewSendInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLanguage(com.torbelor.read.saxoread.databinding.LayoutExpandableRowBinding ViewLanguage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once, so every branch below uses one consistent set
        // of values.
        android.widget.ArrayAdapter languageAdapter = mLanguageAdapter;
        android.widget.ArrayAdapter themeAdapter = mThemeAdapter;
        android.widget.AdapterView.OnItemSelectedListener itemSelector = mItemSelector;
        com.torbelor.read.saxoread.fragment.viewmodel.SettingsViewModel viewModel = mViewModel;
        int langPosition = 0;
        int themePosition = 0;

        // Positions are read only when the view model changed or on a full refresh. Otherwise both
        // stay 0, but they are not applied either, because the same mask guards setPosition below.
        if ((dirtyFlags & 0x300L) != 0) {


            if (viewModel != null) {
                // read viewModel.langPosition
                langPosition = viewModel.getLangPosition();
                // read viewModel.themePosition
                themePosition = viewModel.getThemePosition();
            }
        }
        // Titles and the warning flag come from string resources and do not vary, so they are set
        // only when the constant bit is present.
        if ((dirtyFlags & 0x200L) != 0) {
            this.appInfo.setTitle(getRoot().getResources().getString(R.string.app_info));
            this.backgroundPermission.setTitle(getRoot().getResources().getString(R.string.dialog_background_restricted_title));
            this.backgroundPermission.setIsWarning(true);
            this.language.setTitle(getRoot().getResources().getString(R.string.language));
            this.sendInfo.setTitle(getRoot().getResources().getString(R.string.send_logs));
            this.theme.setTitle(getRoot().getResources().getString(R.string.settings_theme));
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.language.setAdapter(languageAdapter);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.language.setPosition(langPosition);
            this.theme.setPosition(themePosition);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.language.setSelector(itemSelector);
            this.theme.setSelector(itemSelector);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.theme.setAdapter(themeAdapter);
        }
        // Child bindings run last so the titles, adapters, positions and selectors just pushed
        // into them are rendered in this same pass.
        executeBindingsOn(language);
        executeBindingsOn(theme);
        executeBindingsOn(backgroundPermission);
        executeBindingsOn(sendInfo);
        executeBindingsOn(appInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): backgroundPermission
        flag 1 (0x2L): appInfo
        flag 2 (0x4L): theme
        flag 3 (0x8L): sendInfo
        flag 4 (0x10L): language
        flag 5 (0x20L): languageAdapter
        flag 6 (0x40L): themeAdapter
        flag 7 (0x80L): itemSelector
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
