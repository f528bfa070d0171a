/*
 * Binds the views of the fragment_ebook_details layout into typed final fields, so callers reach
 * each section of an e-book details screen without their own lookups. Callers either use inflate,
 * which inflates the layout and hands its root to bind, or call bind on a root view that already
 * exists. bind looks up each required child in a fixed order and wraps the two included layouts in
 * their own bindings. It builds the instance only after all eight required views are found, and
 * the first one that is absent stops the search with a NullPointerException naming its resource.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.CategoriesView;
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.DetailsDescriptionView;
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.DetailsMetadataView;
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.DetailsReviewsView;
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.FutureReleaseView;
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.recommendations.RecommendationsView;

public final class FragmentEbookDetailsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts whatever view it is given to
   * ConstraintLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding of the included action buttons layout rather than the raw view, so the buttons
   * inside are reached through it.
   */
  @NonNull
  public final LayoutBookDetailsActionButtonsBinding layoutBookActionButtons;

  @NonNull
  public final CategoriesView layoutBookCategories;

  @NonNull
  public final RecommendationsView layoutBookRecommendations;

  @NonNull
  public final DetailsReviewsView layoutBookReviews;

  @NonNull
  public final LayoutBookVersionBinding layoutBookVersion;

  @NonNull
  public final DetailsDescriptionView layoutDetailsDescription;

  @NonNull
  public final FutureReleaseView layoutFutureRelease;

  @NonNull
  public final DetailsMetadataView layoutMetadata;

  /**
   * The only field that can be null, because bind stores whatever its lookup returned; callers
   * must check it before use.
   */
  @Nullable
  public final View layoutRightGroup;

  private FragmentEbookDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBookDetailsActionButtonsBinding layoutBookActionButtons,
      @NonNull CategoriesView layoutBookCategories,
      @NonNull RecommendationsView layoutBookRecommendations,
      @NonNull DetailsReviewsView layoutBookReviews,
      @NonNull LayoutBookVersionBinding layoutBookVersion,
      @NonNull DetailsDescriptionView layoutDetailsDescription,
      @NonNull FutureReleaseView layoutFutureRelease, @NonNull DetailsMetadataView layoutMetadata,
      @Nullable View layoutRightGroup) {
    this.rootView = rootView;
    this.layoutBookActionButtons = layoutBookActionButtons;
    this.layoutBookCategories = layoutBookCategories;
    this.layoutBookRecommendations = layoutBookRecommendations;
    this.layoutBookReviews = layoutBookReviews;
    this.layoutBookVersion = layoutBookVersion;
    this.layoutDetailsDescription = layoutDetailsDescription;
    this.layoutFutureRelease = layoutFutureRelease;
    this.layoutMetadata = layoutMetadata;
    this.layoutRightGroup = layoutRightGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEbookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEbookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs, while the parent is still used to build layout params.
    View root = inflater.inflate(R.layout.fragment_ebook_details, parent, false);
    // Attaching by hand keeps the returned root unchanged; a true flag with a null parent fails
    // here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEbookDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order and stop at the first miss, so only that view is reported and
    // later ones are not searched. For example, if layout_book_reviews is absent, the first three
    // lookups succeed, id is left at R.id.layout_book_reviews, and the message names that
    // resource.
    missingId: {
      id = R.id.layout_book_action_buttons;
      View layoutBookActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookActionButtons == null) {
        break missingId;
      }
      // The included layout is bound at once, so a view missing inside it makes its own bind throw
      // before the remaining views here are looked up.
      LayoutBookDetailsActionButtonsBinding binding_layoutBookActionButtons = LayoutBookDetailsActionButtonsBinding.bind(layoutBookActionButtons);

      id = R.id.layout_book_categories;
      CategoriesView layoutBookCategories = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookCategories == null) {
        break missingId;
      }

      id = R.id.layout_book_recommendations;
      RecommendationsView layoutBookRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookRecommendations == null) {
        break missingId;
      }

      id = R.id.layout_book_reviews;
      DetailsReviewsView layoutBookReviews = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookReviews == null) {
        break missingId;
      }

      id = R.id.layout_book_version;
      View layoutBookVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookVersion == null) {
        break missingId;
      }
      LayoutBookVersionBinding binding_layoutBookVersion = LayoutBookVersionBinding.bind(layoutBookVersion);

      id = R.id.layout_details_description;
      DetailsDescriptionView layoutDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsDescription == null) {
        break missingId;
      }

      id = R.id.layout_future_release;
      FutureReleaseView layoutFutureRelease = ViewBindings.findChildViewById(rootView, id);
      if (layoutFutureRelease == null) {
        break missingId;
      }

      id = R.id.layout_metadata;
      DetailsMetadataView layoutMetadata = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetadata == null) {
        break missingId;
      }

      // Not required, so it may be null.
      View layoutRightGroup = ViewBindings.findChildViewById(rootView, R.id.layout_right_group);

      // Reached only when every required lookup succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new FragmentEbookDetailsBinding((ConstraintLayout) rootView,
          binding_layoutBookActionButtons, layoutBookCategories, layoutBookRecommendations,
          layoutBookReviews, binding_layoutBookVersion, layoutDetailsDescription,
          layoutFutureRelease, layoutMetadata, layoutRightGroup);
    }
    // id still holds the resource of the failed lookup, because each step assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
