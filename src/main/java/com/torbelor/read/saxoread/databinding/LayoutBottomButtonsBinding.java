/*
 * Wraps the bottom-buttons layout, a ConstraintLayout root holding a cancel and a confirm
 * MaterialButton. bind finds the two buttons by ID and then builds the instance. It also exposes
 * the root under a second field, so rootView and layoutBottomContentReview always refer to the
 * same object.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

public final class LayoutBottomButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Not looked up by ID; bind fills it from the root, so changes made through it affect getRoot()
   * too.
   */
  @NonNull
  public final ConstraintLayout layoutBottomContentReview;

  private LayoutBottomButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull ConstraintLayout layoutBottomContentReview) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.layoutBottomContentReview = layoutBottomContentReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when asked, so bind always receives the layout's
    // own root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.layout_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Only btn_cancel and btn_confirm can fail here; a miss on either leaves that ID in id for the
    // error message.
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

      // The root view itself is the layout_bottom_content_review container
      ConstraintLayout layoutBottomContentReview = (ConstraintLayout) rootView;

      return new LayoutBottomButtonsBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          layoutBottomContentReview);
    }
    // getResourceName turns the int ID back into its full resource name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
