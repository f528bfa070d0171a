package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;
import com.torbelor.read.ui.view.SaxoTextView;

/**
 * A view binding for resource layout file: item_bookmark.xml
 */
public final class ItemBookmarkBinding implements ViewBinding {

  /**
   * The root view of the inflated layout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view of resource ID: bookmark_btns
   */
  @NonNull
  public final LinearLayout bookmarkBtns;

  /**
   * A view of resource ID: delete_bookmark_icon
   */
  @NonNull
  public final ImageView deleteBookmarkIcon;

  /**
   * A view of resource ID: edit_bookmark_icon
   */
  @NonNull
  public final ImageView editBookmarkIcon;

  /**
   * A view of resource ID: txt_bookmark_name
   */
  @NonNull
  public final SaxoTextView txtBookmarkName;

  /**
   * A view of resource ID: txt_bookmark_time
   */
  @NonNull
  public final SaxoTextView txtBookmarkTime;

  /**
   * The root here is a LinearLayout, not a ConstraintLayout, so getRoot returns LinearLayout. Only
   * bind() calls this, with every view already found.
   */
  private ItemBookmarkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookmarkBtns, @NonNull ImageView deleteBookmarkIcon,
      @NonNull ImageView editBookmarkIcon, @NonNull SaxoTextView txtBookmarkName,
      @NonNull SaxoTextView txtBookmarkTime) {
    this.rootView = rootView;
    this.bookmarkBtns = bookmarkBtns;
    this.deleteBookmarkIcon = deleteBookmarkIcon;
    this.editBookmarkIcon = editBookmarkIcon;
    this.txtBookmarkName = txtBookmarkName;
    this.txtBookmarkTime = txtBookmarkTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view hierarchy defined in res/layout/item_bookmark.xml
   */
  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view hierarchy defined in res/layout/item_bookmark.xml
   */
  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds LayoutParams from it without attaching. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided View, which should have the layout shown in
   * res/layout/item_bookmark.xml, to this binding.
   */
  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of missingId it still names the first
    // view not found.
    int id;
    // Lookups stop at the first miss, so when several views are absent only the first in this
    // order is reported.
    missingId: {
      id = R.id.bookmark_btns;
      LinearLayout bookmarkBtns = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBtns == null) {
        break missingId;
      }

      id = R.id.delete_bookmark_icon;
      ImageView deleteBookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteBookmarkIcon == null) {
        break missingId;
      }

      id = R.id.edit_bookmark_icon;
      ImageView editBookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (editBookmarkIcon == null) {
        break missingId;
      }

      id = R.id.txt_bookmark_name;
      // Both text fields must be SaxoTextView. Another widget type at this id fails with
      // ClassCastException on assignment rather than with the missing-view exception.
      SaxoTextView txtBookmarkName = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkName == null) {
        break missingId;
      }

      id = R.id.txt_bookmark_time;
      SaxoTextView txtBookmarkTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkTime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all child lookups
      // have succeeded.
      return new ItemBookmarkBinding((LinearLayout) rootView, bookmarkBtns, deleteBookmarkIcon,
          editBookmarkIcon, txtBookmarkName, txtBookmarkTime);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
