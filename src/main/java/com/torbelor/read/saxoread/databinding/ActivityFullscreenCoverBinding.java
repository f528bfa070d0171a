/*
 * Binds the activity_fullscreen_cover layout: a ConstraintLayout root holding a close image
 * (ivClose) and a zoomable ZoomageView (ivFullscreen). Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks up each child by id and throws as soon as one is missing,
 * so a broken layout fails when the screen is bound, not on first use of a field.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jsibbold.zoomage.ZoomageView;
import com.torbelor.read.saxoread.R;

public final class ActivityFullscreenCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ZoomageView ivFullscreen;

  private ActivityFullscreenCoverBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView ivClose, @NonNull final ZoomageView ivFullscreen) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFullscreen = ivFullscreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenCoverBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenCoverBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens separately, and only when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_fullscreen_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenCoverBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's children and their descendants, not the root itself. A
    // missing id throws NullPointerException whose message includes that id's full resource name.
    final AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivClose);
    if (ivClose == null) {
      final int id = R.id.ivClose;
      final String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    final ZoomageView ivFullscreen = (ZoomageView) ViewBindings.findChildViewById(rootView, R.id.ivFullscreen);
    if (ivFullscreen == null) {
      final int id = R.id.ivFullscreen;
      final String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The root is cast to ConstraintLayout only after both children have been found.
    return new ActivityFullscreenCoverBinding((ConstraintLayout) rootView, ivClose, ivFullscreen);
  }
}
