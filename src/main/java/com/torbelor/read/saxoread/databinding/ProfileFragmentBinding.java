/*
 * Binds the profile_fragment tree, whose root is a SwipeRefreshLayout, to typed fields for its
 * banner, icon, scroll view, content containers, profile view and the text views for name,
 * address, city, email and purchase state. inflate loads the layout and hands it to bind, which
 * looks up sixteen children by id in a fixed order. The swiperefresh field is the root itself. Any
 * absent child makes bind throw, and no binding object is returned in that case.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.cap.view.CapProfileView;
import com.torbelor.read.ui.view.SaxoTextView;

public final class ProfileFragmentBinding implements ViewBinding {
  /**
   * Top of the tree returned by getRoot; the swiperefresh field holds the same instance.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView profileBanner;

  @NonNull
  public final ConstraintLayout profileContent;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final NestedScrollView svMain;

  /**
   * Filled from rootView by cast, not by id lookup, so it always equals the object getRoot
   * returns.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final SaxoTextView tvProfileAddress;

  @NonNull
  public final SaxoTextView tvProfileAddressHeader;

  @NonNull
  public final SaxoTextView tvProfileCity;

  @NonNull
  public final SaxoTextView tvProfileCityHeader;

  /**
   * Declared as a plain TextView, unlike the other profile text fields, so callers get only
   * TextView methods on it.
   */
  @NonNull
  public final TextView tvProfileEmail;

  @NonNull
  public final SaxoTextView tvProfileEmailHeader;

  @NonNull
  public final SaxoTextView tvProfileName;

  @NonNull
  public final SaxoTextView tvProfileNameBig;

  @NonNull
  public final SaxoTextView tvProfileNameHeader;

  @NonNull
  public final SaxoTextView tvProfilePremium;

  @NonNull
  public final SaxoTextView tvProfilePurchased;

  /**
   * Filled by an id lookup like the other child views, typed as CapProfileView.
   */
  @NonNull
  public final CapProfileView viewCapProfile;

  @NonNull
  public final ConstraintLayout viewContentProfile;

  private ProfileFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView profileBanner, @NonNull ConstraintLayout profileContent,
      @NonNull ImageView profileIcon, @NonNull ImageView shadow, @NonNull NestedScrollView svMain,
      @NonNull SwipeRefreshLayout swiperefresh, @NonNull SaxoTextView tvProfileAddress,
      @NonNull SaxoTextView tvProfileAddressHeader, @NonNull SaxoTextView tvProfileCity,
      @NonNull SaxoTextView tvProfileCityHeader, @NonNull TextView tvProfileEmail,
      @NonNull SaxoTextView tvProfileEmailHeader, @NonNull SaxoTextView tvProfileName,
      @NonNull SaxoTextView tvProfileNameBig, @NonNull SaxoTextView tvProfileNameHeader,
      @NonNull SaxoTextView tvProfilePremium, @NonNull SaxoTextView tvProfilePurchased,
      @NonNull CapProfileView viewCapProfile, @NonNull ConstraintLayout viewContentProfile) {
    this.rootView = rootView;
    this.profileBanner = profileBanner;
    this.profileContent = profileContent;
    this.profileIcon = profileIcon;
    this.shadow = shadow;
    this.svMain = svMain;
    this.swiperefresh = swiperefresh;
    this.tvProfileAddress = tvProfileAddress;
    this.tvProfileAddressHeader = tvProfileAddressHeader;
    this.tvProfileCity = tvProfileCity;
    this.tvProfileCityHeader = tvProfileCityHeader;
    this.tvProfileEmail = tvProfileEmail;
    this.tvProfileEmailHeader = tvProfileEmailHeader;
    this.tvProfileName = tvProfileName;
    this.tvProfileNameBig = tvProfileNameBig;
    this.tvProfileNameHeader = tvProfileNameHeader;
    this.tvProfilePremium = tvProfilePremium;
    this.tvProfilePurchased = tvProfilePurchased;
    this.viewCapProfile = viewCapProfile;
    this.viewContentProfile = viewContentProfile;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and attaching is done explicitly
    // below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Before every lookup, id is set to the id being searched, so if a lookup returns null and
    // breaks out, id is the missing one. For example, if tv_profile_city is absent, bind leaves
    // the block with id = R.id.tv_profile_city. The checks for the header, email, name, premium,
    // purchased and the two remaining views are then skipped.
    missingId: {
      id = R.id.profile_banner;
      ImageView profileBanner = ViewBindings.findChildViewById(rootView, id);
      if (profileBanner == null) {
        break missingId;
      }

      id = R.id.profile_content;
      ConstraintLayout profileContent = ViewBindings.findChildViewById(rootView, id);
      if (profileContent == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      // This is the root cast to SwipeRefreshLayout and not a lookup, so it sits between lookups
      // without changing id. A root of another type throws ClassCastException here.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tv_profile_address;
      SaxoTextView tvProfileAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileAddress == null) {
        break missingId;
      }

      id = R.id.tv_profile_address_header;
      SaxoTextView tvProfileAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileAddressHeader == null) {
        break missingId;
      }

      id = R.id.tv_profile_city;
      SaxoTextView tvProfileCity = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileCity == null) {
        break missingId;
      }

      id = R.id.tv_profile_city_header;
      SaxoTextView tvProfileCityHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileCityHeader == null) {
        break missingId;
      }

      id = R.id.tv_profile_email;
      // The lookup's generic result is assigned to the declared type. A view with this id of an
      // incompatible type fails with ClassCastException rather than the missing-view message.
      TextView tvProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmail == null) {
        break missingId;
      }

      id = R.id.tv_profile_email_header;
      SaxoTextView tvProfileEmailHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmailHeader == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      SaxoTextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_name_big;
      SaxoTextView tvProfileNameBig = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNameBig == null) {
        break missingId;
      }

      id = R.id.tv_profile_name_header;
      SaxoTextView tvProfileNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNameHeader == null) {
        break missingId;
      }

      id = R.id.tv_profile_premium;
      SaxoTextView tvProfilePremium = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePremium == null) {
        break missingId;
      }

      id = R.id.tv_profile_purchased;
      SaxoTextView tvProfilePurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePurchased == null) {
        break missingId;
      }

      id = R.id.view_cap_profile;
      CapProfileView viewCapProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewCapProfile == null) {
        break missingId;
      }

      id = R.id.view_content_profile;
      ConstraintLayout viewContentProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewContentProfile == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as the private root and once already held in
      // swiperefresh, so both fields refer to one view.
      return new ProfileFragmentBinding((SwipeRefreshLayout) rootView, profileBanner, profileContent,
          profileIcon, shadow, svMain, swiperefresh, tvProfileAddress, tvProfileAddressHeader,
          tvProfileCity, tvProfileCityHeader, tvProfileEmail, tvProfileEmailHeader, tvProfileName,
          tvProfileNameBig, tvProfileNameHeader, tvProfilePremium, tvProfilePurchased,
          viewCapProfile, viewContentProfile);
    }
    // Reached only through a break, because the block otherwise returns. The resource name of id
    // forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
