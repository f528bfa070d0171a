/*
 * Binds the tablet configuration layout: a ConstraintLayout root with a MaterialCardView and a
 * FrameLayout container. Inflate loads the layout and passes its root to bind. Bind resolves
 * cv_content and then fragment_container by ID and returns them as final public fields. A missing
 * child makes bind throw a NullPointerException naming its ID.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torbelor.read.bookreader.R;

public final class FragmentTabletConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentTabletConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvContent, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.cvContent = cvContent;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabletConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabletConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params at inflation; the explicit addView below is the only
    // place the root is attached.
    View root = inflater.inflate(R.layout.fragment_tablet_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabletConfigBinding bind(@NonNull View rootView) {
    int id;
    // cv_content is checked before fragment_container, and id is assigned ahead of each lookup. A
    // break therefore always reports the first view not found, cv_content if both are missing.
    missingId: {
      id = R.id.cv_content;
      MaterialCardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentTabletConfigBinding((ConstraintLayout) rootView, cvContent,
          fragmentContainer);
    }
    // The numeric ID becomes its full resource name so the exception states exactly which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
