/*
 * Binds the saxo_footer layout, a FrameLayout root containing the book_list_footer_progress
 * ProgressBar. bind checks only that one id and then constructs the binding. It is also called
 * from SaxoListFragmentBinding.bind on the included view_loading_footer subtree.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.ui.R;

public final class SaxoFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar bookListFooterProgress;

  /**
   * root is the same object as rootView, since both come from the one view passed to bind.
   * getRoot() and this field therefore always refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  private SaxoFooterBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar bookListFooterProgress, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.bookListFooterProgress = bookListFooterProgress;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaxoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaxoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saxo_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaxoFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_list_footer_progress;
      ProgressBar bookListFooterProgress = ViewBindings.findChildViewById(rootView, id);
      if (bookListFooterProgress == null) {
        break missingId;
      }

      // The root is cast twice to the same FrameLayout, once for the root field and once for the
      // constructor's rootView argument. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout root = (FrameLayout) rootView;return new SaxoFooterBinding((FrameLayout) rootView, bookListFooterProgress, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
