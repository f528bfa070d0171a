/*
 * Binds the views of the fragment_premium layout (toolbar parts, a RecyclerView, a
 * SwipeRefreshLayout, an empty state view and three loading footers) into final fields. inflate
 * builds the layout and passes its root to bind, or bind can be called on a root that is already
 * inflated. bind finds each required child in a fixed order, wraps the included toolbar and footer
 * layouts in their own bindings, and builds the instance only once all eleven are found. A missing
 * view ends the search and throws a NullPointerException naming the first absent resource.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.bookshelf.view.EmptyStateView;
import com.torbelor.read.ui.databinding.SaxoFooterBinding;

public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final LinearLayoutCompat rootToolbar;

  @NonNull
  public final RecyclerView rvPremium;

  @NonNull
  public final SwipeRefreshLayout srlPremium;

  /**
   * Binding of the included main toolbar layout; the toolbar's inner views are reached through it,
   * not through this class.
   */
  @NonNull
  public final LayoutMainToolbarBinding toolbar;

  @NonNull
  public final View toolbarShadow;

  /**
   * Three fields share the SaxoFooterBinding type but come from different ids, so each wraps a
   * separate included view and they must not be mixed up.
   */
  @NonNull
  public final SaxoFooterBinding viewDetailsLoading;

  @NonNull
  public final EmptyStateView viewEmptyState;

  @NonNull
  public final SaxoFooterBinding viewLoadingFooter;

  @NonNull
  public final SaxoFooterBinding viewLoadingMain;

  private FragmentPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout contentParent,
      @NonNull LinearLayoutCompat rootToolbar, @NonNull RecyclerView rvPremium,
      @NonNull SwipeRefreshLayout srlPremium, @NonNull LayoutMainToolbarBinding toolbar,
      @NonNull View toolbarShadow, @NonNull SaxoFooterBinding viewDetailsLoading,
      @NonNull EmptyStateView viewEmptyState, @NonNull SaxoFooterBinding viewLoadingFooter,
      @NonNull SaxoFooterBinding viewLoadingMain) {
    this.rootView = rootView;
    this.container = container;
    this.contentParent = contentParent;
    this.rootToolbar = rootToolbar;
    this.rvPremium = rvPremium;
    this.srlPremium = srlPremium;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.viewDetailsLoading = viewDetailsLoading;
    this.viewEmptyState = viewEmptyState;
    this.viewLoadingFooter = viewLoadingFooter;
    this.viewLoadingMain = viewLoadingMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects; attaching,
    // if asked for, is done just after.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    // If view_empty_state is missing, the eight lookups before it succeed, id is left at
    // R.id.view_empty_state, and the last two footers are never searched.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_parent;
      ConstraintLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.root_toolbar;
      LinearLayoutCompat rootToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rootToolbar == null) {
        break missingId;
      }

      id = R.id.rv_premium;
      RecyclerView rvPremium = ViewBindings.findChildViewById(rootView, id);
      if (rvPremium == null) {
        break missingId;
      }

      id = R.id.srl_premium;
      SwipeRefreshLayout srlPremium = ViewBindings.findChildViewById(rootView, id);
      if (srlPremium == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only its binding is stored; LayoutMainToolbarBinding.bind
      // may itself throw for views missing inside the toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutMainToolbarBinding binding_toolbar = LayoutMainToolbarBinding.bind(toolbar);

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.view_details_loading;
      View viewDetailsLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsLoading == null) {
        break missingId;
      }
      // Each footer view gets its own SaxoFooterBinding, so the three bindings never share child
      // views.
      SaxoFooterBinding binding_viewDetailsLoading = SaxoFooterBinding.bind(viewDetailsLoading);

      id = R.id.view_empty_state;
      EmptyStateView viewEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyState == null) {
        break missingId;
      }

      id = R.id.view_loading_footer;
      View viewLoadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingFooter == null) {
        break missingId;
      }
      SaxoFooterBinding binding_viewLoadingFooter = SaxoFooterBinding.bind(viewLoadingFooter);

      id = R.id.view_loading_main;
      View viewLoadingMain = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingMain == null) {
        break missingId;
      }
      SaxoFooterBinding binding_viewLoadingMain = SaxoFooterBinding.bind(viewLoadingMain);

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentPremiumBinding((ConstraintLayout) rootView, container, contentParent,
          rootToolbar, rvPremium, srlPremium, binding_toolbar, toolbarShadow,
          binding_viewDetailsLoading, viewEmptyState, binding_viewLoadingFooter,
          binding_viewLoadingMain);
    }
    // id is the resource of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
