/*
 * Declares the data-binding class for the expandable row layout: a LinearLayout named main plus
 * four bindable values, namely a title, an ArrayAdapter, an Integer position and an item-selected
 * listener. The setters are abstract and left to a subclass, while the getters only return the
 * protected fields, so what they report depends on the subclass setters storing values there.
 * Every inflate and bind overload leads to R.layout.layout_expandable_row, and the shorter ones
 * supply DataBindingUtil.getDefaultComponent() as the component.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torbelor.read.saxoread.R;

public abstract class LayoutExpandableRowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout main;

  /**
   * The four m-prefixed fields stay null until set; position is a boxed Integer, so an unset
   * position reads as null rather than 0.
   */
  @Bindable
  protected ArrayAdapter mAdapter;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected AdapterView.OnItemSelectedListener mSelector;

  @Bindable
  protected String mTitle;

  /**
   * _bindingComponent, _root and _localFieldCount are passed straight to ViewDataBinding; main is
   * the only view kept as a field.
   */
  protected LayoutExpandableRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout main) {
    super(_bindingComponent, _root, _localFieldCount);
    this.main = main;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setAdapter(@Nullable ArrayAdapter adapter);

  @Nullable
  public ArrayAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setSelector(@Nullable AdapterView.OnItemSelectedListener selector);

  @Nullable
  public AdapterView.OnItemSelectedListener getSelector() {
    return mSelector;
  }

  @NonNull
  public static LayoutExpandableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutExpandableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns it typed as this class; root and
    // attachToRoot are passed through unchanged.
    return ViewDataBinding.<LayoutExpandableRowBinding>inflateInternal(inflater, R.layout.layout_expandable_row, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutExpandableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LayoutExpandableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<LayoutExpandableRowBinding>inflateInternal(inflater, R.layout.layout_expandable_row, null, false, component);
  }

  public static LayoutExpandableRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LayoutExpandableRowBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given the component, the view and this layout id, and its result is
    // cast to this class.
    return (LayoutExpandableRowBinding)bind(component, view, R.layout.layout_expandable_row);
  }
}
