/*
 * Gives typed access to the activity_subscription layout, whose root is a FrameLayout. inflate
 * builds the view tree and hands it to bind, which wraps the root without looking up any children.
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

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * When built by bind, both arguments are the same FrameLayout object.
   */
  private ActivitySubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies LayoutParams for the root. Any attaching
    // is done in the next step, which calls addView on the parent, so the parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is itself the container view. This cast throws ClassCastException if the
    // root is not a FrameLayout.
    FrameLayout container = (FrameLayout) rootView;
    return new ActivitySubscriptionBinding((FrameLayout) rootView,
        container);
  }
}
