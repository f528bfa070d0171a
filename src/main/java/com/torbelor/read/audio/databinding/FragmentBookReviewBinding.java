/*
 * Wraps the inflated book review screen and holds typed, non-null references to its review text
 * field, cover image, text views, rating view and two included layouts. Both inflate overloads end
 * in bind, and a caller may also call bind directly on a view that is already inflated. bind looks
 * up every required child by id and builds the holder only when all of them are present. If any
 * child is missing, binding stops with a NullPointerException that names that id's resource. The
 * root is kept private and returned by getRoot as a ConstraintLayout.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.audio.R;
import com.torbelor.read.ui.view.RatingView;

/**
 * The constructor is private, so an instance exists only after bind has found every child, and
 * each public field is then non-null.
 */
public final class FragmentBookReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etReview;

  @NonNull
  public final ShapeableImageView ivBookCoverReview;

  @NonNull
  public final ConstraintLayout layoutBookInfo;

  /**
   * Nested binding for the included top bar; that layout's own views are fields of this object
   * rather than of this class.
   */
  @NonNull
  public final LayoutFinishedFlowTopBarBinding layoutBookReviewTopBar;

  /**
   * Nested binding for the included bottom buttons, reached the same way as the top bar.
   */
  @NonNull
  public final LayoutFinishedFlowBottomButtonsBinding layoutBottomContentReview;

  @NonNull
  public final LinearLayout layoutReviewText;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvLeaveReview;

  @NonNull
  public final AppCompatTextView tvTextCounterReview;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewCoverUnderline;

  @NonNull
  public final RatingView viewRatingReview;

  private FragmentBookReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etReview, @NonNull ShapeableImageView ivBookCoverReview,
      @NonNull ConstraintLayout layoutBookInfo,
      @NonNull LayoutFinishedFlowTopBarBinding layoutBookReviewTopBar,
      @NonNull LayoutFinishedFlowBottomButtonsBinding layoutBottomContentReview,
      @NonNull LinearLayout layoutReviewText, @NonNull AppCompatTextView tvAuthor,
      @NonNull AppCompatTextView tvLeaveReview, @NonNull AppCompatTextView tvTextCounterReview,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewCoverUnderline,
      @NonNull RatingView viewRatingReview) {
    this.rootView = rootView;
    this.etReview = etReview;
    this.ivBookCoverReview = ivBookCoverReview;
    this.layoutBookInfo = layoutBookInfo;
    this.layoutBookReviewTopBar = layoutBookReviewTopBar;
    this.layoutBottomContentReview = layoutBottomContentReview;
    this.layoutReviewText = layoutReviewText;
    this.tvAuthor = tvAuthor;
    this.tvLeaveReview = tvLeaveReview;
    this.tvTextCounterReview = tvTextCounterReview;
    this.tvTitle = tvTitle;
    this.viewCoverUnderline = viewCoverUnderline;
    this.viewRatingReview = viewRatingReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent layout params and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attach is
    // kept false because inflating with attach true returns the parent, not the inflated view,
    // which bind needs.
    View root = inflater.inflate(R.layout.fragment_book_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check leaves with id already set to the view being sought, so the code after this block
    // knows which lookup failed. The order only decides which missing view is reported first. For
    // example, if et_review and iv_book_cover_review resolve but layout_book_info does not, id
    // holds R.id.layout_book_info at the break.
    missingId: {
      id = R.id.et_review;
      AppCompatEditText etReview = ViewBindings.findChildViewById(rootView, id);
      if (etReview == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_review;
      ShapeableImageView ivBookCoverReview = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverReview == null) {
        break missingId;
      }

      id = R.id.layout_book_info;
      ConstraintLayout layoutBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookInfo == null) {
        break missingId;
      }

      id = R.id.layout_book_review_top_bar;
      // The include is first found as a plain View and then handed to its own binding's bind. That
      // call checks the include's children and can throw its own missing-view error.
      View layoutBookReviewTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookReviewTopBar == null) {
        break missingId;
      }
      LayoutFinishedFlowTopBarBinding binding_layoutBookReviewTopBar = LayoutFinishedFlowTopBarBinding.bind(layoutBookReviewTopBar);

      id = R.id.layout_bottom_content_review;
      View layoutBottomContentReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContentReview == null) {
        break missingId;
      }
      LayoutFinishedFlowBottomButtonsBinding binding_layoutBottomContentReview = LayoutFinishedFlowBottomButtonsBinding.bind(layoutBottomContentReview);

      id = R.id.layout_review_text;
      LinearLayout layoutReviewText = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewText == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_leave_review;
      AppCompatTextView tvLeaveReview = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveReview == null) {
        break missingId;
      }

      id = R.id.tv_text_counter_review;
      AppCompatTextView tvTextCounterReview = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCounterReview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_cover_underline;
      View viewCoverUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewCoverUnderline == null) {
        break missingId;
      }

      id = R.id.view_rating_review;
      RatingView viewRatingReview = ViewBindings.findChildViewById(rootView, id);
      if (viewRatingReview == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast expects the layout's root element to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentBookReviewBinding((ConstraintLayout) rootView, etReview,
          ivBookCoverReview, layoutBookInfo, binding_layoutBookReviewTopBar,
          binding_layoutBottomContentReview, layoutReviewText, tvAuthor, tvLeaveReview,
          tvTextCounterReview, tvTitle, viewCoverUnderline, viewRatingReview);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
