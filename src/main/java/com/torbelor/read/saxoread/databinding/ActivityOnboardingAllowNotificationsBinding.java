/*
 * Binds the activity_onboarding_allow_notifications layout. Its root FrameLayout is exposed both
 * through getRoot and as the root field, and no child views are looked up.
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

public final class ActivityOnboardingAllowNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  private ActivityOnboardingAllowNotificationsBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingAllowNotificationsBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingAllowNotificationsBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The layout is inflated unattached and added to the parent only on request. Asking to attach
    // with a null parent throws.
    final View root = inflater.inflate(R.layout.activity_onboarding_allow_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingAllowNotificationsBinding bind(@NonNull View rootView) {
    // The only check is for null. After that the root is cast to FrameLayout, so a view of another
    // type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final FrameLayout root = (FrameLayout) rootView;

    return new ActivityOnboardingAllowNotificationsBinding((FrameLayout) rootView, root);
  }
}
