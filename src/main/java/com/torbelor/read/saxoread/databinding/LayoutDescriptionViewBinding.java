/*
 * Binds the description layout to typed references: the root LinearLayoutCompat, four detail rows
 * each wrapped in its own ViewDescriptionDetailsBinding, and two separator views. Callers either
 * inflate R.layout.layout_description_view through an inflate overload, which ends in bind, or
 * call bind on a view they already hold. bind resolves every child before calling the constructor,
 * so an instance exists only once all six children were found. A single missing id ends the lookup
 * and raises an exception naming that id.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutDescriptionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The four detail rows are held as nested bindings, not raw Views; bind builds each one from the
   * row view as soon as that view is found.
   */
  @NonNull
  public final ViewDescriptionDetailsBinding layoutLanguageDetails;

  @NonNull
  public final ViewDescriptionDetailsBinding layoutLengthDetails;

  @NonNull
  public final ViewDescriptionDetailsBinding layoutRatingDetails;

  @NonNull
  public final ViewDescriptionDetailsBinding layoutYearDetails;

  /**
   * The two separators are kept as plain Views, so bind checks only that they exist, not their
   * type.
   */
  @NonNull
  public final View viewSeparatorLength;

  @NonNull
  public final View viewSeparatorReviews;

  private LayoutDescriptionViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewDescriptionDetailsBinding layoutLanguageDetails,
      @NonNull ViewDescriptionDetailsBinding layoutLengthDetails,
      @NonNull ViewDescriptionDetailsBinding layoutRatingDetails,
      @NonNull ViewDescriptionDetailsBinding layoutYearDetails, @NonNull View viewSeparatorLength,
      @NonNull View viewSeparatorReviews) {
    this.rootView = rootView;
    this.layoutLanguageDetails = layoutLanguageDetails;
    this.layoutLengthDetails = layoutLengthDetails;
    this.layoutRatingDetails = layoutRatingDetails;
    this.layoutYearDetails = layoutYearDetails;
    this.viewSeparatorLength = viewSeparatorLength;
    this.viewSeparatorReviews = viewSeparatorReviews;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDescriptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToParent false, so the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the view by hand afterwards, so bind receives the
    // inflated root and not the parent, while parent can still supply layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_description_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDescriptionViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup records its id before searching, so a break leaves id holding the one not found;
    // for example, if layout_rating_details is absent, id equals R.id.layout_rating_details and
    // the two nested bindings already built are dropped.
    missingId: {
      id = R.id.layout_language_details;
      View layoutLanguageDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageDetails == null) {
        break missingId;
      }
      ViewDescriptionDetailsBinding binding_layoutLanguageDetails = ViewDescriptionDetailsBinding.bind(layoutLanguageDetails);

      id = R.id.layout_length_details;
      View layoutLengthDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutLengthDetails == null) {
        break missingId;
      }
      ViewDescriptionDetailsBinding binding_layoutLengthDetails = ViewDescriptionDetailsBinding.bind(layoutLengthDetails);

      id = R.id.layout_rating_details;
      View layoutRatingDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingDetails == null) {
        break missingId;
      }
      ViewDescriptionDetailsBinding binding_layoutRatingDetails = ViewDescriptionDetailsBinding.bind(layoutRatingDetails);

      id = R.id.layout_year_details;
      View layoutYearDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutYearDetails == null) {
        break missingId;
      }
      ViewDescriptionDetailsBinding binding_layoutYearDetails = ViewDescriptionDetailsBinding.bind(layoutYearDetails);

      id = R.id.view_separator_length;
      View viewSeparatorLength = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorLength == null) {
        break missingId;
      }

      id = R.id.view_separator_reviews;
      View viewSeparatorReviews = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorReviews == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new LayoutDescriptionViewBinding((LinearLayoutCompat) rootView,
          binding_layoutLanguageDetails, binding_layoutLengthDetails, binding_layoutRatingDetails,
          binding_layoutYearDetails, viewSeparatorLength, viewSeparatorReviews);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
