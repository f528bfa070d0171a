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

/**
 * A view binding for a layout resource.
 * <p>
 * Instances of this class hold references to views defined in a layout resource on a hierarchical
 * basis <em>(i.e. they do not hold references to any views that are not in the same layout
 * resource)</em>.
 * <p>
 * Instances of this class should be created from one of the inflate(...) methods, though
 * bind(...) is also available for scenarios where the layout was inflated outside of a View
 * Binding class.
 */
public final class FragmentBottomSheetCapGoOnlineBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "fragment_bottom_sheet_cap_go_online" resource file, the root view is of type ConstraintLayout.</em>
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included layout, not a raw view; it wraps the view found under view_go_online.
   */
  @NonNull
  public final FragmentCapGoOnlineBinding viewGoOnline;

  /**
   * Plain View, so any view type under view_slider is accepted.
   */
  @NonNull
  public final View viewSlider;

  private FragmentBottomSheetCapGoOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentCapGoOnlineBinding viewGoOnline, @NonNull View viewSlider) {
    this.rootView = rootView;
    this.viewGoOnline = viewGoOnline;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetCapGoOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetCapGoOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; the parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_cap_go_online, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetCapGoOnlineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup, so a break reports the view that was missing.
      id = R.id.view_go_online;
      View viewGoOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewGoOnline == null) {
        break missingId;
      }
      // Wrapped before view_slider is searched, so the included layout's binding is built first.
      FragmentCapGoOnlineBinding binding_viewGoOnline = FragmentCapGoOnlineBinding.bind(viewGoOnline);

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new FragmentBottomSheetCapGoOnlineBinding((ConstraintLayout) rootView,
          binding_viewGoOnline, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
