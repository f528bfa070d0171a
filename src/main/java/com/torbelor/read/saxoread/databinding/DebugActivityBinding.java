/*
 * Wraps the debug activity layout and exposes its root CoordinatorLayout as debugContent. Either
 * inflate overload inflates the layout and calls bind, which rejects a null root, casts it and
 * stores the same object in both rootView and debugContent.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.saxoread.R;

public final class DebugActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout debugContent;

  private DebugActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout debugContent) {
    this.rootView = rootView;
    this.debugContent = debugContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.debug_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, so a root that is not a CoordinatorLayout throws ClassCastException
    // here rather than a missing-view error.
    CoordinatorLayout debugContent = (CoordinatorLayout) rootView;

    return new DebugActivityBinding((CoordinatorLayout) rootView, debugContent);
  }
}
