/*
 * Holds typed references to the icon and label of one action row, so callers avoid repeated view
 * lookups. Both inflate methods end in bind, which checks each required child and fails at once if
 * the layout lacks one.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class ItemActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final SaxoTextView tvAction;

  private ItemActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAction,
      @NonNull SaxoTextView tvAction) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters. The
    // view is added by hand only when asked, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried, so after a break it names the first absent child, for
    // example iv_action when the icon is missing.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_action;
      SaxoTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root that is not a
      // ConstraintLayout raises ClassCastException instead of the missing-view error.
      return new ItemActionBinding((ConstraintLayout) rootView, ivAction, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
