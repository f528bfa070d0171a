package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
public final class AlertRemoveBooksLayoutBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "alert_remove_books_layout" resource file, the root view is of type ConstraintLayout.</em>
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is non-null once built through bind, which rejects any missing ID.
   */
  public final MaterialButton btnPositiveAction;

  public final AppCompatTextView tvAlertMessage;

  public final AppCompatTextView tvAlertTitle;

  public final AppCompatTextView tvNegativeAction;

  private AlertRemoveBooksLayoutBinding(@NonNull ConstraintLayout rootView,
      MaterialButton btnPositiveAction, AppCompatTextView tvAlertMessage,
      AppCompatTextView tvAlertTitle, AppCompatTextView tvNegativeAction) {
    this.rootView = rootView;
    this.btnPositiveAction = btnPositiveAction;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTitle = tvAlertTitle;
    this.tvNegativeAction = tvNegativeAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertRemoveBooksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertRemoveBooksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root rather than the parent;
    // passing the parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.alert_remove_books_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertRemoveBooksLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id always holds the last ID tried, so after a break it names the view that was missing.
    missingId: {
      id = R.id.btn_positive_action;
      MaterialButton btnPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveAction == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      AppCompatTextView tvAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      AppCompatTextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_negative_action;
      AppCompatTextView tvNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeAction == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AlertRemoveBooksLayoutBinding((ConstraintLayout) rootView, btnPositiveAction,
          tvAlertMessage, tvAlertTitle, tvNegativeAction);
    }
    // Reached only through a break; the name is in package:type/entry form, ending in
    // id/tv_alert_title for that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
