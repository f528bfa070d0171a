/*
 * Gives typed access to the adapter_book_horizontal_item layout: a ConstraintLayout root and
 * twelve public views. Eleven are found by ID, and layoutContainer is taken from the root itself.
 * inflate builds the tree and passes it to bind, which checks the IDs in field order, stops at the
 * first missing one and throws with its resource name, and otherwise returns a binding holding
 * every view.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.saxoread.R;

public final class AdapterBookHorizontalItemBinding implements ViewBinding {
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
  public final AppCompatImageView ivRibbonRightSideDummy;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * A nested ConstraintLayout found by ID, separate from layoutContainer, which is the root.
   */
  @NonNull
  public final ConstraintLayout layoutCover;

  /**
   * A plain ProgressBar, so a widget of another class under pb_book_progress makes the typed
   * lookup in bind throw ClassCastException.
   */
  @NonNull
  public final ProgressBar pbBookProgress;

  @NonNull
  public final AppCompatTextView tvBookProgress;

  @NonNull
  public final AppCompatTextView tvComingSoon;

  @NonNull
  public final AppCompatTextView tvTitleBackup;

  /**
   * Typed as plain View, so any view class under view_cover_overlay passes the lookup.
   */
  @NonNull
  public final View viewCoverOverlay;

  /**
   * Arguments arrive in the order bind passes them, with layoutContainer being the root object
   * again.
   */
  private AdapterBookHorizontalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBookTypeAudio, @NonNull AppCompatImageView ivBookTypeEbook,
      @NonNull AppCompatImageView ivComingSoon, @NonNull ShapeableImageView ivCover,
      @NonNull AppCompatImageView ivRibbonRightSideDummy,
      @NonNull ConstraintLayout layoutContainer, @NonNull ConstraintLayout layoutCover,
      @NonNull ProgressBar pbBookProgress, @NonNull AppCompatTextView tvBookProgress,
      @NonNull AppCompatTextView tvComingSoon, @NonNull AppCompatTextView tvTitleBackup,
      @NonNull View viewCoverOverlay) {
    this.rootView = rootView;
    this.ivBookTypeAudio = ivBookTypeAudio;
    this.ivBookTypeEbook = ivBookTypeEbook;
    this.ivComingSoon = ivComingSoon;
    this.ivCover = ivCover;
    this.ivRibbonRightSideDummy = ivRibbonRightSideDummy;
    this.layoutContainer = layoutContainer;
    this.layoutCover = layoutCover;
    this.pbBookProgress = pbBookProgress;
    this.tvBookProgress = tvBookProgress;
    this.tvComingSoon = tvComingSoon;
    this.tvTitleBackup = tvTitleBackup;
    this.viewCoverOverlay = viewCoverOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBookHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBookHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build LayoutParams for the root, because attachToRoot is false.
    // The attach step below calls addView on the parent, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_book_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBookHorizontalItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.iv_book_type_audio;
      // findChildViewById searches beneath the root and yields null when no descendant has the ID.
      // The inferred result type makes a wrongly typed view throw ClassCastException instead of
      // breaking.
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

      id = R.id.iv_ribbon_right_side_dummy;
      AppCompatImageView ivRibbonRightSideDummy = ViewBindings.findChildViewById(rootView, id);
      if (ivRibbonRightSideDummy == null) {
        break missingId;
      }

      // The root is cast directly here, so this field can never be reported missing. A root of
      // another class throws ClassCastException.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.layout_cover;
      ConstraintLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.pb_book_progress;
      ProgressBar pbBookProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbBookProgress == null) {
        break missingId;
      }

      id = R.id.tv_book_progress;
      AppCompatTextView tvBookProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvBookProgress == null) {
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
      View viewCoverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewCoverOverlay == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded.
      return new AdapterBookHorizontalItemBinding((ConstraintLayout) rootView, ivBookTypeAudio,
          ivBookTypeEbook, ivComingSoon, ivCover, ivRibbonRightSideDummy, layoutContainer,
          layoutCover, pbBookProgress, tvBookProgress, tvComingSoon, tvTitleBackup,
          viewCoverOverlay);
    }
    // Example: if pb_book_progress is absent, six lookups pass (five before the root cast, then
    // layout_cover) and id stays at R.id.pb_book_progress. The message names that resource, and
    // the four lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
