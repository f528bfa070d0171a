/*
 * Gives typed access to the adapter_book_grid_item layout: a ConstraintLayout root, twelve child
 * views looked up by ID, and layoutContainer, which is the root itself. inflate builds the tree
 * and passes it to bind. bind checks the IDs in field order and stops at the first absent view,
 * throwing with its resource name. Otherwise it returns a binding holding every view.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.saxoread.R;

public final class AdapterBookGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBookTypeAudio;

  @NonNull
  public final AppCompatImageView ivBookTypeEbook;

  @NonNull
  public final AppCompatImageView ivComingSoon;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final AppCompatImageView ivFilterSelection;

  @NonNull
  public final AppCompatImageView ivRibbonRightSideDummy;

  /**
   * This is the same object as rootView. bind takes it from the root by a cast, not by an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final AppCompatTextView tvBookTitle;

  @NonNull
  public final AppCompatTextView tvComingSoon;

  @NonNull
  public final AppCompatTextView tvTitleBackup;

  /**
   * Typed as ShapeableImageView, so the view under view_cover_overlay in this layout must be of
   * that class or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView viewCoverOverlay;

  /**
   * Typed as FrameLayout, so a view of another class under view_delete fails the typed lookup in
   * bind.
   */
  @NonNull
  public final FrameLayout viewDelete;

  @NonNull
  public final View viewTopDummy;

  /**
   * Parameter order matches the single call in bind, and layoutContainer receives the root object
   * a second time.
   */
  private AdapterBookGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBookTypeAudio, @NonNull AppCompatImageView ivBookTypeEbook,
      @NonNull AppCompatImageView ivComingSoon, @NonNull ShapeableImageView ivCover,
      @NonNull AppCompatImageView ivFilterSelection,
      @NonNull AppCompatImageView ivRibbonRightSideDummy,
      @NonNull ConstraintLayout layoutContainer, @NonNull AppCompatTextView tvBookTitle,
      @NonNull AppCompatTextView tvComingSoon, @NonNull AppCompatTextView tvTitleBackup,
      @NonNull ShapeableImageView viewCoverOverlay, @NonNull FrameLayout viewDelete,
      @NonNull View viewTopDummy) {
    this.rootView = rootView;
    this.ivBookTypeAudio = ivBookTypeAudio;
    this.ivBookTypeEbook = ivBookTypeEbook;
    this.ivComingSoon = ivComingSoon;
    this.ivCover = ivCover;
    this.ivFilterSelection = ivFilterSelection;
    this.ivRibbonRightSideDummy = ivRibbonRightSideDummy;
    this.layoutContainer = layoutContainer;
    this.tvBookTitle = tvBookTitle;
    this.tvComingSoon = tvComingSoon;
    this.tvTitleBackup = tvTitleBackup;
    this.viewCoverOverlay = viewCoverOverlay;
    this.viewDelete = viewDelete;
    this.viewTopDummy = viewTopDummy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBookGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBookGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the parent only shapes its
    // LayoutParams. When attachToParent is true, the next step calls addView on the parent, so it
    // must be non-null.
    View root = inflater.inflate(R.layout.adapter_book_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBookGridItemBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when a break leaves the block it holds the ID that
    // found nothing.
    int id;
    missingId: {
      id = R.id.iv_book_type_audio;
      // findChildViewById searches the root's descendants and returns null if no view has the ID.
      // The inferred generic type means a view of the wrong class throws ClassCastException rather
      // than breaking.
      AppCompatImageView ivBookTypeAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivBookTypeAudio == null) {
        break missingId;
      }

      id = R.id.iv_book_type_ebook;
      AppCompatImageView ivBookTypeEbook = ViewBindings.findChildViewById(rootView, id);
      if (ivBookTypeEbook == null) {
        break missingId;
      }

      id = R.id.iv_coming_soon;
      AppCompatImageView ivComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (ivComingSoon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_filter_selection;
      AppCompatImageView ivFilterSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterSelection == null) {
        break missingId;
      }

      id = R.id.iv_ribbon_right_side_dummy;
      AppCompatImageView ivRibbonRightSideDummy = ViewBindings.findChildViewById(rootView, id);
      if (ivRibbonRightSideDummy == null) {
        break missingId;
      }

      // This is a direct cast of the root, not a lookup, so it can never trigger the missing-ID
      // path. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.tv_book_title;
      AppCompatTextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_coming_soon;
      AppCompatTextView tvComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoon == null) {
        break missingId;
      }

      id = R.id.tv_title_backup;
      AppCompatTextView tvTitleBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBackup == null) {
        break missingId;
      }

      id = R.id.view_cover_overlay;
      ShapeableImageView viewCoverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewCoverOverlay == null) {
        break missingId;
      }

      id = R.id.view_delete;
      FrameLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      id = R.id.view_top_dummy;
      // Declared as plain View, so any view class under view_top_dummy is accepted.
      View viewTopDummy = ViewBindings.findChildViewById(rootView, id);
      if (viewTopDummy == null) {
        break missingId;
      }

      // Reached only when all twelve lookups return a view.
      return new AdapterBookGridItemBinding((ConstraintLayout) rootView, ivBookTypeAudio,
          ivBookTypeEbook, ivComingSoon, ivCover, ivFilterSelection, ivRibbonRightSideDummy,
          layoutContainer, tvBookTitle, tvComingSoon, tvTitleBackup, viewCoverOverlay, viewDelete,
          viewTopDummy);
    }
    // Example: if the layout lacks view_delete, the first eleven lookups pass and id is left at
    // R.id.view_delete. The exception message is the prefix followed by that ID's full resource
    // name, and view_top_dummy is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
