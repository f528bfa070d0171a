/*
 * Gives typed access to three views of the fragment_bottom_sheet_allow_marketing layout: a
 * FragmentContainerView, a ScrollView and a plain View. inflate builds the tree and passes its
 * root to bind. bind looks the three views up beneath the root in field order and builds the
 * instance only if all of them are found; otherwise it throws a NullPointerException naming the
 * first missing id.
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

public final class FragmentBottomSheetAllowMarketingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FragmentContainerView, which hosts a fragment placed into this layout under id
   * fragment_container.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ScrollView svContent;

  /**
   * Held as a plain View; any view class with id view_slider satisfies the lookup.
   */
  @NonNull
  public final View viewSlider;

  private FragmentBottomSheetAllowMarketingBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentBottomSheetAllowMarketingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetAllowMarketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_allow_marketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetAllowMarketingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      // The first of the three ids that cannot be found is the one reported.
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

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentBottomSheetAllowMarketingBinding((ConstraintLayout) rootView,
          fragmentContainer, svContent, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
