/*
 * Gives typed access to the four views of a filter row: a selection image, a checkmark image, a
 * title and a FrameLayout selection container. Either inflate overload builds the view tree and
 * calls bind, which resolves the children in a fixed order and fails fast on the first absent one.
 * A successful bind returns a holder whose fields never change afterwards.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class AdapterFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFilterSelection;

  @NonNull
  public final AppCompatImageView ivFilterSelectionCheckmark;

  @NonNull
  public final AppCompatTextView tvFilterTitle;

  @NonNull
  public final FrameLayout viewFilterSelection;

  private AdapterFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFilterSelection,
      @NonNull AppCompatImageView ivFilterSelectionCheckmark,
      @NonNull AppCompatTextView tvFilterTitle, @NonNull FrameLayout viewFilterSelection) {
    this.rootView = rootView;
    this.ivFilterSelection = ivFilterSelection;
    this.ivFilterSelectionCheckmark = ivFilterSelectionCheckmark;
    this.tvFilterTitle = tvFilterTitle;
    this.viewFilterSelection = viewFilterSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, for callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so the parent only supplies layout params. The explicit
    // addView below does the attaching, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFilterItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. For
    // example, if the selection image and checkmark are found but tv_filter_title is not, the
    // message reports that id's resource name and view_filter_selection is never searched.
    missingId: {
      id = R.id.iv_filter_selection;
      AppCompatImageView ivFilterSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterSelection == null) {
        break missingId;
      }

      id = R.id.iv_filter_selection_checkmark;
      AppCompatImageView ivFilterSelectionCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterSelectionCheckmark == null) {
        break missingId;
      }

      id = R.id.tv_filter_title;
      AppCompatTextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      id = R.id.view_filter_selection;
      FrameLayout viewFilterSelection = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterSelection == null) {
        break missingId;
      }

      return new AdapterFilterItemBinding((ConstraintLayout) rootView, ivFilterSelection,
          ivFilterSelectionCheckmark, tvFilterTitle, viewFilterSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
