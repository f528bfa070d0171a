/*
 * Gives typed access to the activity_welcome layout, a single FrameLayout. inflate builds the tree
 * and passes it to bind, which stores the root twice: once as rootView for getRoot and once as the
 * public root field.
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

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  /**
   * bind passes the same FrameLayout for both parameters, so root and getRoot() return one object.
   */
  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to produce suitable LayoutParams. When attachToParent is
    // true, addView is called on the parent below, so it must not be null.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. A root of another class fails this cast with
    // ClassCastException.
    FrameLayout root = (FrameLayout) rootView;
    return new ActivityWelcomeBinding((FrameLayout) rootView, root);
  }
}
