package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

/**
 * A view binding class for the {@code fragment_sell_tracking_number.xml} layout resource file.
 */
public final class FragmentSellTrackingNumberBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout. getRoot() returns it with that type, so callers need no cast.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton btnSeeMore;

  public final ConstraintLayout content;

  public final ImageView ivCardboard;

  public final ImageView ivLoading;

  public final CardView lTrackingNumberContainer;

  public final LinearLayout llExplanationContainer;

  public final LinearLayout llGetDirections;

  public final LinearLayout llPickupContainer;

  public final ScrollView svContent;

  /**
   * A view of the {@code layout_sell_profile_toolbar.xml} layout resource file with the ID {@code R.id.toolbar}.
   */
  public final LayoutSellProfileToolbarBinding toolbar;

  public final TextView tvPickupNameText;

  public final TextView tvPickupText;

  public final TextView tvTrackingNumber;

  public final TextView tvTrackingNumberTitle;

  private FragmentSellTrackingNumberBinding(ConstraintLayout rootView, MaterialButton btnSeeMore,
      ConstraintLayout content, ImageView ivCardboard, ImageView ivLoading,
      CardView lTrackingNumberContainer, LinearLayout llExplanationContainer,
      LinearLayout llGetDirections, LinearLayout llPickupContainer, ScrollView svContent,
      LayoutSellProfileToolbarBinding toolbar, TextView tvPickupNameText, TextView tvPickupText,
      TextView tvTrackingNumber, TextView tvTrackingNumberTitle) {
    this.rootView = rootView;
    this.btnSeeMore = btnSeeMore;
    this.content = content;
    this.ivCardboard = ivCardboard;
    this.ivLoading = ivLoading;
    this.lTrackingNumberContainer = lTrackingNumberContainer;
    this.llExplanationContainer = llExplanationContainer;
    this.llGetDirections = llGetDirections;
    this.llPickupContainer = llPickupContainer;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvPickupNameText = tvPickupNameText;
    this.tvPickupText = tvPickupText;
    this.tvTrackingNumber = tvTrackingNumber;
    this.tvTrackingNumberTitle = tvTrackingNumberTitle;
  }

  /**
   * Get the root view of the {@code fragment_sell_tracking_number.xml} layout resource file.
   * @return The root view of the layout resource file.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate an instance of the {@link FragmentSellTrackingNumberBinding} class without attaching it to a parent.
   * @return The inflated instance.
   */
  @NonNull
  public static FragmentSellTrackingNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate an instance of the {@link FragmentSellTrackingNumberBinding} class.
   * @param inflater The layout inflater used to inflate the binding set.
   * @param parent The ViewGroup that the binding set is attached to.
   * @param attachToParent Whether the inflated binding set gets attached to {@code parent} or not.
   * @return The inflated instance.
   */
  @NonNull
  public static FragmentSellTrackingNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is this layout's root and never
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_sell_tracking_number, parent, false);
    // A true attachToParent requires a non-null parent. The one-argument overload always passes
    // null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. A missing view therefore throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Bind the given root view to an instance of the {@link FragmentSellTrackingNumberBinding} class.
   * The supplied root view must include all views with the IDs declared in the layout resource file.
   * @param rootView The root view.
   * @return An instance of the inflated binding set.
   */
  @NonNull
  public static FragmentSellTrackingNumberBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was missing.
    int id;

    // Views are checked in a fixed order. The first absent one ends the block, and only its ID is
    // reported, even if later views are absent too.
    missingId:
    {
      id = R.id.btn_see_more;
      MaterialButton btnSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMore == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_cardboard;
      ImageView ivCardboard = ViewBindings.findChildViewById(rootView, id);
      if (ivCardboard == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.l_tracking_number_container;
      CardView lTrackingNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (lTrackingNumberContainer == null) {
        break missingId;
      }

      id = R.id.ll_explanation_container;
      LinearLayout llExplanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExplanationContainer == null) {
        break missingId;
      }

      id = R.id.ll_get_directions;
      LinearLayout llGetDirections = ViewBindings.findChildViewById(rootView, id);
      if (llGetDirections == null) {
        break missingId;
      }

      id = R.id.ll_pickup_container;
      LinearLayout llPickupContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPickupContainer == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is an included layout.
      // LayoutSellProfileToolbarBinding.bind then checks its inner views and can throw its own
      // missing-view error.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSellProfileToolbarBinding toolbarBinding = LayoutSellProfileToolbarBinding.bind(toolbar);

      id = R.id.tv_pickup_name_text;
      TextView tvPickupNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupNameText == null) {
        break missingId;
      }

      id = R.id.tv_pickup_text;
      TextView tvPickupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupText == null) {
        break missingId;
      }

      id = R.id.tv_tracking_number;
      TextView tvTrackingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingNumber == null) {
        break missingId;
      }

      id = R.id.tv_tracking_number_title;
      TextView tvTrackingNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingNumberTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type fails with
      // ClassCastException, not with the missing-view error.
      return new FragmentSellTrackingNumberBinding((ConstraintLayout) rootView, btnSeeMore, content,
          ivCardboard, ivLoading, lTrackingNumberContainer, llExplanationContainer, llGetDirections,
          llPickupContainer, svContent, toolbarBinding, tvPickupNameText, tvPickupText,
          tvTrackingNumber, tvTrackingNumberTitle);
    }
    // getResourceName returns the full "package:id/name" form, for example ending in
    // "id/tv_tracking_number", so the message points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
