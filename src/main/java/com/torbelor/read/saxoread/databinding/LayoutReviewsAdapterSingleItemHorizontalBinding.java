/*
 * Wraps the single horizontal review item layout, whose binding exposes only its FrameLayout root
 * and no child views. inflate builds the tree and passes it to bind, and bind only checks that
 * root and casts it.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.saxoread.R;

public final class LayoutReviewsAdapterSingleItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutReviewsAdapterSingleItemHorizontalBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewsAdapterSingleItemHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewsAdapterSingleItemHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params. Adding happens below on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_reviews_adapter_single_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewsAdapterSingleItemHorizontalBinding bind(@NonNull View rootView) {
    // A null view fails fast with an NPE naming the argument, even though the parameter is marked
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here.
    return new LayoutReviewsAdapterSingleItemHorizontalBinding((FrameLayout) rootView);
  }
}
