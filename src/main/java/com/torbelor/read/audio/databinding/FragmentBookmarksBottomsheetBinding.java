/*
 * Binds the bookmarks bottom sheet layout, keeping its ConstraintLayout root and its one required
 * child, viewSlider. bind checks only that child and throws a NullPointerException naming it if it
 * is absent.
 */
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

public final class FragmentBookmarksBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewSlider;

  private FragmentBookmarksBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewSlider) {
    this.rootView = rootView;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching happens afterwards so that root stays the
    // inflated view.
    View root = inflater.inflate(R.layout.fragment_bookmarks_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, view_slider is the only id this block can report as missing.
    missingId: {
      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentBookmarksBottomsheetBinding((ConstraintLayout) rootView, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
