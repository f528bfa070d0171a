/*
 * Binds the activity_onboarding_categories layout. getRoot and the root field return the same
 * FrameLayout, and bind resolves no child views.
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

public final class ActivityOnboardingCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  private ActivityOnboardingCategoriesBinding(@NonNull final FrameLayout rootView,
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
  public static ActivityOnboardingCategoriesBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingCategoriesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach false lets a non-null parent provide layout params. The explicit
    // addView then attaches only when the caller asks.
    final View root = inflater.inflate(R.layout.activity_onboarding_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingCategoriesBinding bind(@NonNull View rootView) {
    // A null view throws NullPointerException before the cast; the cast itself requires a
    // FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final FrameLayout root = (FrameLayout) rootView;

    return new ActivityOnboardingCategoriesBinding((FrameLayout) rootView, root);
  }
}
