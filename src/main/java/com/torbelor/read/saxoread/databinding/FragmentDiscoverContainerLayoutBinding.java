/*
 * Binds the discover container screen layout to twelve typed fields. Its ConstraintLayout root
 * holds a search bar with cancel and voice buttons, a category RecyclerView, a swipe-refresh
 * container, child and scroll FrameLayouts, an included main toolbar, a shadow view and an
 * empty-state view. inflate builds the tree and hands the root to bind, which resolves the twelve
 * children one by one in a fixed order. The holder is built only after all are found; the first
 * absent child stops the walk and is named in a NullPointerException. The included toolbar is
 * wrapped in its own LayoutMainToolbarBinding.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.bookshelf.view.EmptyStateView;

public final class FragmentDiscoverContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancelSearch;

  @NonNull
  public final FrameLayout childContainer;

  /**
   * Separate from getRoot(): this ConstraintLayout is looked up by id under the root, while the
   * root itself is the cast rootView.
   */
  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageButton ibVoiceSearch;

  @NonNull
  public final LinearLayoutCompat layoutTopContent;

  @NonNull
  public final RecyclerView rvCategoryItems;

  @NonNull
  public final FrameLayout scrollContainer;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  /**
   * Holds a nested binding rather than a View; the toolbar's inner views are reached through it.
   */
  @NonNull
  public final LayoutMainToolbarBinding toolbar;

  /**
   * Typed as plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final EmptyStateView viewEmptyState;

  private FragmentDiscoverContainerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancelSearch, @NonNull FrameLayout childContainer,
      @NonNull ConstraintLayout contentParent, @NonNull AppCompatEditText etSearch,
      @NonNull ImageButton ibVoiceSearch, @NonNull LinearLayoutCompat layoutTopContent,
      @NonNull RecyclerView rvCategoryItems, @NonNull FrameLayout scrollContainer,
      @NonNull SwipeRefreshLayout srlContainer, @NonNull LayoutMainToolbarBinding toolbar,
      @NonNull View toolbarShadow, @NonNull EmptyStateView viewEmptyState) {
    this.rootView = rootView;
    this.btnCancelSearch = btnCancelSearch;
    this.childContainer = childContainer;
    this.contentParent = contentParent;
    this.etSearch = etSearch;
    this.ibVoiceSearch = ibVoiceSearch;
    this.layoutTopContent = layoutTopContent;
    this.rvCategoryItems = rvCategoryItems;
    this.scrollContainer = scrollContainer;
    this.srlContainer = srlContainer;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.viewEmptyState = viewEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverContainerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverContainerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets this layout's root. parent only supplies
    // layout parameters, and addView below attaches when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_discover_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverContainerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Lookups follow a fixed order, alphabetical by id, and the first null ends the block. For
      // example, with both et_search and toolbar missing, only et_search is reported because
      // toolbar is never searched.
      id = R.id.btn_cancel_search;
      AppCompatTextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.child_container;
      FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.content_parent;
      ConstraintLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ib_voice_search;
      ImageButton ibVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibVoiceSearch == null) {
        break missingId;
      }

      id = R.id.layout_top_content;
      LinearLayoutCompat layoutTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContent == null) {
        break missingId;
      }

      id = R.id.rv_category_items;
      RecyclerView rvCategoryItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryItems == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      FrameLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SwipeRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it is an included layout root; its own binding is built
      // next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before toolbar_shadow and view_empty_state are searched, so anything
      // it throws comes ahead of their missing-view errors.
      LayoutMainToolbarBinding binding_toolbar = LayoutMainToolbarBinding.bind(toolbar);

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.view_empty_state;
      EmptyStateView viewEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyState == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root cast assumes a
      // ConstraintLayout top element.
      return new FragmentDiscoverContainerLayoutBinding((ConstraintLayout) rootView,
          btnCancelSearch, childContainer, contentParent, etSearch, ibVoiceSearch, layoutTopContent,
          rvCategoryItems, scrollContainer, srlContainer, binding_toolbar, toolbarShadow,
          viewEmptyState);
    }
    // getResourceName gives a name of the form package:id/srl_container for the message, and it
    // only runs on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
