/*
 * Builds a typed holder for the views of the fragment_subscription layout, either by inflating
 * that layout or by wrapping a root that is already inflated. Both inflate overloads end in bind,
 * which looks up each required child by id in a fixed order and wraps the two included sub-layouts
 * in their own binding objects. It then passes everything to the private constructor. If a
 * required child is absent, bind stops at the first missing one and throws with that id's resource
 * name, so a returned instance never has a null field.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

public final class FragmentSubscriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it is given, so it is the same object
   * as vMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinueMonth;

  @NonNull
  public final AppCompatButton btnContinueYear;

  /**
   * Holds a nested binding rather than a View; that binding's root is the view found under
   * container_middle.
   */
  @NonNull
  public final ViewFragmentSubscriptionPointsBinding containerMiddle;

  @NonNull
  public final RecyclerView rvBooks;

  /**
   * Like containerMiddle, this is a nested binding that wraps the view found under the toolbar id.
   */
  @NonNull
  public final LayoutSubscriptionToolbarBinding toolbar;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvTrial;

  @NonNull
  public final ConstraintLayout vMain;

  @NonNull
  public final ShimmerFrameLayout viewLoading;

  private FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinueMonth, @NonNull AppCompatButton btnContinueYear,
      @NonNull ViewFragmentSubscriptionPointsBinding containerMiddle,
      @NonNull RecyclerView rvBooks, @NonNull LayoutSubscriptionToolbarBinding toolbar,
      @NonNull TextView tvHeader, @NonNull TextView tvTrial, @NonNull ConstraintLayout vMain,
      @NonNull ShimmerFrameLayout viewLoading) {
    this.rootView = rootView;
    this.btnContinueMonth = btnContinueMonth;
    this.btnContinueYear = btnContinueYear;
    this.containerMiddle = containerMiddle;
    this.rvBooks = rvBooks;
    this.toolbar = toolbar;
    this.tvHeader = tvHeader;
    this.tvTrial = tvTrial;
    this.vMain = vMain;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attachment stays false here and is done by hand below, so bind receives the inflated root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that was
    // searched for. That skips the return and falls through to the exception below.
    missingId: {
      id = R.id.btn_continue_month;
      MaterialButton btnContinueMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueMonth == null) {
        break missingId;
      }

      id = R.id.btn_continue_year;
      AppCompatButton btnContinueYear = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueYear == null) {
        break missingId;
      }

      id = R.id.container_middle;
      View containerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (containerMiddle == null) {
        break missingId;
      }
      ViewFragmentSubscriptionPointsBinding binding_containerMiddle = ViewFragmentSubscriptionPointsBinding.bind(containerMiddle);

      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSubscriptionToolbarBinding binding_toolbar = LayoutSubscriptionToolbarBinding.bind(toolbar);

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_trial;
      TextView tvTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvTrial == null) {
        break missingId;
      }

      // The root itself is exposed as vMain, so no child lookup is made for it. This cast, like
      // the one in the return, throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout vMain = (ConstraintLayout) rootView;

      id = R.id.view_loading;
      ShimmerFrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      return new FragmentSubscriptionBinding((ConstraintLayout) rootView, btnContinueMonth,
          btnContinueYear, binding_containerMiddle, rvBooks, binding_toolbar, tvHeader, tvTrial,
          vMain, viewLoading);
    }
    // Example: if every view up to tv_trial is found but tv_trial is not, id equals R.id.tv_trial
    // here. The message then names that entry in the package:id/tv_trial form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
