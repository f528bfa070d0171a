/*
 * Gives typed access to the bookshelf tab layout: a RecyclerView, a SwipeRefreshLayout and an
 * EmptyStateView under a ConstraintLayout root. Inflation goes through bind, which resolves the
 * three children by ID and only then calls the private constructor, so a built instance never
 * holds a null view.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.bookshelf.view.EmptyStateView;

public final class LayoutBookshelfTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBookshelfTab;

  @NonNull
  public final SwipeRefreshLayout srlBookshelf;

  @NonNull
  public final EmptyStateView viewEmptyState;

  private LayoutBookshelfTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBookshelfTab, @NonNull SwipeRefreshLayout srlBookshelf,
      @NonNull EmptyStateView viewEmptyState) {
    this.rootView = rootView;
    this.rvBookshelfTab = rvBookshelfTab;
    this.srlBookshelf = srlBookshelf;
    this.viewEmptyState = viewEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static LayoutBookshelfTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookshelfTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply to the root while the false flag keeps
    // attachment under this method's control; with attachToParent true, parent must be non-null
    // for addView to run.
    View root = inflater.inflate(R.layout.layout_bookshelf_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookshelfTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rv_bookshelf_tab, srl_bookshelf, view_empty_state; the first miss
    // leaves its ID in id and jumps past the return to the exception.
    missingId: {
      id = R.id.rv_bookshelf_tab;
      RecyclerView rvBookshelfTab = ViewBindings.findChildViewById(rootView, id);
      if (rvBookshelfTab == null) {
        break missingId;
      }

      id = R.id.srl_bookshelf;
      SwipeRefreshLayout srlBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (srlBookshelf == null) {
        break missingId;
      }

      id = R.id.view_empty_state;
      EmptyStateView viewEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyState == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; binding a different
      // view throws ClassCastException here.
      return new LayoutBookshelfTabFragmentBinding((ConstraintLayout) rootView, rvBookshelfTab,
          srlBookshelf, viewEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
