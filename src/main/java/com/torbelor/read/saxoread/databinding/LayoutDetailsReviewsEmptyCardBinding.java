/*
 * Binds the empty-reviews card, a MaterialCardView root holding a title text view and a message
 * text view. Both inflate overloads load R.layout.layout_details_reviews_empty_card and hand the
 * view to bind. bind returns a binding only when both text views are found and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torbelor.read.saxoread.R;

public final class LayoutDetailsReviewsEmptyCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView tvEmptyMsg;

  @NonNull
  public final AppCompatTextView tvEmptyTitle;

  private LayoutDetailsReviewsEmptyCardBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView tvEmptyMsg, @NonNull AppCompatTextView tvEmptyTitle) {
    this.rootView = rootView;
    this.tvEmptyMsg = tvEmptyMsg;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailsReviewsEmptyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailsReviewsEmptyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then calls addView, so bind gets the card root rather than
    // the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_details_reviews_empty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailsReviewsEmptyCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // tv_empty_msg is checked before tv_empty_title, so when both are absent the exception names
    // tv_empty_msg.
    missingId: {
      id = R.id.tv_empty_msg;
      AppCompatTextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or this cast throws ClassCastException; it runs after
      // both lookups, so a missing child is reported first.
      return new LayoutDetailsReviewsEmptyCardBinding((MaterialCardView) rootView, tvEmptyMsg,
          tvEmptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
