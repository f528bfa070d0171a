/*
 * Gives typed, direct access to the views of the fragment_audio_details layout so callers avoid
 * repeated id lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * searches beneath that root for each id in a fixed order and wraps the two included layouts in
 * their own bindings before it calls the private constructor. Every field is final and set once
 * there, so one instance always refers to one view tree. A missing required id ends bind with a
 * NullPointerException that names it; layoutRightGroup is the only view allowed to be null.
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

public final class FragmentAudioDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutBookDetailsActionButtonsBinding layoutBookActionButtons;

  @NonNull
  public final CategoriesView layoutBookCategories;

  @NonNull
  public final RecommendationsView layoutBookRecommendations;

  @NonNull
  public final DetailsReviewsView layoutBookReviews;

  /**
   * Also a binding of an included layout, rooted at the view with id layout_book_version.
   */
  @NonNull
  public final LayoutBookVersionBinding layoutBookVersion;

  @NonNull
  public final DetailsDescriptionView layoutDetailsDescription;

  @NonNull
  public final FutureReleaseView layoutFutureRelease;

  @NonNull
  public final DetailsMetadataView layoutMetadata;

  /**
   * Null whenever the layout in use has no view with id layout_right_group, so check it before
   * each use.
   */
  @Nullable
  public final View layoutRightGroup;

  /**
   * Called only from bind, after every required lookup has succeeded, so each NonNull argument
   * holds a real view.
   */
  private FragmentAudioDetailsBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentAudioDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout_
    // attributes on the root element are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view below keeps parent available for layout
    // params while attaching only on request. If attachToParent is true and parent is null,
    // parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_audio_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_book_action_buttons;
      // Lookups run in this order and stop at the first absent id; if layout_book_reviews and
      // layout_metadata were both missing, the message would name only layout_book_reviews.
      View layoutBookActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookActionButtons == null) {
        break missingId;
      }
      // The nested bind runs at once, so anything it throws for its own children surfaces before
      // the later outer ids are checked.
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

      // Optional view: may be absent in some layout variants.
      id = R.id.layout_right_group;
      // No null check follows, so an absent view reaches the constructor as null instead of ending
      // the block.
      View layoutRightGroup = ViewBindings.findChildViewById(rootView, id);

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout.
      return new FragmentAudioDetailsBinding((ConstraintLayout) rootView,
          binding_layoutBookActionButtons, layoutBookCategories, layoutBookRecommendations,
          layoutBookReviews, binding_layoutBookVersion, layoutDetailsDescription,
          layoutFutureRelease, layoutMetadata, layoutRightGroup);
    }
    // Only reached by a break, with id still holding the id that failed; getResourceName turns it
    // into the full package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
