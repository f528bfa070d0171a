/*
 * Declares the data-bound view for the settings screen. It holds five included row bindings as
 * final fields and four bindable variables: two spinner adapters, one shared item-selection
 * listener and the settings view model. The setters for those variables are left abstract. Callers
 * get an instance from the static inflate or bind methods, which go through the data binding
 * library to a concrete subclass for the fragment_settings layout, and then assign the variables;
 * the getters only return the backing fields.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.fragment.viewmodel.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * The row bindings are fixed at construction; each is the binding of an included layout, so its
   * views and variables are reached through it rather than through this root.
   */
  @NonNull
  public final LayoutClickableRowBinding appInfo;

  @NonNull
  public final LayoutClickableRowBinding backgroundPermission;

  @NonNull
  public final LayoutExpandableRowBinding language;

  @NonNull
  public final LayoutClickableRowBinding sendInfo;

  @NonNull
  public final LayoutExpandableRowBinding theme;

  /**
   * The subclass setters write these fields and also flag the change; assigning a field directly
   * skips that step and triggers no rebind.
   */
  @Bindable
  protected ArrayAdapter mLanguageAdapter;

  @Bindable
  protected ArrayAdapter mThemeAdapter;

  @Bindable
  protected AdapterView.OnItemSelectedListener mItemSelector;

  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track for field-change
   * listening.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutClickableRowBinding appInfo, LayoutClickableRowBinding backgroundPermission,
      LayoutExpandableRowBinding language, LayoutClickableRowBinding sendInfo,
      LayoutExpandableRowBinding theme) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appInfo = appInfo;
    this.backgroundPermission = backgroundPermission;
    this.language = language;
    this.sendInfo = sendInfo;
    this.theme = theme;
  }

  public abstract void setLanguageAdapter(@Nullable ArrayAdapter languageAdapter);

  @Nullable
  public ArrayAdapter getLanguageAdapter() {
    return mLanguageAdapter;
  }

  public abstract void setThemeAdapter(@Nullable ArrayAdapter themeAdapter);

  @Nullable
  public ArrayAdapter getThemeAdapter() {
    return mThemeAdapter;
  }

  public abstract void setItemSelector(@Nullable AdapterView.OnItemSelectedListener itemSelector);

  @Nullable
  public AdapterView.OnItemSelectedListener getItemSelector() {
    return mItemSelector;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component held by DataBindingUtil and forwards root and attachToRoot
   * unchanged.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Binds a view that has already been inflated; the lookup is keyed by
   * R.layout.fragment_settings, so the view must come from that layout.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
