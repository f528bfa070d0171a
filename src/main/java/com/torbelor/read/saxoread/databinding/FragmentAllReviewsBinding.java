/*
 * Binds a ConstraintLayout-rooted list screen with a RecyclerView inside a NestedScrollView, a
 * count text, a loading ProgressBar and an included toolbar exposed as a LayoutPdpToolbarBinding.
 * Callers reach it through the inflate overloads, which create the tree and pass it on, or by
 * calling bind on an existing view. Bind resolves each child in declared order and either returns
 * a holder with every field set or throws, naming the first missing id.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentAllReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final NestedScrollView svMain;

  @NonNull
  public final LayoutPdpToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final ProgressBar viewLoading;

  private FragmentAllReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvReviews, @NonNull NestedScrollView svMain,
      @NonNull LayoutPdpToolbarBinding toolbar, @NonNull AppCompatTextView tvCount,
      @NonNull ProgressBar viewLoading) {
    this.rootView = rootView;
    this.rvReviews = rvReviews;
    this.svMain = svMain;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the code below rather than by the inflater, so root is the layout root
    // and not parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllReviewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_reviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View until checked, then wrapped into a nested binding on the next step,
      // so the toolbar's own children are resolved by LayoutPdpToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutPdpToolbarBinding binding_toolbar = LayoutPdpToolbarBinding.bind(toolbar);

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.view_loading;
      ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      return new FragmentAllReviewsBinding((ConstraintLayout) rootView, rvReviews, svMain,
          binding_toolbar, tvCount, viewLoading);
    }
    // Because lookups stop at the first null, a layout lacking both tv_count and view_loading
    // reports only tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
