/*
 * Binds the style dialog layout, whose only exposed view is its root LinearLayout. Inflate loads
 * the layout and passes it to bind, which does no child lookups.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.bookreader.R;

public final class BottomStyleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout styleContainer;

  private BottomStyleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout styleContainer) {
    this.rootView = rootView;
    this.styleContainer = styleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomStyleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomStyleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView below does so only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bottom_style_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomStyleDialogBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with the message
    // rootView before any cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // styleContainer is the root view itself, so it and getRoot return the same LinearLayout
    // object.
    LinearLayout styleContainer = (LinearLayout) rootView;

    return new BottomStyleDialogBinding((LinearLayout) rootView, styleContainer);
  }
}
