/*
 * Holds references to the five star images of a LinearLayout-rooted layout, so callers can reach
 * them without repeated lookups. Both inflate overloads create the view tree and pass it to bind,
 * which resolves the stars and builds the holder. An already inflated view can go straight to
 * bind. Fields are final and set once, so one instance stays tied to one view tree.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FiveStarsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView fifthStar;

  @NonNull
  public final AppCompatImageView firstStar;

  @NonNull
  public final AppCompatImageView forthStar;

  @NonNull
  public final AppCompatImageView secondStar;

  @NonNull
  public final AppCompatImageView thirdStar;

  private FiveStarsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView fifthStar, @NonNull AppCompatImageView firstStar,
      @NonNull AppCompatImageView forthStar, @NonNull AppCompatImageView secondStar,
      @NonNull AppCompatImageView thirdStar) {
    this.rootView = rootView;
    this.fifthStar = fifthStar;
    this.firstStar = firstStar;
    this.forthStar = forthStar;
    this.secondStar = secondStar;
    this.thirdStar = thirdStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiveStarsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiveStarsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent. The explicit
    // addView below does the attaching, and it requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.five_stars_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiveStarsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the fields' declared order, fifth to third, and stop at the first null. If
      // both fifth_star and second_star are missing, only fifth_star is reported, because id still
      // holds it at the break.
      id = R.id.fifth_star;
      AppCompatImageView fifthStar = ViewBindings.findChildViewById(rootView, id);
      if (fifthStar == null) {
        break missingId;
      }

      id = R.id.first_star;
      AppCompatImageView firstStar = ViewBindings.findChildViewById(rootView, id);
      if (firstStar == null) {
        break missingId;
      }

      id = R.id.forth_star;
      AppCompatImageView forthStar = ViewBindings.findChildViewById(rootView, id);
      if (forthStar == null) {
        break missingId;
      }

      id = R.id.second_star;
      AppCompatImageView secondStar = ViewBindings.findChildViewById(rootView, id);
      if (secondStar == null) {
        break missingId;
      }

      id = R.id.third_star;
      AppCompatImageView thirdStar = ViewBindings.findChildViewById(rootView, id);
      if (thirdStar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if all
      // five stars were found.
      return new FiveStarsLayoutBinding((LinearLayout) rootView, fifthStar, firstStar, forthStar,
          secondStar, thirdStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
