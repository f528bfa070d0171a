/*
 * Binds the bottom sheet configuration layout: a ConstraintLayout root with a FrameLayout
 * container and a view_slider view. Inflate loads the layout and passes the root to bind. Bind
 * finds both children by ID and returns them as final fields. If either child is absent, bind
 * throws a NullPointerException naming it.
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

import com.torbelor.read.bookreader.R;

public final class FragmentBottomSheetConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Declared as a plain View, so whatever view class carries view_slider in the layout is accepted
   * without a type check.
   */
  @NonNull
  public final View viewSlider;

  private FragmentBottomSheetConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull View viewSlider) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent only supplies layout params, and the addView
    // below attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetConfigBinding bind(@NonNull View rootView) {
    int id;
    // The container is looked up first, so it is the one named if both views are missing. Each
    // break leaves id set to the ID that was not found.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new FragmentBottomSheetConfigBinding((ConstraintLayout) rootView, fragmentContainer,
          viewSlider);
    }
    // getResourceName gives the readable name of the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
