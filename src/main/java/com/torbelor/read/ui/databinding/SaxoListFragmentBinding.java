/*
 * Binds the saxo_list_fragment layout, a FrameLayout root holding containers, a swipe refresh
 * view, a SaxoRecycle list and two included subtrees. bind checks seven ids in a fixed order. The
 * included no_content and view_loading_footer are each wrapped right after being found, by
 * SaxoNoContentBinding.bind and SaxoFooterBinding.bind; the other five are kept as typed views.
 * All eight references are final and set once by the private constructor, and a missing id aborts
 * binding with a NullPointerException naming it.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.ui.R;
import com.torbelor.read.ui.view.SaxoRecycle;

public final class SaxoListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included no_content subtree. Its inner views are reached through this
   * field rather than directly.
   */
  @NonNull
  public final SaxoNoContentBinding noContent;

  @NonNull
  public final FrameLayout saxoContent;

  @NonNull
  public final LinearLayout saxoListContainer;

  @NonNull
  public final SaxoRecycle saxoRecyclerView;

  @NonNull
  public final SwipeRefreshLayout saxoRefreshView;

  @NonNull
  public final FrameLayout saxoRootListContainer;

  /**
   * Nested SaxoFooterBinding over the included footer. Its progress bar is reached as
   * viewLoadingFooter.bookListFooterProgress.
   */
  @NonNull
  public final SaxoFooterBinding viewLoadingFooter;

  private SaxoListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SaxoNoContentBinding noContent, @NonNull FrameLayout saxoContent,
      @NonNull LinearLayout saxoListContainer, @NonNull SaxoRecycle saxoRecyclerView,
      @NonNull SwipeRefreshLayout saxoRefreshView, @NonNull FrameLayout saxoRootListContainer,
      @NonNull SaxoFooterBinding viewLoadingFooter) {
    this.rootView = rootView;
    this.noContent = noContent;
    this.saxoContent = saxoContent;
    this.saxoListContainer = saxoListContainer;
    this.saxoRecyclerView = saxoRecyclerView;
    this.saxoRefreshView = saxoRefreshView;
    this.saxoRootListContainer = saxoRootListContainer;
    this.viewLoadingFooter = viewLoadingFooter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaxoListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaxoListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saxo_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaxoListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.no_content;
      View noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }
      // The no_content subtree is bound before any other lookup. An error inside it therefore
      // surfaces from the inner bind, even when later ids such as saxo_recycler_view are also
      // missing.
      SaxoNoContentBinding binding_noContent = SaxoNoContentBinding.bind(noContent);

      id = R.id.saxo_content;
      FrameLayout saxoContent = ViewBindings.findChildViewById(rootView, id);
      if (saxoContent == null) {
        break missingId;
      }

      id = R.id.saxo_list_container;
      LinearLayout saxoListContainer = ViewBindings.findChildViewById(rootView, id);
      if (saxoListContainer == null) {
        break missingId;
      }

      id = R.id.saxo_recycler_view;
      // The result is assigned as a SaxoRecycle. A view with this id but of another class throws
      // ClassCastException instead of reaching the missing-id message.
      SaxoRecycle saxoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (saxoRecyclerView == null) {
        break missingId;
      }

      id = R.id.saxo_refresh_view;
      SwipeRefreshLayout saxoRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (saxoRefreshView == null) {
        break missingId;
      }

      id = R.id.saxo_root_list_container;
      FrameLayout saxoRootListContainer = ViewBindings.findChildViewById(rootView, id);
      if (saxoRootListContainer == null) {
        break missingId;
      }

      id = R.id.view_loading_footer;
      View viewLoadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingFooter == null) {
        break missingId;
      }
      // The footer is bound last. For example, a layout lacking both saxo_refresh_view and
      // view_loading_footer reports saxo_refresh_view, the earlier of the two.
      SaxoFooterBinding binding_viewLoadingFooter = SaxoFooterBinding.bind(viewLoadingFooter);

      return new SaxoListFragmentBinding((FrameLayout) rootView, binding_noContent, saxoContent,
          saxoListContainer, saxoRecyclerView, saxoRefreshView, saxoRootListContainer,
          binding_viewLoadingFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
