/*
 * Gives typed access to the views of the fragment_sell_profile layout: input fields with their
 * wrapping layouts, an update button, a progress indicator, a content container, a scroll view and
 * an included toolbar. inflate produces the view tree and hands it to bind. bind checks every
 * required ID in order and builds the object only when all of them are present; otherwise it
 * throws with the first missing ID. The fields are final and set once in the private constructor.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torbelor.read.saxoread.R;

/**
 * Each TextInputEditText field is looked up separately from the TextInputLayout next to it in the
 * field list, so both views need their own ID in the layout.
 */
public final class FragmentSellProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etBankAccount;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPostalCode;

  @NonNull
  public final TextInputEditText etRegNo;

  /**
   * Typed as ProgressBar here, whereas the field with the same name in
   * FragmentSellProductDetailsBinding is an ImageView. Code that handles both screens cannot treat
   * the two ivLoading fields as one type.
   */
  @NonNull
  public final ProgressBar ivLoading;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextInputLayout profileAddressLayout;

  @NonNull
  public final TextInputLayout profileBankAccountLayout;

  @NonNull
  public final TextInputLayout profileBankRegNoLayout;

  @NonNull
  public final TextInputLayout profileCityLayout;

  @NonNull
  public final TextInputLayout profilePhoneLayout;

  @NonNull
  public final TextInputLayout profilePostalLayout;

  @NonNull
  public final ScrollView svDetails;

  /**
   * Nested binding object rather than a View, created by passing the found toolbar view to
   * LayoutSellProfileToolbarBinding.bind.
   */
  @NonNull
  public final LayoutSellProfileToolbarBinding toolbar;

  /**
   * Only bind calls this, after checking every view for null. Many parameters share the type
   * TextInputEditText or TextInputLayout, so the argument order in bind's final call has to match
   * this list exactly.
   */
  private FragmentSellProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpdate, @NonNull TextInputEditText etAddress,
      @NonNull TextInputEditText etBankAccount, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etPostalCode,
      @NonNull TextInputEditText etRegNo, @NonNull ProgressBar ivLoading,
      @NonNull LinearLayout llContent, @NonNull TextInputLayout profileAddressLayout,
      @NonNull TextInputLayout profileBankAccountLayout,
      @NonNull TextInputLayout profileBankRegNoLayout, @NonNull TextInputLayout profileCityLayout,
      @NonNull TextInputLayout profilePhoneLayout, @NonNull TextInputLayout profilePostalLayout,
      @NonNull ScrollView svDetails, @NonNull LayoutSellProfileToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.etAddress = etAddress;
    this.etBankAccount = etBankAccount;
    this.etCity = etCity;
    this.etPhone = etPhone;
    this.etPostalCode = etPostalCode;
    this.etRegNo = etRegNo;
    this.ivLoading = ivLoading;
    this.llContent = llContent;
    this.profileAddressLayout = profileAddressLayout;
    this.profileBankAccountLayout = profileBankAccountLayout;
    this.profileBankRegNoLayout = profileBankRegNoLayout;
    this.profileCityLayout = profileCityLayout;
    this.profilePhoneLayout = profilePhoneLayout;
    this.profilePostalLayout = profilePostalLayout;
    this.svDetails = svDetails;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters built for
    // parent, while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.fragment_sell_profile, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all the required IDs resolve under rootView. It throws
   * NullPointerException for the first one missing in the order checked below.
   */
  @NonNull
  public static FragmentSellProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still names the view that was not
      // found.
      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.et_address;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_bank_account;
      TextInputEditText etBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (etBankAccount == null) {
        break missingId;
      }

      id = R.id.et_city;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_postal_code;
      TextInputEditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCode == null) {
        break missingId;
      }

      id = R.id.et_regNo;
      TextInputEditText etRegNo = ViewBindings.findChildViewById(rootView, id);
      if (etRegNo == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ProgressBar ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.profile_address_layout;
      TextInputLayout profileAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAddressLayout == null) {
        break missingId;
      }

      id = R.id.profile_bankAccount_layout;
      TextInputLayout profileBankAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileBankAccountLayout == null) {
        break missingId;
      }

      id = R.id.profile_bankRegNo_layout;
      TextInputLayout profileBankRegNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileBankRegNoLayout == null) {
        break missingId;
      }

      id = R.id.profile_city_layout;
      TextInputLayout profileCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileCityLayout == null) {
        break missingId;
      }

      id = R.id.profile_phone_layout;
      TextInputLayout profilePhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneLayout == null) {
        break missingId;
      }

      id = R.id.profile_postal_layout;
      TextInputLayout profilePostalLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePostalLayout == null) {
        break missingId;
      }

      id = R.id.sv_details;
      ScrollView svDetails = ViewBindings.findChildViewById(rootView, id);
      if (svDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the nested bind throws, its exception passes out of this method before the constructor
      // runs.
      LayoutSellProfileToolbarBinding binding_toolbar = LayoutSellProfileToolbarBinding.bind(toolbar);

      // The cast requires the layout root to be a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new FragmentSellProfileBinding((ConstraintLayout) rootView, btnUpdate, etAddress,
          etBankAccount, etCity, etPhone, etPostalCode, etRegNo, ivLoading, llContent,
          profileAddressLayout, profileBankAccountLayout, profileBankRegNoLayout, profileCityLayout,
          profilePhoneLayout, profilePostalLayout, svDetails, binding_toolbar);
    }
    // Example: if et_city and sv_details are both absent, the et_city check breaks first, so the
    // message names et_city, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
