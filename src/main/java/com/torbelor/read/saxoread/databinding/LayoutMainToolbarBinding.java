/*
 * Holds references to the main toolbar's screen title and book-type filter texts under a
 * ConstraintLayout root. inflate creates the tree without attaching, adds it to the parent on
 * request, and passes it to bind. bind resolves both texts by id and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutMainToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBookTypeFilter;

  @NonNull
  public final AppCompatTextView tvScreenTitle;

  private LayoutMainToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBookTypeFilter, @NonNull AppCompatTextView tvScreenTitle) {
    this.rootView = rootView;
    this.tvBookTypeFilter = tvBookTypeFilter;
    this.tvScreenTitle = tvScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true the root is added here,
    // and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_main_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainToolbarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The filter text is looked up first, so if both views are absent the message names
    // tv_book_type_filter.
    missingId: {
      id = R.id.tv_book_type_filter;
      AppCompatTextView tvBookTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTypeFilter == null) {
        break missingId;
      }

      id = R.id.tv_screen_title;
      AppCompatTextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new LayoutMainToolbarBinding((ConstraintLayout) rootView, tvBookTypeFilter,
          tvScreenTitle);
    }
    // id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
