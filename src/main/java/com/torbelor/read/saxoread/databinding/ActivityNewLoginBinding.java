/*
 * Binds the activity_new_login layout, a ConstraintLayout root exposing one FrameLayout child
 * named container. The inflate overloads inflate the layout and delegate to bind, which resolves
 * the container by id.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class ActivityNewLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityNewLoginBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so a non-null parent still supplies layout params. With attachToParent
    // true, the parent must not be null.
    final View root = inflater.inflate(R.layout.activity_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLoginBinding bind(@NonNull View rootView) {
    // The search covers the root's descendants but not the root itself. If no child has this id, a
    // NullPointerException is thrown with the id's resource name.
    final FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      final int id = R.id.container;
      final String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    return new ActivityNewLoginBinding((ConstraintLayout) rootView, container);
  }
}
