/*
 * Binds the fragment_bottom_sheet_share_book layout: a ConstraintLayout root holding a
 * FragmentContainerView and a slider View. inflate builds the tree without attaching it, adds it
 * to the parent on request, and then calls bind. bind finds fragment_container and then
 * view_slider, and only returns when both exist. A missing one raises a NullPointerException that
 * names its resource.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentBottomSheetShareBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final View viewSlider;

  private FragmentBottomSheetShareBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull View viewSlider) {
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
  public static FragmentBottomSheetShareBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetShareBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_share_book, parent, false);
    // Attaching is done here rather than by the inflater, so a null parent with attachToParent
    // true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetShareBookBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    // If both children are absent, only fragment_container is reported, because the first failed
    // lookup ends the block.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout.
      return new FragmentBottomSheetShareBookBinding((ConstraintLayout) rootView,
          fragmentContainer, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
