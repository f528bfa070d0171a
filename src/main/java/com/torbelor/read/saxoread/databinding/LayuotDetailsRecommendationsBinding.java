/*
 * Binds the recommendations section: a see-all text view, a RecyclerView of books and a title,
 * under a ConstraintLayout root. inflate builds the tree from the layout resource and passes it to
 * bind. bind requires all three children, checking them in that order, and throws naming the first
 * one that is missing.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayuotDetailsRecommendationsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnSeeAll;

  /**
   * bind only finds this list. An adapter or layout manager has to be set by whoever uses the
   * binding.
   */
  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayuotDetailsRecommendationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnSeeAll, @NonNull RecyclerView rvBooks,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSeeAll = btnSeeAll;
    this.rvBooks = rvBooks;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayuotDetailsRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayuotDetailsRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layuot_details_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayuotDetailsRecommendationsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      // This view is checked first. If the see-all view and the list are both missing, the see-all
      // id is the one named.
      id = R.id.btn_see_all;
      AppCompatTextView btnSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAll == null) {
        break missingId;
      }

      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new LayuotDetailsRecommendationsBinding((ConstraintLayout) rootView, btnSeeAll, rvBooks,
          tvTitle);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
