/*
 * Gives typed access to the header views of the fragment_book_header_info layout: nested
 * containers, ShapeableImageView and AppCompatImageView instances, two text views and four
 * included layouts. inflate builds the tree and passes its root to bind. bind looks up each
 * required id beneath that root in field order and turns each include root into its own binding as
 * soon as it is found. The private constructor runs only when all fifteen lookups succeed, so
 * every field of a returned instance is non-null. Otherwise the first absent id ends bind with a
 * NullPointerException naming it.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.databinding.FinishedBookCoverOverlayBinding;

public final class FragmentBookHeaderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerCover;

  @NonNull
  public final ConstraintLayout containerHeaderTop;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookCoverOverlay;

  @NonNull
  public final AppCompatImageView ivComingSoon;

  /**
   * A binding of an included overlay layout rather than an image view, rooted at the view with id
   * iv_finished.
   */
  @NonNull
  public final FinishedBookCoverOverlayBinding ivFinished;

  @NonNull
  public final AppCompatImageView ivRibbonRightSideDummy;

  /**
   * layoutAuthor and layoutSeries use the same binding class but are bound to different include
   * roots, so their child views are separate instances.
   */
  @NonNull
  public final LayoutHeaderInfoDetailsBinding layoutAuthor;

  @NonNull
  public final LayoutDetailsTypeSelectorBinding layoutDetailsTypeSelector;

  /**
   * Typed here as a plain ConstraintLayout, while the same id in fragment_audio_details binds to
   * another view class; each binding searches only its own root.
   */
  @NonNull
  public final ConstraintLayout layoutFutureRelease;

  @NonNull
  public final LinearLayoutCompat layoutHeaderContent;

  @NonNull
  public final LinearLayoutCompat layoutHeaderDetails;

  @NonNull
  public final LayoutHeaderInfoDetailsBinding layoutSeries;

  @NonNull
  public final AppCompatTextView tvComingSoon;

  @NonNull
  public final AppCompatTextView tvHeaderBookTitle;

  /**
   * Parameters follow field order, with the nested bindings in the positions of their include
   * roots; only bind calls this.
   */
  private FragmentBookHeaderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerCover, @NonNull ConstraintLayout containerHeaderTop,
      @NonNull ShapeableImageView ivBookCover, @NonNull ShapeableImageView ivBookCoverOverlay,
      @NonNull AppCompatImageView ivComingSoon,
      @NonNull FinishedBookCoverOverlayBinding ivFinished,
      @NonNull AppCompatImageView ivRibbonRightSideDummy,
      @NonNull LayoutHeaderInfoDetailsBinding layoutAuthor,
      @NonNull LayoutDetailsTypeSelectorBinding layoutDetailsTypeSelector,
      @NonNull ConstraintLayout layoutFutureRelease,
      @NonNull LinearLayoutCompat layoutHeaderContent,
      @NonNull LinearLayoutCompat layoutHeaderDetails,
      @NonNull LayoutHeaderInfoDetailsBinding layoutSeries,
      @NonNull AppCompatTextView tvComingSoon, @NonNull AppCompatTextView tvHeaderBookTitle) {
    this.rootView = rootView;
    this.containerCover = containerCover;
    this.containerHeaderTop = containerHeaderTop;
    this.ivBookCover = ivBookCover;
    this.ivBookCoverOverlay = ivBookCoverOverlay;
    this.ivComingSoon = ivComingSoon;
    this.ivFinished = ivFinished;
    this.ivRibbonRightSideDummy = ivRibbonRightSideDummy;
    this.layoutAuthor = layoutAuthor;
    this.layoutDetailsTypeSelector = layoutDetailsTypeSelector;
    this.layoutFutureRelease = layoutFutureRelease;
    this.layoutHeaderContent = layoutHeaderContent;
    this.layoutHeaderDetails = layoutHeaderDetails;
    this.layoutSeries = layoutSeries;
    this.tvComingSoon = tvComingSoon;
    this.tvHeaderBookTitle = tvHeaderBookTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_book_header_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookHeaderInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_cover;
      // The first id that cannot be found is the one reported; if container_cover is missing, no
      // later lookup runs.
      ConstraintLayout containerCover = ViewBindings.findChildViewById(rootView, id);
      if (containerCover == null) {
        break missingId;
      }

      id = R.id.container_header_top;
      ConstraintLayout containerHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderTop == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_overlay;
      ShapeableImageView ivBookCoverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverOverlay == null) {
        break missingId;
      }

      id = R.id.iv_coming_soon;
      AppCompatImageView ivComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (ivComingSoon == null) {
        break missingId;
      }

      id = R.id.iv_finished;
      View ivFinished = ViewBindings.findChildViewById(rootView, id);
      if (ivFinished == null) {
        break missingId;
      }
      // Bound immediately, so anything the overlay binding throws surfaces before
      // iv_ribbon_right_side_dummy and later ids are checked.
      FinishedBookCoverOverlayBinding binding_ivFinished = FinishedBookCoverOverlayBinding.bind(ivFinished);

      id = R.id.iv_ribbon_right_side_dummy;
      AppCompatImageView ivRibbonRightSideDummy = ViewBindings.findChildViewById(rootView, id);
      if (ivRibbonRightSideDummy == null) {
        break missingId;
      }

      id = R.id.layout_author;
      View layoutAuthor = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthor == null) {
        break missingId;
      }
      // A separate LayoutHeaderInfoDetailsBinding instance from the one made for layout_series
      // below.
      LayoutHeaderInfoDetailsBinding binding_layoutAuthor = LayoutHeaderInfoDetailsBinding.bind(layoutAuthor);

      id = R.id.layout_details_type_selector;
      View layoutDetailsTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsTypeSelector == null) {
        break missingId;
      }
      LayoutDetailsTypeSelectorBinding binding_layoutDetailsTypeSelector = LayoutDetailsTypeSelectorBinding.bind(layoutDetailsTypeSelector);

      id = R.id.layout_future_release;
      // Assigned as a ConstraintLayout, so a view of another class carrying this id raises
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout layoutFutureRelease = ViewBindings.findChildViewById(rootView, id);
      if (layoutFutureRelease == null) {
        break missingId;
      }

      id = R.id.layout_header_content;
      LinearLayoutCompat layoutHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderContent == null) {
        break missingId;
      }

      id = R.id.layout_header_details;
      LinearLayoutCompat layoutHeaderDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderDetails == null) {
        break missingId;
      }

      id = R.id.layout_series;
      View layoutSeries = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeries == null) {
        break missingId;
      }
      // Same binding class as layoutAuthor, bound to this second include root.
      LayoutHeaderInfoDetailsBinding binding_layoutSeries = LayoutHeaderInfoDetailsBinding.bind(layoutSeries);

      id = R.id.tv_coming_soon;
      AppCompatTextView tvComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoon == null) {
        break missingId;
      }

      id = R.id.tv_header_book_title;
      AppCompatTextView tvHeaderBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBookTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentBookHeaderInfoBinding((ConstraintLayout) rootView, containerCover,
          containerHeaderTop, ivBookCover, ivBookCoverOverlay, ivComingSoon, binding_ivFinished,
          ivRibbonRightSideDummy, binding_layoutAuthor, binding_layoutDetailsTypeSelector,
          layoutFutureRelease, layoutHeaderContent, layoutHeaderDetails, binding_layoutSeries,
          tvComingSoon, tvHeaderBookTitle);
    }
    // id holds the last value assigned before the break, so getResourceName resolves the missing
    // view into its full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
