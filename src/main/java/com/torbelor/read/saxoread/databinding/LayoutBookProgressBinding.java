/*
 * Binds the layout_book_progress layout into a ViewBinding; the layout is a ConstraintLayout root
 * with a percentage container, a ProgressBar and a checked text view. Besides direct inflation,
 * LayoutBookDetailsActionButtonsBinding builds an instance from its ll_progress view by calling
 * bind.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutBookProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llDisplayPercentage;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Typed as AppCompatCheckedTextView, so the view under tv_progress must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatCheckedTextView tvProgress;

  private LayoutBookProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDisplayPercentage, @NonNull ProgressBar pbProgress,
      @NonNull AppCompatCheckedTextView tvProgress) {
    this.rootView = rootView;
    this.llDisplayPercentage = llDisplayPercentage;
    this.pbProgress = pbProgress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root, which bind casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_book_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All three children are required and are checked in the order of their fields. The first null
    // breaks out with id naming that child.
    missingId: {
      id = R.id.ll_display_percentage;
      LinearLayout llDisplayPercentage = ViewBindings.findChildViewById(rootView, id);
      if (llDisplayPercentage == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatCheckedTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // When reached through the nested path, rootView is the included view found under
      // ll_progress, so that view must itself be a ConstraintLayout.
      return new LayoutBookProgressBinding((ConstraintLayout) rootView, llDisplayPercentage,
          pbProgress, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
