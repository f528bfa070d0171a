/*
 * Binds the discovery layout to typed fields: a ConstraintLayout root with a loading ImageView and
 * two RecyclerViews, one for categories and one for search results. inflate creates the view tree
 * and delegates to bind. bind resolves the three children in order and builds the holder only when
 * all exist; otherwise it throws with the name of the first absent id.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentDiscoveryLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoadingSearch;

  @NonNull
  public final RecyclerView rvCategoryItems;

  @NonNull
  public final RecyclerView rvSearchItems;

  private FragmentDiscoveryLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoadingSearch, @NonNull RecyclerView rvCategoryItems,
      @NonNull RecyclerView rvSearchItems) {
    this.rootView = rootView;
    this.ivLoadingSearch = ivLoadingSearch;
    this.rvCategoryItems = rvCategoryItems;
    this.rvSearchItems = rvSearchItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout's own root as the bound view. addView attaches it
    // afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discovery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Order matters for error reports: iv_loading_search is checked first, so a layout missing
      // both it and rv_search_items reports iv_loading_search.
      id = R.id.iv_loading_search;
      ImageView ivLoadingSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingSearch == null) {
        break missingId;
      }

      // rv_category_items also appears in FragmentDiscoverContainerLayoutBinding; each bind
      // searches only its own tree, so the two do not collide.
      id = R.id.rv_category_items;
      RecyclerView rvCategoryItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCategoryItems == null) {
        break missingId;
      }

      id = R.id.rv_search_items;
      RecyclerView rvSearchItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchItems == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new FragmentDiscoveryLayoutBinding((ConstraintLayout) rootView, ivLoadingSearch,
          rvCategoryItems, rvSearchItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
