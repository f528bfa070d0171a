/*
 * Holds references to the genre layout's title text and its item list under a LinearLayout root.
 * inflate builds the tree without attaching, optionally adds it to the parent, and passes it to
 * bind. bind finds both children by id and throws a NullPointerException naming the first one
 * missing.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutGenreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGenreItems;

  @NonNull
  public final AppCompatTextView tvGenreTitle;

  private LayoutGenreBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvGenreItems,
      @NonNull AppCompatTextView tvGenreTitle) {
    this.rootView = rootView;
    this.rvGenreItems = rvGenreItems;
    this.tvGenreTitle = tvGenreTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. parent must be non-null when attachToParent is true, because the
    // root is added to it directly.
    View root = inflater.inflate(R.layout.layout_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGenreBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The list is checked before the title, so when both are absent the error names
    // rv_genre_items.
    missingId: {
      id = R.id.rv_genre_items;
      RecyclerView rvGenreItems = ViewBindings.findChildViewById(rootView, id);
      if (rvGenreItems == null) {
        break missingId;
      }

      id = R.id.tv_genre_title;
      AppCompatTextView tvGenreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenreTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new LayoutGenreBinding((LinearLayout) rootView, rvGenreItems, tvGenreTitle);
    }
    // id is the last lookup tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
