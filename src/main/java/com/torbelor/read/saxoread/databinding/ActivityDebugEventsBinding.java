/*
 * Binds the activity_debug_events layout. Its root ConstraintLayout is also the only exposed view,
 * clContent, so both fields point at the same object. Either inflate overload ends in bind, and
 * bind can also be called on a view that has already been inflated.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.saxoread.R;

public final class ActivityDebugEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  private ActivityDebugEventsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout clContent) {
    this.rootView = rootView;
    this.clContent = clContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugEventsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugEventsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The layout is inflated without attaching, so a non-null parent still supplies its layout
    // params, and it is added by hand only when asked. Passing true with a null parent throws.
    final View root = inflater.inflate(R.layout.activity_debug_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugEventsBinding bind(@NonNull View rootView) {
    // Throws for a null view. The root is then cast straight to ConstraintLayout, so binding a
    // view of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final ConstraintLayout clContent = (ConstraintLayout) rootView;

    return new ActivityDebugEventsBinding((ConstraintLayout) rootView, clContent);
  }
}
