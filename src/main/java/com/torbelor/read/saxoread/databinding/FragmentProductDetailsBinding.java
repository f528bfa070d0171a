/*
 * Binds the views of the fragment_product_details layout into final fields: three fragment
 * containers, a content parent, a header, a shimmer loading placeholder and its shadow, a toolbar,
 * a loading footer, a shimmer details layout and a ViewPager2. inflate builds the layout and
 * passes its root to bind, and bind can also take a root inflated elsewhere. bind looks up the
 * eleven required children in field order, wraps the three included layouts in their own bindings,
 * and builds the instance only when all are found. The first absent view stops the search and is
 * named in a NullPointerException.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.databinding.SaxoFooterBinding;

public final class FragmentProductDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three containers are stored as found; this class puts nothing into them.
   */
  @NonNull
  public final FrameLayout containerChildFragment;

  @NonNull
  public final FrameLayout containerHeaderFragment;

  @NonNull
  public final NestedScrollView containerParentFragment;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * The ShimmerFrameLayout itself, kept apart from viewLoadingDetailsDummy, which wraps an
   * included layout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerDetails;

  @NonNull
  public final LinearLayout shimmerDetailsShadow;

  @NonNull
  public final LayoutPdpToolbarBinding toolbar;

  @NonNull
  public final SaxoFooterBinding viewLoading;

  /**
   * A binding of the included shimmer details layout, so its inner views are reached through it.
   */
  @NonNull
  public final LayoutShimmerDetailsBinding viewLoadingDetailsDummy;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerChildFragment, @NonNull FrameLayout containerHeaderFragment,
      @NonNull NestedScrollView containerParentFragment, @NonNull ConstraintLayout contentParent,
      @NonNull ConstraintLayout layoutHeader, @NonNull ShimmerFrameLayout shimmerDetails,
      @NonNull LinearLayout shimmerDetailsShadow, @NonNull LayoutPdpToolbarBinding toolbar,
      @NonNull SaxoFooterBinding viewLoading,
      @NonNull LayoutShimmerDetailsBinding viewLoadingDetailsDummy, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.containerChildFragment = containerChildFragment;
    this.containerHeaderFragment = containerHeaderFragment;
    this.containerParentFragment = containerParentFragment;
    this.contentParent = contentParent;
    this.layoutHeader = layoutHeader;
    this.shimmerDetails = shimmerDetails;
    this.shimmerDetailsShadow = shimmerDetailsShadow;
    this.toolbar = toolbar;
    this.viewLoading = viewLoading;
    this.viewLoadingDetailsDummy = viewLoadingDetailsDummy;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_product_details, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup runs only if all earlier ones succeeded. If viewPager is missing, ten lookups
    // succeed and the three included bindings are already built before the miss is reported with
    // R.id.viewPager.
    missingId: {
      id = R.id.container_child_fragment;
      FrameLayout containerChildFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerChildFragment == null) {
        break missingId;
      }

      id = R.id.container_header_fragment;
      FrameLayout containerHeaderFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerHeaderFragment == null) {
        break missingId;
      }

      id = R.id.container_parent_fragment;
      NestedScrollView containerParentFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerParentFragment == null) {
        break missingId;
      }

      id = R.id.content_parent;
      ConstraintLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.shimmer_details;
      ShimmerFrameLayout shimmerDetails = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDetails == null) {
        break missingId;
      }

      id = R.id.shimmer_details_shadow;
      LinearLayout shimmerDetailsShadow = ViewBindings.findChildViewById(rootView, id);
      if (shimmerDetailsShadow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The search covers only views under this root, so the toolbar id finds this layout's
      // toolbar even though other layouts use the same id.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside the toolbar throws from
      // LayoutPdpToolbarBinding.bind before the later lookups run.
      LayoutPdpToolbarBinding binding_toolbar = LayoutPdpToolbarBinding.bind(toolbar);

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      SaxoFooterBinding binding_viewLoading = SaxoFooterBinding.bind(viewLoading);

      id = R.id.view_loading_details_dummy;
      View viewLoadingDetailsDummy = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingDetailsDummy == null) {
        break missingId;
      }
      LayoutShimmerDetailsBinding binding_viewLoadingDetailsDummy = LayoutShimmerDetailsBinding.bind(viewLoadingDetailsDummy);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here.
      return new FragmentProductDetailsBinding((ConstraintLayout) rootView, containerChildFragment,
          containerHeaderFragment, containerParentFragment, contentParent, layoutHeader,
          shimmerDetails, shimmerDetailsShadow, binding_toolbar, binding_viewLoading,
          binding_viewLoadingDetailsDummy, viewPager);
    }
    // id still holds the resource of the failed lookup, because each step sets it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
