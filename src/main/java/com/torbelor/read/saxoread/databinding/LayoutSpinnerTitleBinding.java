/*
 * Binds a layout whose root is a single TextView, so the root and the text1 field are the same
 * view object. bind casts the given view twice instead of searching for children.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.saxoread.R;

public final class LayoutSpinnerTitleBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private LayoutSpinnerTitleBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpinnerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spinner_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerTitleBinding bind(@NonNull View rootView) {
    // No child lookup happens here that would otherwise fail on null, so null is rejected
    // explicitly. The @NonNull annotation alone does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the same view. A root of any other type fails the cast with a
    // ClassCastException.
    return new LayoutSpinnerTitleBinding((TextView) rootView, (TextView) rootView);
  }
}
