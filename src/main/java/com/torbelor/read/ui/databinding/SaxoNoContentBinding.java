/*
 * Binds the saxo_no_content layout, whose root is itself the only bound view. bind casts the root
 * to SaxoTextView and stores it as both rootView and saxoNoContent, so no child lookup happens.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.ui.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class SaxoNoContentBinding implements ViewBinding {
  @NonNull
  private final SaxoTextView rootView;

  @NonNull
  public final SaxoTextView saxoNoContent;

  private SaxoNoContentBinding(@NonNull SaxoTextView rootView,
      @NonNull SaxoTextView saxoNoContent) {
    this.rootView = rootView;
    this.saxoNoContent = saxoNoContent;
  }

  @Override
  @NonNull
  public SaxoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaxoNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaxoNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only added to the parent when asked, so bind always gets
    // the layout root.
    View root = inflater.inflate(R.layout.saxo_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaxoNoContentBinding bind(@NonNull View rootView) {
    // A null root fails at once with "rootView" as the message, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    SaxoTextView saxoNoContent = (SaxoTextView) rootView;

    return new SaxoNoContentBinding((SaxoTextView) rootView, saxoNoContent);
  }
}
