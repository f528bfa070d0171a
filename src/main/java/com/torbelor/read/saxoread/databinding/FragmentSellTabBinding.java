/*
 * Gives typed access to a sell tab layout: a RecyclerView, a SwipeRefreshLayout and an included
 * no-books message. Callers use inflate, which calls bind, or call bind directly. bind either
 * returns a complete object or throws with the first missing ID.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentSellTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSell;

  @NonNull
  public final SwipeRefreshLayout swrRefreshBooks;

  /**
   * Holds the binding of the included message layout rather than its View.
   */
  @NonNull
  public final SellNoBooksMsgBinding tvNoBooks;

  private FragmentSellTabBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvSell,
      @NonNull SwipeRefreshLayout swrRefreshBooks, @NonNull SellNoBooksMsgBinding tvNoBooks) {
    this.rootView = rootView;
    this.rvSell = rvSell;
    this.swrRefreshBooks = swrRefreshBooks;
    this.tvNoBooks = tvNoBooks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root gets parent-specific layout
    // parameters, and it attaches by hand only when asked. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_sell_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks rv_sell, swr_refresh_books and tv_no_books in that order; the first one missing stops
   * the search and is the one reported.
   */
  @NonNull
  public static FragmentSellTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv_sell;
      RecyclerView rvSell = ViewBindings.findChildViewById(rootView, id);
      if (rvSell == null) {
        break missingId;
      }

      id = R.id.swr_refresh_books;
      SwipeRefreshLayout swrRefreshBooks = ViewBindings.findChildViewById(rootView, id);
      if (swrRefreshBooks == null) {
        break missingId;
      }

      id = R.id.tv_no_books;
      View tvNoBooks = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBooks == null) {
        break missingId;
      }
      SellNoBooksMsgBinding binding_tvNoBooks = SellNoBooksMsgBinding.bind(tvNoBooks);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentSellTabBinding((FrameLayout) rootView, rvSell, swrRefreshBooks,
          binding_tvNoBooks);
    }
    // id still holds the ID whose lookup broke out of the block, and getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
