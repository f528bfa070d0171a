/*
 * Binds the reader toolbar and its back and table-of-contents icons. Besides inflate, the reader
 * screen's binding calls bind on the toolbar it finds inside its own layout. A missing icon here
 * therefore makes that outer bind fail with this class's error.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;

public final class ReaderToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivToc;

  private ReaderToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivToc) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivToc = ivToc;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the toolbar is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Attachment is explicit and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reader_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The back icon is checked first, so with both icons absent the error names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_toc;
      ImageView ivToc = ViewBindings.findChildViewById(rootView, id);
      if (ivToc == null) {
        break missingId;
      }

      // The Toolbar cast comes last, so a root of another class fails with ClassCastException only
      // after both icons were found.
      return new ReaderToolbarBinding((Toolbar) rootView, ivBack, ivToc);
    }
    // id still holds the failed lookup's id, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
