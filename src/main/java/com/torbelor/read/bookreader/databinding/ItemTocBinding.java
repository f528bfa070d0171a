/*
 * Wraps a table-of-contents row whose whole layout is a single text view. The binding therefore
 * has no child lookups and exposes that view only through getRoot.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class ItemTocBinding implements ViewBinding {
  @NonNull
  private final SaxoTextView rootView;

  private ItemTocBinding(@NonNull SaxoTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SaxoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_toc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind here only checks for null and casts, so it cannot report a missing child.
    return bind(root);
  }

  @NonNull
  public static ItemTocBinding bind(@NonNull View rootView) {
    // Enforces the non-null contract at runtime, since Java callers can still pass null; the
    // message names the parameter rather than a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than the text view fails here with ClassCastException.
    return new ItemTocBinding((SaxoTextView) rootView);
  }
}
