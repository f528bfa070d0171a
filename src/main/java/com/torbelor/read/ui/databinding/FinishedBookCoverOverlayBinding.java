package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
public final class FinishedBookCoverOverlayBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "finished_book_cover_overlay" resource file, the root view is of type ConstraintLayout.</em>
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No child views are bound here, so only the root is kept.
   */
  private FinishedBookCoverOverlayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinishedBookCoverOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinishedBookCoverOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.finished_book_cover_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinishedBookCoverOverlayBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation; this check stops a null root, which the cast below would let
    // through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a ConstraintLayout throws ClassCastException.
    return new FinishedBookCoverOverlayBinding((ConstraintLayout) rootView);
  }
}
