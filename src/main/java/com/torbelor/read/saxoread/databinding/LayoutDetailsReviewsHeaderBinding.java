/*
 * Binds the reviews header, a ConstraintLayout root holding a see-all text view, a FiveStarsView
 * rating widget and three text views for rating, count and title. inflate loads
 * R.layout.layout_details_reviews_header and passes the view to bind. bind resolves the five
 * children in a fixed order and either builds the binding or throws on the first id it cannot
 * find.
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
import com.torbelor.read.saxoread.activity.layout.FiveStarsView;

public final class LayoutDetailsReviewsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AppCompatTextView rather than a button class, so any click handling is attached to it as to
   * a plain View.
   */
  @NonNull
  public final AppCompatTextView btnSeeAll;

  @NonNull
  public final FiveStarsView fsvRating;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvRating;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutDetailsReviewsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnSeeAll, @NonNull FiveStarsView fsvRating,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvRating,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSeeAll = btnSeeAll;
    this.fsvRating = fsvRating;
    this.tvCount = tvCount;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailsReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailsReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards so bind gets the header root itself;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_details_reviews_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailsReviewsHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores the id before searching; for example, with tv_count absent, btn_see_all and
    // fsv_rating are found, the break leaves id at R.id.tv_count, and that name goes into the
    // exception.
    missingId: {
      id = R.id.btn_see_all;
      AppCompatTextView btnSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAll == null) {
        break missingId;
      }

      id = R.id.fsv_rating;
      // findChildViewById is generic, so a view with id fsv_rating that is not a FiveStarsView
      // fails with ClassCastException at this assignment.
      FiveStarsView fsvRating = ViewBindings.findChildViewById(rootView, id);
      if (fsvRating == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      AppCompatTextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutDetailsReviewsHeaderBinding((ConstraintLayout) rootView, btnSeeAll, fsvRating,
          tvCount, tvRating, tvTitle);
    }
    // The numeric id becomes a resource name for the message, and the failure surfaces as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
