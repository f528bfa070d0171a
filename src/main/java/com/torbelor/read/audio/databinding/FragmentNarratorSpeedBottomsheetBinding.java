package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

/**
 * A view binding for resource layout file: fragment_narrator_speed_bottomsheet.xml
 */
public final class FragmentNarratorSpeedBottomsheetBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view of resource ID: view_slider
   */
  @NonNull
  public final View viewSlider;

  /**
   * Only bind() calls this, and only with a non-null viewSlider found under the given root.
   */
  private FragmentNarratorSpeedBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewSlider) {
    this.rootView = rootView;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view hierarchy defined in res/layout/fragment_narrator_speed_bottomsheet.xml
   */
  @NonNull
  public static FragmentNarratorSpeedBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view hierarchy defined in res/layout/fragment_narrator_speed_bottomsheet.xml
   */
  @NonNull
  public static FragmentNarratorSpeedBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws in addView. With false, the view comes back
    // detached but may still carry LayoutParams built from parent.
    View root = inflater.inflate(R.layout.fragment_narrator_speed_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View, which should have the layout shown in
   * res/layout/fragment_narrator_speed_bottomsheet.xml, to this binding.
   */
  @NonNull
  public static FragmentNarratorSpeedBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // view_slider is the only required child. If it is missing, the NullPointerException below
      // names it. A root that is not a ConstraintLayout fails at the cast with ClassCastException.
      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      return new FragmentNarratorSpeedBottomsheetBinding((ConstraintLayout) rootView, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
