/*
 * Declares the data-binding contract for the fragment_debug_events_collection layout. It exposes
 * the list RecyclerView and two bindable variables, an events adapter and a loading flag. The
 * setters are abstract, so a subclass decides how the values reach the views, while the getters
 * return the last stored value. Every inflate and bind overload without a component uses
 * DataBindingUtil.getDefaultComponent(). Inflation goes through ViewDataBinding.inflateInternal,
 * and bind goes through ViewDataBinding.bind with this layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.debug.events.DebugEventsAdapter;

public abstract class FragmentDebugEventsCollectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  /**
   * Last adapter passed to setAdapter. It is null until one is set.
   */
  @Bindable
  protected DebugEventsAdapter mAdapter;

  /**
   * Boxed Boolean, so it can be null as well as true or false; getIsLoading returns it as stored.
   */
  @Bindable
  protected Boolean mIsLoading;

  protected FragmentDebugEventsCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
  }

  /**
   * The implementation must store the value and schedule a rebind so the list picks it up.
   */
  public abstract void setAdapter(@Nullable DebugEventsAdapter adapter);

  @Nullable
  public DebugEventsAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentDebugEventsCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugEventsCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout's id and returns the binding typed to this class.
    return ViewDataBinding.<FragmentDebugEventsCollectionBinding>inflateInternal(inflater, R.layout.fragment_debug_events_collection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDebugEventsCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugEventsCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<FragmentDebugEventsCollectionBinding>inflateInternal(inflater, R.layout.fragment_debug_events_collection, null, false, component);
  }

  @NonNull
  public static FragmentDebugEventsCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugEventsCollectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (FragmentDebugEventsCollectionBinding)bind(component, view, R.layout.fragment_debug_events_collection);
  }
}
