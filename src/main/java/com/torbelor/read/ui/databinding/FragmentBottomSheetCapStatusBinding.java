/*
 * Holds typed references to the views of the fragment_bottom_sheet_cap_status layout, whose root
 * must be a ConstraintLayout. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up view_cap_status and view_slider by id, wraps the first in a nested
 * FragmentCapStatusBinding, and then calls the private constructor. A missing view stops binding
 * with a NullPointerException that names its id.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.ui.R;

public final class FragmentBottomSheetCapStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentCapStatusBinding viewCapStatus;

  @NonNull
  public final View viewSlider;

  private FragmentBottomSheetCapStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentCapStatusBinding viewCapStatus, @NonNull View viewSlider) {
    this.rootView = rootView;
    this.viewCapStatus = viewCapStatus;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetCapStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetCapStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params
    // without attaching the view. Attachment happens only in the branch below, so parent must be
    // non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_cap_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetCapStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.view_cap_status;
      View viewCapStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewCapStatus == null) {
        break missingId;
      }
      // The nested bind runs before view_slider is looked up. A child missing inside the included
      // layout therefore fails with that inner id, even if view_slider is also absent.
      FragmentCapStatusBinding binding_viewCapStatus = FragmentCapStatusBinding.bind(viewCapStatus);

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      return new FragmentBottomSheetCapStatusBinding((ConstraintLayout) rootView,
          binding_viewCapStatus, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
