package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.ui.R;
import com.torbelor.read.ui.view.RatingView;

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
public final class DialogRatePublicationBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "dialog_rate_publication" resource file, the root view is of type LinearLayout.</em>
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * rateBar, the two buttons and rateFeedback are all non-null once bind succeeds.
   */
  public final RatingView rateBar;

  public final MaterialButton rateBtnDelete;

  public final MaterialButton rateBtnSubmit;

  public final AppCompatEditText rateFeedback;

  private DialogRatePublicationBinding(@NonNull LinearLayout rootView, RatingView rateBar,
      MaterialButton rateBtnDelete, MaterialButton rateBtnSubmit, AppCompatEditText rateFeedback) {
    this.rootView = rootView;
    this.rateBar = rateBar;
    this.rateBtnDelete = rateBtnDelete;
    this.rateBtnSubmit = rateBtnSubmit;
    this.rateFeedback = rateFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatePublicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatePublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attach is false; the parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_rate_publication, parent, false);
    if (attachToParent) {
      // A null parent here throws when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatePublicationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Searched in the order rate_bar, rate_btn_delete, rate_btn_submit, rate_feedback; the first
    // one missing stops the search and id holds it.
    missingId: {
      id = R.id.rate_bar;
      // A view of another type under this ID fails with ClassCastException at this assignment.
      RatingView rateBar = ViewBindings.findChildViewById(rootView, id);
      if (rateBar == null) {
        break missingId;
      }

      id = R.id.rate_btn_delete;
      MaterialButton rateBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (rateBtnDelete == null) {
        break missingId;
      }

      id = R.id.rate_btn_submit;
      MaterialButton rateBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rateBtnSubmit == null) {
        break missingId;
      }

      id = R.id.rate_feedback;
      AppCompatEditText rateFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rateFeedback == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new DialogRatePublicationBinding((LinearLayout) rootView, rateBar, rateBtnDelete,
          rateBtnSubmit, rateFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
