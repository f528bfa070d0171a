/*
 * Binds the details-description layout, whose root LinearLayoutCompat also serves as
 * layoutDescription, to its three text views. inflate loads R.layout.layout_details_description
 * and passes the result to bind. bind looks up each text view in turn and builds the binding only
 * if all three exist, otherwise it throws naming the first missing id.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutDetailsDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final LinearLayoutCompat layoutDescription;

  @NonNull
  public final AppCompatTextView tvDetailsDescription;

  @NonNull
  public final AppCompatTextView tvDetailsDescriptionMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutDetailsDescriptionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutDescription,
      @NonNull AppCompatTextView tvDetailsDescription,
      @NonNull AppCompatTextView tvDetailsDescriptionMore, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutDescription = layoutDescription;
    this.tvDetailsDescription = tvDetailsDescription;
    this.tvDetailsDescriptionMore = tvDetailsDescriptionMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand, so the binding wraps the new view
    // rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_details_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailsDescriptionBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even when every child is present.
    LinearLayoutCompat layoutDescription = (LinearLayoutCompat) rootView;

    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order and stop at the first failure; if both
    // tv_details_description_more and tv_title are missing, only tv_details_description_more is
    // named.
    missingId: {
      id = R.id.tv_details_description;
      AppCompatTextView tvDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsDescription == null) {
        break missingId;
      }

      id = R.id.tv_details_description_more;
      AppCompatTextView tvDetailsDescriptionMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsDescriptionMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutDetailsDescriptionBinding((LinearLayoutCompat) rootView, layoutDescription,
          tvDetailsDescription, tvDetailsDescriptionMore, tvTitle);
    }
    // Reached only through a break; id then holds the missing view's id, which is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
