/*
 * Gives typed access to a review card whose MaterialCardView root holds a more button, a
 * FiveStarsView rating and name, date and content texts. The inflate overloads build the tree and
 * pass it to bind. bind searches for the children by id in a fixed order and builds the holder
 * only once all of them are found. cvMain is the root itself rather than a looked-up child, so
 * cvMain and getRoot return the same object.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.activity.layout.FiveStarsView;

public final class LayoutReviewsCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatButton btnMore;

  @NonNull
  public final MaterialCardView cvMain;

  @NonNull
  public final FiveStarsView fsvCardRating;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, so bind is the only way to create an instance. rootView and cvMain receive the same
   * view.
   */
  private LayoutReviewsCardBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatButton btnMore, @NonNull MaterialCardView cvMain,
      @NonNull FiveStarsView fsvCardRating, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.cvMain = cvMain;
    this.fsvCardRating = fsvCardRating;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReviewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReviewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params. Attaching happens below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_reviews_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReviewsCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The checks run in the order btn_more, fsv_card_rating, tv_content, tv_date, tv_name, and the
    // first null ends the block. For example, a card lacking only tv_date reports tv_date, because
    // id was set to it just before that search.
    missingId: {
      id = R.id.btn_more;
      AppCompatButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // cvMain comes from a cast, not an id lookup, so it can never be reported as missing. A root
      // that is not a MaterialCardView throws ClassCastException here, before the remaining
      // children are searched.
      MaterialCardView cvMain = (MaterialCardView) rootView;

      id = R.id.fsv_card_rating;
      FiveStarsView fsvCardRating = ViewBindings.findChildViewById(rootView, id);
      if (fsvCardRating == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutReviewsCardBinding((MaterialCardView) rootView, btnMore, cvMain,
          fsvCardRating, tvContent, tvDate, tvName);
    }
    // Only the breaks above reach this line. The id left in place is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
