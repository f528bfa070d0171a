/*
 * Gives typed access to the adapter_author_item layout: a ConstraintLayout root holding two
 * AppCompat image views and two AppCompat text views. inflate builds the tree and hands it to
 * bind. bind looks up each required child by ID in a fixed order, then either returns a binding
 * holding all four or throws an exception naming the first ID it could not find.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class AdapterAuthorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAuthorArrowRight;

  @NonNull
  public final AppCompatImageView ivAuthorTitleBg;

  @NonNull
  public final AppCompatTextView tvAuthorFullTitle;

  @NonNull
  public final AppCompatTextView tvAuthorTitle;

  private AdapterAuthorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAuthorArrowRight,
      @NonNull AppCompatImageView ivAuthorTitleBg,
      @NonNull AppCompatTextView tvAuthorFullTitle,
      @NonNull AppCompatTextView tvAuthorTitle) {
    this.rootView = rootView;
    this.ivAuthorArrowRight = ivAuthorArrowRight;
    this.ivAuthorTitleBg = ivAuthorTitleBg;
    this.tvAuthorFullTitle = tvAuthorFullTitle;
    this.tvAuthorTitle = tvAuthorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAuthorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAuthorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets LayoutParams suited to it. Attaching happens in
    // the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_author_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAuthorItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.iv_author_arrow_right;
      // findChildViewById searches the root's descendants and returns null when nothing has this
      // ID. The result type is inferred from the variable, so a view of another class under this
      // ID fails with ClassCastException instead of taking the missing-ID path.
      AppCompatImageView ivAuthorArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_author_title_bg;
      AppCompatImageView ivAuthorTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorTitleBg == null) {
        break missingId;
      }

      id = R.id.tv_author_full_title;
      AppCompatTextView tvAuthorFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorFullTitle == null) {
        break missingId;
      }

      id = R.id.tv_author_title;
      AppCompatTextView tvAuthorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorTitle == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed. The root cast assumes the layout root
      // is a ConstraintLayout.
      return new AdapterAuthorItemBinding((ConstraintLayout) rootView, ivAuthorArrowRight,
          ivAuthorTitleBg, tvAuthorFullTitle, tvAuthorTitle);
    }
    // Example: if iv_author_title_bg is absent, the first lookup passes, the second breaks with id
    // still at R.id.iv_author_title_bg, and the message ends with that ID's full resource name.
    // The text lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
