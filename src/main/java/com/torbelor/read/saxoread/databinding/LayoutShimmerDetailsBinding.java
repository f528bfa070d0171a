/*
 * Binds the details shimmer layout, whose placeholder children line up with the sections of a book
 * details screen, into one object. inflate builds the tree and hands it to bind, which finds each
 * child by id in a fixed order. Three of the children are roots of included layouts; each is
 * wrapped by that layout's own binding class, so a single call binds the whole nested tree. The
 * future release view and the right group view may be absent and then leave null fields. Every
 * other child must exist.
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

public final class LayoutShimmerDetailsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutBookDetailsActionButtonsBinding layoutBookActionButtonsDummy;

  @NonNull
  public final CategoriesView layoutBookCategoriesDummy;

  @NonNull
  public final RecommendationsView layoutBookRecommendationsDummy;

  @NonNull
  public final DetailsReviewsView layoutBookReviewsDummy;

  @NonNull
  public final LayoutBookVersionBinding layoutBookVersionDummy;

  @NonNull
  public final DetailsDescriptionView layoutDetailsDescriptionDummy;

  /**
   * Null when the bound tree has no view with this id, because bind does not require it.
   */
  @Nullable
  public final FutureReleaseView layoutFutureReleaseDummy;

  @NonNull
  public final FragmentBookHeaderInfoBinding layoutHeaderDummy;

  @NonNull
  public final DetailsMetadataView layoutMetadataDummy;

  /**
   * Also optional, and typed as a plain View, so only View members are available without a cast.
   */
  @Nullable
  public final View layoutRightGroupDummy;

  private LayoutShimmerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBookDetailsActionButtonsBinding layoutBookActionButtonsDummy,
      @NonNull CategoriesView layoutBookCategoriesDummy,
      @NonNull RecommendationsView layoutBookRecommendationsDummy,
      @NonNull DetailsReviewsView layoutBookReviewsDummy,
      @NonNull LayoutBookVersionBinding layoutBookVersionDummy,
      @NonNull DetailsDescriptionView layoutDetailsDescriptionDummy,
      @Nullable FutureReleaseView layoutFutureReleaseDummy,
      @NonNull FragmentBookHeaderInfoBinding layoutHeaderDummy,
      @NonNull DetailsMetadataView layoutMetadataDummy, @Nullable View layoutRightGroupDummy) {
    this.rootView = rootView;
    this.layoutBookActionButtonsDummy = layoutBookActionButtonsDummy;
    this.layoutBookCategoriesDummy = layoutBookCategoriesDummy;
    this.layoutBookRecommendationsDummy = layoutBookRecommendationsDummy;
    this.layoutBookReviewsDummy = layoutBookReviewsDummy;
    this.layoutBookVersionDummy = layoutBookVersionDummy;
    this.layoutDetailsDescriptionDummy = layoutDetailsDescriptionDummy;
    this.layoutFutureReleaseDummy = layoutFutureReleaseDummy;
    this.layoutHeaderDummy = layoutHeaderDummy;
    this.layoutMetadataDummy = layoutMetadataDummy;
    this.layoutRightGroupDummy = layoutRightGroupDummy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_shimmer_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerDetailsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    // The future release and right group views are optional and may be null.
    int id;
    missingId: {
      id = R.id.layout_book_action_buttons_dummy;
      View layoutBookActionButtonsDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookActionButtonsDummy == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found. If a child inside it is missing, that
      // nested bind throws first and reports the nested id, not an id from this layout.
      LayoutBookDetailsActionButtonsBinding binding_layoutBookActionButtonsDummy = LayoutBookDetailsActionButtonsBinding.bind(layoutBookActionButtonsDummy);

      id = R.id.layout_book_categories_dummy;
      CategoriesView layoutBookCategoriesDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookCategoriesDummy == null) {
        break missingId;
      }

      id = R.id.layout_book_recommendations_dummy;
      RecommendationsView layoutBookRecommendationsDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookRecommendationsDummy == null) {
        break missingId;
      }

      id = R.id.layout_book_reviews_dummy;
      DetailsReviewsView layoutBookReviewsDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookReviewsDummy == null) {
        break missingId;
      }

      id = R.id.layout_book_version_dummy;
      View layoutBookVersionDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookVersionDummy == null) {
        break missingId;
      }
      LayoutBookVersionBinding binding_layoutBookVersionDummy = LayoutBookVersionBinding.bind(layoutBookVersionDummy);

      id = R.id.layout_details_description_dummy;
      DetailsDescriptionView layoutDetailsDescriptionDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailsDescriptionDummy == null) {
        break missingId;
      }

      // There is no null check, so a null result goes straight to the constructor. The id assigned
      // here is overwritten by the next required lookup before any break can happen. For that
      // reason the error message never names this optional id.
      id = R.id.layout_future_release_dummy;
      FutureReleaseView layoutFutureReleaseDummy = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layout_header_dummy;
      View layoutHeaderDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderDummy == null) {
        break missingId;
      }
      FragmentBookHeaderInfoBinding binding_layoutHeaderDummy = FragmentBookHeaderInfoBinding.bind(layoutHeaderDummy);

      id = R.id.layout_metadata_dummy;
      DetailsMetadataView layoutMetadataDummy = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetadataDummy == null) {
        break missingId;
      }

      // This is the last lookup and it is optional. It follows every required check, so reaching
      // this line means all required views were found.
      id = R.id.layout_right_group_dummy;
      View layoutRightGroupDummy = ViewBindings.findChildViewById(rootView, id);

      // The root is cast to ConstraintLayout. The three included layouts are passed as their
      // binding objects and the other children as raw views.
      return new LayoutShimmerDetailsBinding((ConstraintLayout) rootView,
          binding_layoutBookActionButtonsDummy, layoutBookCategoriesDummy,
          layoutBookRecommendationsDummy, layoutBookReviewsDummy, binding_layoutBookVersionDummy,
          layoutDetailsDescriptionDummy, layoutFutureReleaseDummy, binding_layoutHeaderDummy,
          layoutMetadataDummy, layoutRightGroupDummy);
    }
    // Reached only through a break, with id holding the last id assigned. For example, if the
    // action buttons are found but the categories view is missing, id is the categories id and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
