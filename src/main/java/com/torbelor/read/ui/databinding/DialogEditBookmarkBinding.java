package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.torbelor.read.ui.R;

/**
 * A view binding for a layout resource.
 * <p>
 * Instances of this class hold references to views defined in a layout resource on a hierarchical
 * basis <em>(i.e. they do not hold references to any views that are not in the same layout
 * resource)</em>.
 * <p>
 * Instances of this class should be created from one of the inflate(...) methods, though
 * bind(...) is also available for scenarios where the layout was inflated outside of a View
 * Binding class.
 */
public final class DialogEditBookmarkBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "dialog_edit_bookmark" resource file, the root view is of type MaterialCardView.</em>
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * All six view fields are non-null when built through bind; a layout lacking any of them throws
   * instead.
   */
  public final MaterialButton btnCancel;

  public final MaterialButton btnCreateBookmark;

  public final AppCompatEditText etTitle;

  public final AppCompatTextView tvBookmarkTime;

  public final AppCompatTextView tvBookmarkTitle;

  public final AppCompatTextView tvTextCounter;

  /**
   * Private, so instances come only from bind, directly or through inflate.
   */
  private DialogEditBookmarkBinding(@NonNull MaterialCardView rootView,
      MaterialButton btnCancel, MaterialButton btnCreateBookmark, AppCompatEditText etTitle,
      AppCompatTextView tvBookmarkTime, AppCompatTextView tvBookmarkTitle,
      AppCompatTextView tvTextCounter) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreateBookmark = btnCreateBookmark;
    this.etTitle = etTitle;
    this.tvBookmarkTime = tvBookmarkTime;
    this.tvBookmarkTitle = tvBookmarkTitle;
    this.tvTextCounter = tvTextCounter;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; the parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.dialog_edit_bookmark, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBookmarkBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order and id keeps the ID of the current lookup, so a break leaves it
    // on the missing view. If et_title is absent, the message names et_title and the later views
    // are never searched.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create_bookmark;
      MaterialButton btnCreateBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBookmark == null) {
        break missingId;
      }

      id = R.id.et_title;
      AppCompatEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_time;
      AppCompatTextView tvBookmarkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkTime == null) {
        break missingId;
      }

      id = R.id.tv_bookmark_title;
      AppCompatTextView tvBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarkTitle == null) {
        break missingId;
      }

      id = R.id.tv_text_counter;
      AppCompatTextView tvTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCounter == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or the cast throws.
      return new DialogEditBookmarkBinding((MaterialCardView) rootView, btnCancel,
          btnCreateBookmark, etTitle, tvBookmarkTime, tvBookmarkTitle, tvTextCounter);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
