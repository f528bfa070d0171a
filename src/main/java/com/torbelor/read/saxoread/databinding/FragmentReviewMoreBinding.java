/*
 * Binds the fragment_review_more layout, a ConstraintLayout root with a toolbar, a
 * NestedScrollView and two included review layouts, into final fields. inflate builds the layout
 * and passes its root to bind, which finds the four children in order, binds each included layout
 * to its own binding class, and builds the instance only when all are present. The first absent
 * view ends the search with a NullPointerException naming its resource.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentReviewMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * lCard and lReviewHeader hold bindings of included layouts, not views, so the views inside them
   * are reached through these bindings.
   */
  @NonNull
  public final LayoutReviewsCardBinding lCard;

  @NonNull
  public final LayoutDetailsReviewsHeaderBinding lReviewHeader;

  @NonNull
  public final NestedScrollView svMain;

  @NonNull
  public final LayoutPdpToolbarBinding toolbar;

  private FragmentReviewMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutReviewsCardBinding lCard,
      @NonNull LayoutDetailsReviewsHeaderBinding lReviewHeader,
      @NonNull NestedScrollView svMain, @NonNull LayoutPdpToolbarBinding toolbar) {
    this.rootView = rootView;
    this.lCard = lCard;
    this.lReviewHeader = lReviewHeader;
    this.svMain = svMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_review_more, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewMoreBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    // The order is card, header, scroll view, then toolbar. If only sv_main and toolbar are
    // missing, the card and header bindings are already built and the error names sv_main.
    missingId: {
      id = R.id.l_card;
      View lCard = ViewBindings.findChildViewById(rootView, id);
      if (lCard == null) {
        break missingId;
      }
      // Binding the include right away means a view missing inside the card makes
      // LayoutReviewsCardBinding.bind throw before the header is looked up.
      LayoutReviewsCardBinding binding_lCard = LayoutReviewsCardBinding.bind(lCard);

      id = R.id.l_review_header;
      View lReviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (lReviewHeader == null) {
        break missingId;
      }
      LayoutDetailsReviewsHeaderBinding binding_lReviewHeader = LayoutDetailsReviewsHeaderBinding.bind(lReviewHeader);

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
      LayoutPdpToolbarBinding binding_toolbar = LayoutPdpToolbarBinding.bind(toolbar);

      // Reached only when all four lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new FragmentReviewMoreBinding((ConstraintLayout) rootView, binding_lCard,
          binding_lReviewHeader, svMain, binding_toolbar);
    }
    // id holds the resource of the lookup that failed, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
