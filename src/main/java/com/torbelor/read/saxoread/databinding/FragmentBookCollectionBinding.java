/*
 * Gives typed access to the views of the fragment_book_collection layout, including a
 * RecyclerView, a NestedScrollView, a text view, a LinearLayout and two included layouts. inflate
 * builds the tree and passes its root to bind. bind looks up each required id beneath that root in
 * field order and binds the toolbar and footer includes as soon as their roots are found, then
 * builds the instance. Any absent id ends bind with a NullPointerException naming it, so a
 * returned binding never holds a null field.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.databinding.SaxoFooterBinding;

public final class FragmentBookCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final NestedScrollView svMain;

  /**
   * A binding for the layout included under id toolbar, not the toolbar view itself;
   * toolbarContainer comes from a separate lookup.
   */
  @NonNull
  public final LayoutPdpToolbarBinding toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final AppCompatTextView tvSelectedFilter;

  /**
   * Binding of the footer include rooted at the view with id view_loading.
   */
  @NonNull
  public final SaxoFooterBinding viewLoading;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private FragmentBookCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBooks, @NonNull NestedScrollView svMain,
      @NonNull LayoutPdpToolbarBinding toolbar, @NonNull LinearLayout toolbarContainer,
      @NonNull AppCompatTextView tvSelectedFilter, @NonNull SaxoFooterBinding viewLoading) {
    this.rootView = rootView;
    this.rvBooks = rvBooks;
    this.svMain = svMain;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvSelectedFilter = tvSelectedFilter;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached below only when asked, so attachToParent true with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_book_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv_books;
      // Each id is checked in this order and the first missing one is reported; rv_books comes
      // first, so its absence hides any later gaps.
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound immediately, before toolbar_container and the later ids are looked up.
      LayoutPdpToolbarBinding binding_toolbar = LayoutPdpToolbarBinding.bind(toolbar);

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tv_selected_filter;
      AppCompatTextView tvSelectedFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFilter == null) {
        break missingId;
      }

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }
      // The footer binding comes from the com.torbelor.read.ui module. Its bind can throw for views
      // missing inside the footer layout.
      SaxoFooterBinding binding_viewLoading = SaxoFooterBinding.bind(viewLoading);

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new FragmentBookCollectionBinding((ConstraintLayout) rootView, rvBooks, svMain,
          binding_toolbar, toolbarContainer, tvSelectedFilter, binding_viewLoading);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
