package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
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
public final class DialogReviewDeleteConfirmationBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "dialog_review_delete_confirmation" resource file, the root view is of type LinearLayout.</em>
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are non-null when built by bind.
   */
  public final MaterialButton btnCancel;

  public final MaterialButton btnConfirm;

  private DialogReviewDeleteConfirmationBinding(@NonNull LinearLayout rootView,
      MaterialButton btnCancel, MaterialButton btnConfirm) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the returned view is this layout's root.
    View root = inflater.inflate(R.layout.dialog_review_delete_confirmation, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewDeleteConfirmationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // btn_cancel is searched before btn_confirm; when the block is left by a break, id is left on
    // whichever was missing.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new DialogReviewDeleteConfirmationBinding((LinearLayout) rootView, btnCancel,
          btnConfirm);
    }
    // Only reached through a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
