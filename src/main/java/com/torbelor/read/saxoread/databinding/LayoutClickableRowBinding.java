/*
 * Declares the data-binding contract for the clickable row layout: a public icon ImageView plus
 * two bindable values, a title string and an isWarning flag. The setters are abstract and the
 * getters only return the stored fields, so what a value does to the views is decided by the
 * concrete subclass. Every inflate and bind overload funnels into ViewDataBinding with
 * R.layout.layout_clickable_row, using the default binding component unless one is passed.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbelor.read.saxoread.R;

public abstract class LayoutClickableRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Stays null until setTitle is called; getTitle returns it as is.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mIsWarning;

  /**
   * Subclasses pass the number of observed fields and the icon view already found in the tree.
   */
  protected LayoutClickableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIsWarning(@Nullable Boolean isWarning);

  @Nullable
  public Boolean getIsWarning() {
    return mIsWarning;
  }

  @NonNull
  public static LayoutClickableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClickableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutClickableRowBinding>inflateInternal(inflater, R.layout.layout_clickable_row, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutClickableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClickableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutClickableRowBinding>inflateInternal(inflater, R.layout.layout_clickable_row, null, false, component);
  }

  @NonNull
  public static LayoutClickableRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutClickableRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for layout_clickable_row being a subclass of this
    // type.
    return (LayoutClickableRowBinding) bind(component, view, R.layout.layout_clickable_row);
  }
}
