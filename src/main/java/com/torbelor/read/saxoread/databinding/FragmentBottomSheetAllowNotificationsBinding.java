/*
 * Wraps the fragment_bottom_sheet_allow_notifications layout in typed references: a
 * ConstraintLayout root holding a FragmentContainerView, a ScrollView and a slider View. Both
 * inflate overloads build the view tree detached from any parent, optionally add it to the parent,
 * and then hand it to bind. bind can also be called on an existing tree. It looks up each child by
 * id in a fixed order and builds the object only when all three are found; otherwise it throws a
 * NullPointerException that names the missing resource.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentBottomSheetAllowNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final View viewSlider;

  /**
   * Private, so bind is the only way to get an instance, and every field is then known to be
   * non-null.
   */
  private FragmentBottomSheetAllowNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ScrollView svContent,
      @NonNull View viewSlider) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.svContent = svContent;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetAllowNotificationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetAllowNotificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view. Attaching is done below by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_allow_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetAllowNotificationsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; a full match
    // returns from inside it.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout and throws ClassCastException
      // if it is not.
      return new FragmentBottomSheetAllowNotificationsBinding((ConstraintLayout) rootView,
          fragmentContainer, svContent, viewSlider);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
