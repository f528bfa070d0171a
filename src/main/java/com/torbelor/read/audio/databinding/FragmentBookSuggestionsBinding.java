/*
 * Holds the views of the book suggestions screen: a loading image, a description text, a
 * ViewPager2, and the included top bar and bottom buttons. bind resolves the five children by id
 * in a fixed order and binds the two includes through their own binding classes. It builds the
 * holder only once all five lookups succeed; otherwise it throws a NullPointerException with the
 * failing id's resource name. The inflate overloads inflate the layout, optionally add it to a
 * parent, and then call bind.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torbelor.read.audio.R;

public final class FragmentBookSuggestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Nested binding; the bar's own views are fields of this object.
   */
  @NonNull
  public final LayoutFinishedFlowTopBarBinding layoutBookSuggestionsBar;

  @NonNull
  public final LayoutFinishedFlowBottomButtonsBinding layoutBottomContentSuggestions;

  @NonNull
  public final AppCompatTextView tvSuggestionsDescription;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentBookSuggestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoading,
      @NonNull LayoutFinishedFlowTopBarBinding layoutBookSuggestionsBar,
      @NonNull LayoutFinishedFlowBottomButtonsBinding layoutBottomContentSuggestions,
      @NonNull AppCompatTextView tvSuggestionsDescription, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.layoutBookSuggestionsBar = layoutBookSuggestionsBar;
    this.layoutBottomContentSuggestions = layoutBottomContentSuggestions;
    this.tvSuggestionsDescription = tvSuggestionsDescription;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The inflated view is added by hand so that root
    // stays the inflated view and not the parent.
    View root = inflater.inflate(R.layout.fragment_book_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSuggestionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves id set to the lookup that failed. For example, if only view_pager is
    // absent, all four earlier checks pass and the message names view_pager.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.layout_book_suggestions_bar;
      View layoutBookSuggestionsBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookSuggestionsBar == null) {
        break missingId;
      }
      LayoutFinishedFlowTopBarBinding binding_layoutBookSuggestionsBar = LayoutFinishedFlowTopBarBinding.bind(layoutBookSuggestionsBar);

      id = R.id.layout_bottom_content_suggestions;
      View layoutBottomContentSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContentSuggestions == null) {
        break missingId;
      }
      // The bottom buttons binding checks its own children here and may throw before
      // tv_suggestions_description is looked up.
      LayoutFinishedFlowBottomButtonsBinding binding_layoutBottomContentSuggestions = LayoutFinishedFlowBottomButtonsBinding.bind(layoutBottomContentSuggestions);

      id = R.id.tv_suggestions_description;
      AppCompatTextView tvSuggestionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionsDescription == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentBookSuggestionsBinding((ConstraintLayout) rootView, ivLoading,
          binding_layoutBookSuggestionsBar, binding_layoutBottomContentSuggestions,
          tvSuggestionsDescription, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
