package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.audio.R;

/**
 * A view binding for resource layout file: fragment_narrator_speed_tablet.xml
 */
public final class FragmentNarratorSpeedTabletBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentNarratorSpeedTabletBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view hierarchy defined in res/layout/fragment_narrator_speed_tablet.xml
   */
  @NonNull
  public static FragmentNarratorSpeedTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view hierarchy defined in res/layout/fragment_narrator_speed_tablet.xml
   */
  @NonNull
  public static FragmentNarratorSpeedTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_narrator_speed_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View, which should have the layout shown in
   * res/layout/fragment_narrator_speed_tablet.xml, to this binding.
   */
  @NonNull
  public static FragmentNarratorSpeedTabletBinding bind(@NonNull View rootView) {
    // No child views are looked up, so this is the only check. A null root fails here with the
    // message "rootView" rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view passes the check above, but one that is not a ConstraintLayout throws
    // ClassCastException.
    return new FragmentNarratorSpeedTabletBinding((ConstraintLayout) rootView);
  }
}
