/*
 * Binds a bottom button bar: a ConstraintLayout root with two MaterialButton children, btnCancel
 * and btnConfirm. inflate creates the layout and passes it to bind, which finds both buttons by id
 * before building the binding. A missing button ends in a NullPointerException that names it. The
 * root is exposed twice, through getRoot and through layoutBottomContentReview.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.audio.R;

public final class LayoutFinishedFlowBottomButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Holds the same object as rootView, not a separate child, so changes made through either field
   * act on the one root view.
   */
  @NonNull
  public final ConstraintLayout layoutBottomContentReview;

  private LayoutFinishedFlowBottomButtonsBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutFinishedFlowBottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFinishedFlowBottomButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_finished_flow_bottom_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinishedFlowBottomButtonsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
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

      // This field is taken by casting rootView rather than by an id lookup, so it needs no null
      // check and can never be the missing view reported below.
      ConstraintLayout layoutBottomContentReview = (ConstraintLayout) rootView;

      return new LayoutFinishedFlowBottomButtonsBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, layoutBottomContentReview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
