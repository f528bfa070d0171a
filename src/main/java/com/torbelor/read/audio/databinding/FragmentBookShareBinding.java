/*
 * Binds the book share screen to a holder with its cover image, author, title and score
 * description text views, two included bars and an included action banner. Both inflate overloads
 * end in bind. bind looks up each required child by id, binds the three includes through their own
 * binding classes, and builds the holder only when every lookup succeeds. The root
 * ConstraintLayout is exposed twice: privately as rootView through getRoot, and publicly as the
 * root field. Both are the same object.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.audio.R;

public final class FragmentBookShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivBookCoverShare;

  @NonNull
  public final LayoutFinishedFlowTopBarBinding layoutBookShareTopBar;

  @NonNull
  public final LayoutFinishedFlowBottomButtonsBinding layoutBottomContentShare;

  /**
   * Set from the cast of rootView in bind; it is not a separate child looked up by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvScoreDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Nested binding for the action banner include; the banner's inner views are reached through it.
   */
  @NonNull
  public final LayoutActionBannerBinding viewActionBanner;

  private FragmentBookShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBookCoverShare,
      @NonNull LayoutFinishedFlowTopBarBinding layoutBookShareTopBar,
      @NonNull LayoutFinishedFlowBottomButtonsBinding layoutBottomContentShare,
      @NonNull ConstraintLayout root, @NonNull AppCompatTextView tvAuthor,
      @NonNull AppCompatTextView tvScoreDescription, @NonNull AppCompatTextView tvTitle,
      @NonNull LayoutActionBannerBinding viewActionBanner) {
    this.rootView = rootView;
    this.ivBookCoverShare = ivBookCoverShare;
    this.layoutBookShareTopBar = layoutBookShareTopBar;
    this.layoutBottomContentShare = layoutBottomContentShare;
    this.root = root;
    this.tvAuthor = tvAuthor;
    this.tvScoreDescription = tvScoreDescription;
    this.tvTitle = tvTitle;
    this.viewActionBanner = viewActionBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater. Inflating with attach true would
    // return the parent, not the inflated root.
    View root = inflater.inflate(R.layout.fragment_book_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If a lookup finds nothing, id already holds the sought resource id when the block is left,
    // and the code after the block reports it.
    missingId: {
      id = R.id.iv_book_cover_share;
      ShapeableImageView ivBookCoverShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverShare == null) {
        break missingId;
      }

      id = R.id.layout_book_share_top_bar;
      View layoutBookShareTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookShareTopBar == null) {
        break missingId;
      }
      LayoutFinishedFlowTopBarBinding binding_layoutBookShareTopBar = LayoutFinishedFlowTopBarBinding.bind(layoutBookShareTopBar);

      id = R.id.layout_bottom_content_share;
      View layoutBottomContentShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContentShare == null) {
        break missingId;
      }
      LayoutFinishedFlowBottomButtonsBinding binding_layoutBottomContentShare = LayoutFinishedFlowBottomButtonsBinding.bind(layoutBottomContentShare);

      // The cast runs before the text view lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException before tv_author is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_score_description;
      AppCompatTextView tvScoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_action_banner;
      View viewActionBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBanner == null) {
        break missingId;
      }
      // A view missing inside the banner layout is reported by the banner binding's own bind, not
      // by this method.
      LayoutActionBannerBinding binding_viewActionBanner = LayoutActionBannerBinding.bind(viewActionBanner);

      return new FragmentBookShareBinding((ConstraintLayout) rootView, ivBookCoverShare,
          binding_layoutBookShareTopBar, binding_layoutBottomContentShare, root, tvAuthor,
          tvScoreDescription, tvTitle, binding_viewActionBanner);
    }
    // For example, a missing tv_score_description leaves id at R.id.tv_score_description, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
