/*
 * Binds the activity_load layout: a FrameLayout root with two AppCompatImageViews
 * (appCompatImageView and back) and a MotionLayout. Both inflate overloads hand the inflated root
 * to bind. bind checks the three ids in field order and throws on the first one missing, so a
 * layout that drops or renames any of them fails at bind time.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class ActivityLoadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final MotionLayout motionLayout;

  private ActivityLoadBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppCompatImageView appCompatImageView, @NonNull final AppCompatImageView back,
      @NonNull final MotionLayout motionLayout) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.back = back;
    this.motionLayout = motionLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToParent false so the parent's layout params apply. It is then added to
    // the parent only when asked, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadBinding bind(@NonNull View rootView) {
    final AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.appCompatImageView);
    if (appCompatImageView == null) {
      final int id = R.id.appCompatImageView;
      final String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    final AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.back);
    if (back == null) {
      final int id = R.id.back;
      final String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The MotionLayout is looked up last. The cast assumes the view with this id is a MotionLayout
    // and throws ClassCastException otherwise.
    final MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, R.id.motionLayout);
    if (motionLayout == null) {
      final int id = R.id.motionLayout;
      final String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The cast to FrameLayout assumes the layout's root element is a FrameLayout.
    return new ActivityLoadBinding((FrameLayout) rootView, appCompatImageView, back, motionLayout);
  }
}
