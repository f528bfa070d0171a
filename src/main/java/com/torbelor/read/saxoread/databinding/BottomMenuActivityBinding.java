/*
 * Wraps the bottom-menu activity layout, whose root CoordinatorLayout is the only bound view. bind
 * needs no child lookups: it checks for null, casts the root and stores it as both rootView and
 * menuActivityContainer, so the two fields always refer to the same object.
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

public final class BottomMenuActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout menuActivityContainer;

  private BottomMenuActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout menuActivityContainer) {
    this.rootView = rootView;
    this.menuActivityContainer = menuActivityContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMenuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomMenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; addView below attaches it when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_menu_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMenuActivityBinding bind(@NonNull View rootView) {
    // With no children to resolve, a null root is the only failure reported by message. A root
    // that is not a CoordinatorLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CoordinatorLayout menuActivityContainer = (CoordinatorLayout) rootView;

    return new BottomMenuActivityBinding((CoordinatorLayout) rootView, menuActivityContainer);
  }
}
