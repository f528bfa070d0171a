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

/**
 * A view binding for resource layout file: item_suggested_book.xml
 */
public final class ItemSuggestedBookBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view of resource ID: iv_book_cover_share
   */
  @NonNull
  public final ShapeableImageView ivBookCoverShare;

  /**
   * A view of resource ID: tv_author
   */
  @NonNull
  public final AppCompatTextView tvAuthor;

  /**
   * A view of resource ID: tv_title
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind() calls this, and only after all three views were found, so no field of an instance
   * is null.
   */
  private ItemSuggestedBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBookCoverShare, @NonNull AppCompatTextView tvAuthor,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBookCoverShare = ivBookCoverShare;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view hierarchy defined in res/layout/item_suggested_book.xml
   */
  @NonNull
  public static ItemSuggestedBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view hierarchy defined in res/layout/item_suggested_book.xml
   */
  @NonNull
  public static ItemSuggestedBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds LayoutParams from it without attaching. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_suggested_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View, which should have the layout shown in
   * res/layout/item_suggested_book.xml, to this binding.
   */
  @NonNull
  public static ItemSuggestedBookBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found. Lookups
    // stop at that first miss.
    missingId: {
      id = R.id.iv_book_cover_share;
      // A widget at this id that is not a ShapeableImageView fails with ClassCastException on
      // assignment, not with the missing-view exception.
      ShapeableImageView ivBookCoverShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverShare == null) {
        break missingId;
      }

      id = R.id.tv_author;
      AppCompatTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      // The narrator speed layout uses the same id name. The search is scoped to rootView, so the
      // two layouts do not interfere.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all child
      // lookups have succeeded.
      return new ItemSuggestedBookBinding((ConstraintLayout) rootView, ivBookCoverShare, tvAuthor,
          tvTitle);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
