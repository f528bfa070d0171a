/*
 * Binds one bookmarks list row: a ConstraintLayout holding a menu ImageView, an anchor view and
 * two AppCompatTextView fields, all final and set once in the private constructor. Callers get an
 * instance only through inflate or bind. inflate creates the row from its layout resource and
 * hands the root to bind. bind checks the four children in order and throws on the first one
 * absent, so a layout that only partly matches never yields a binding.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class LayoutAdapterBookmarksItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  /**
   * Typed as a plain View, so a widget of any type that carries this id satisfies the lookup.
   */
  @NonNull
  public final View popupAnchor;

  @NonNull
  public final AppCompatTextView tvBookmarkProgressDate;

  @NonNull
  public final AppCompatTextView tvBookmarkTitle;

  private LayoutAdapterBookmarksItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMenu, @NonNull View popupAnchor,
      @NonNull AppCompatTextView tvBookmarkProgressDate,
      @NonNull AppCompatTextView tvBookmarkTitle) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.popupAnchor = popupAnchor;
    this.tvBookmarkProgressDate = tvBookmarkProgressDate;
    this.tvBookmarkTitle = tvBookmarkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdapterBookmarksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdapterBookmarksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true, so the row is added with addView
    // below rather than by the inflater. With a null parent and attachToParent true, that addView
    // call throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_adapter_bookmarks_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdapterBookmarksItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run iv_menu, popup_anchor, tv_bookmark_progress_date, tv_bookmark_title. If, say,
    // the first two are found but the third is not, id still holds R.id.tv_bookmark_progress_date
    // when the block is left, and that id is the one reported.
    missingId: {
      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.popup_anchor;
      View popupAnchor = ViewBindings.findChildViewById(rootView, id);
      if (popupAnchor == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_progress_date;
      AppCompatTextView tvBookmarkProgressDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkProgressDate == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_title;
      AppCompatTextView tvBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkTitle == null) {
        break missingId;
      }

      return new LayoutAdapterBookmarksItemBinding((ConstraintLayout) rootView, ivMenu, popupAnchor,
          tvBookmarkProgressDate, tvBookmarkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
