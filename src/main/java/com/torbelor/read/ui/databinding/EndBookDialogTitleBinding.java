package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
public final class EndBookDialogTitleBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "end_book_dialog_title" resource file, the root view is of type TextView.</em>
   */
  @NonNull
  private final TextView rootView;

  /**
   * The layout is a single TextView, so the binding holds only its root.
   */
  private EndBookDialogTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndBookDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.end_book_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndBookDialogTitleBinding bind(@NonNull View rootView) {
    // Checked at runtime because @NonNull is not enforced; without it a null would pass the cast
    // and reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException when the view is not a TextView; there are no child IDs to
    // verify.
    return new EndBookDialogTitleBinding((TextView) rootView);
  }
}
