/*
 * Declares the data-binding contract for the switcher row layout: a public SwitchMaterial plus a
 * bindable title string and checked flag. Getters return the stored fields, while the abstract
 * setters, implemented by a subclass, decide how values reach the views. All inflate and bind
 * overloads delegate to ViewDataBinding with R.layout.layout_clickable_switcher_row, substituting
 * the default binding component when none is given.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torbelor.read.saxoread.R;

public abstract class LayoutClickableSwitcherRowBinding extends ViewDataBinding {
  @NonNull
  public final SwitchMaterial switcher;

  @Bindable
  protected String mTitle;

  /**
   * A Boolean rather than a boolean, so it can be null before setChecked runs or when a caller
   * passes null.
   */
  @Bindable
  protected Boolean mChecked;

  protected LayoutClickableSwitcherRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchMaterial switcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switcher = switcher;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return mChecked;
  }

  /**
   * Inflates into root and attaches when attachToRoot is true, using the default component.
   */
  @NonNull
  public static LayoutClickableSwitcherRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClickableSwitcherRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutClickableSwitcherRowBinding>inflateInternal(inflater, R.layout.layout_clickable_switcher_row, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutClickableSwitcherRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClickableSwitcherRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutClickableSwitcherRowBinding>inflateInternal(inflater, R.layout.layout_clickable_switcher_row, null, false, component);
  }

  @NonNull
  public static LayoutClickableSwitcherRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClickableSwitcherRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an existing view of this layout; the cast assumes the result is a
    // subclass of this type.
    return (LayoutClickableSwitcherRowBinding)bind(component, view, R.layout.layout_clickable_switcher_row);
  }
}
