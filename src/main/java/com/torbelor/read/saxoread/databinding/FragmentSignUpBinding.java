/*
 * Gives typed access to the views of the fragment_sign_up layout, which adds first-name and
 * last-name field groups and three nested containers to the sign-in set. Both inflate overloads
 * end in bind, which looks up 30 required views under the root one at a time in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find. The toolbar view is wrapped by
 * LayoutLoginToolbarBinding.bind and kept as a nested binding. All fields are final and set once,
 * so an instance reflects the view tree as it stood when bind ran.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torbelor.read.saxoread.R;

/**
 * Constructed only inside bind, since the constructor is private, so callers cannot obtain an
 * instance with some views left unset.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is not the same as the three ConstraintLayout fields further down,
   * which are children found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final CardView cvEmail;

  @NonNull
  public final CardView cvFirstName;

  @NonNull
  public final CardView cvLastName;

  @NonNull
  public final CardView cvPassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final AppCompatImageView ivEmailValid;

  @NonNull
  public final AppCompatImageView ivFirstNameValid;

  @NonNull
  public final AppCompatImageView ivLastNameValid;

  @NonNull
  public final AppCompatImageView ivPasswordValid;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutFirstName;

  @NonNull
  public final TextInputLayout layoutLastName;

  @NonNull
  public final TextInputLayout layoutPassword;

  /**
   * The first of three nested ConstraintLayouts. Each is looked up by its own id and is as
   * required as the input views, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final ConstraintLayout layoutTopContent;

  @NonNull
  public final ConstraintLayout layoutTopContentEmailPassword;

  @NonNull
  public final ConstraintLayout layoutTopContentFirstName;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * A nested binding rather than a View; the toolbar's children are reached through it, and it has
   * the same type the sign-in binding uses.
   */
  @NonNull
  public final LayoutLoginToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvCopyrightText;

  @NonNull
  public final AppCompatTextView tvEmailError;

  @NonNull
  public final AppCompatTextView tvFaqClickableLink;

  @NonNull
  public final AppCompatTextView tvFaqText;

  @NonNull
  public final AppCompatTextView tvFirstNameError;

  @NonNull
  public final AppCompatTextView tvLastNameError;

  @NonNull
  public final AppCompatTextView tvPasswordError;

  @NonNull
  public final AppCompatTextView tvScreenTitle;

  /**
   * Takes 31 references, the root plus one per public field, in the order bind passes them. Many
   * parameters share a type, so swapping two of the same type would still compile but would store
   * views under the wrong fields.
   */
  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSignUp, @NonNull CardView cvEmail, @NonNull CardView cvFirstName,
      @NonNull CardView cvLastName, @NonNull CardView cvPassword, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFirstName, @NonNull TextInputEditText etLastName,
      @NonNull TextInputEditText etPassword, @NonNull AppCompatImageView ivEmailValid,
      @NonNull AppCompatImageView ivFirstNameValid, @NonNull AppCompatImageView ivLastNameValid,
      @NonNull AppCompatImageView ivPasswordValid, @NonNull TextInputLayout layoutEmail,
      @NonNull TextInputLayout layoutFirstName, @NonNull TextInputLayout layoutLastName,
      @NonNull TextInputLayout layoutPassword, @NonNull ConstraintLayout layoutTopContent,
      @NonNull ConstraintLayout layoutTopContentEmailPassword,
      @NonNull ConstraintLayout layoutTopContentFirstName, @NonNull ProgressBar progressLoading,
      @NonNull LayoutLoginToolbarBinding toolbar, @NonNull AppCompatTextView tvCopyrightText,
      @NonNull AppCompatTextView tvEmailError, @NonNull AppCompatTextView tvFaqClickableLink,
      @NonNull AppCompatTextView tvFaqText, @NonNull AppCompatTextView tvFirstNameError,
      @NonNull AppCompatTextView tvLastNameError, @NonNull AppCompatTextView tvPasswordError,
      @NonNull AppCompatTextView tvScreenTitle) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.cvEmail = cvEmail;
    this.cvFirstName = cvFirstName;
    this.cvLastName = cvLastName;
    this.cvPassword = cvPassword;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.ivEmailValid = ivEmailValid;
    this.ivFirstNameValid = ivFirstNameValid;
    this.ivLastNameValid = ivLastNameValid;
    this.ivPasswordValid = ivPasswordValid;
    this.layoutEmail = layoutEmail;
    this.layoutFirstName = layoutFirstName;
    this.layoutLastName = layoutLastName;
    this.layoutPassword = layoutPassword;
    this.layoutTopContent = layoutTopContent;
    this.layoutTopContentEmailPassword = layoutTopContentEmailPassword;
    this.layoutTopContentFirstName = layoutTopContentFirstName;
    this.progressLoading = progressLoading;
    this.toolbar = toolbar;
    this.tvCopyrightText = tvCopyrightText;
    this.tvEmailError = tvEmailError;
    this.tvFaqClickableLink = tvFaqClickableLink;
    this.tvFaqText = tvFaqText;
    this.tvFirstNameError = tvFirstNameError;
    this.tvLastNameError = tvLastNameError;
    this.tvPasswordError = tvPasswordError;
    this.tvScreenTitle = tvScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the view that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so inflate hands back the layout's own root. A parent
    // passed in still lends its layout parameters to that root.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      // Attaching happens here, so bind always receives the layout root. parent is dereferenced,
      // so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives all 30 null checks a single exit: any break skips the return and
    // lands on the error path, with id still naming the lookup that failed. Lookups run in
    // declaration order, so if both et_first_name and tv_screen_title were absent, only
    // et_first_name would be reported. The next missing view appears only after that one is
    // restored.
    missingId: {
      // id is assigned before every lookup, which lets the code after the block know which view
      // was missing.
      id = R.id.btn_sign_up;
      MaterialButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.cv_email;
      CardView cvEmail = ViewBindings.findChildViewById(rootView, id);
      if (cvEmail == null) {
        break missingId;
      }

      id = R.id.cv_first_name;
      CardView cvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (cvFirstName == null) {
        break missingId;
      }

      id = R.id.cv_last_name;
      CardView cvLastName = ViewBindings.findChildViewById(rootView, id);
      if (cvLastName == null) {
        break missingId;
      }

      id = R.id.cv_password;
      CardView cvPassword = ViewBindings.findChildViewById(rootView, id);
      if (cvPassword == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_email_valid;
      AppCompatImageView ivEmailValid = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailValid == null) {
        break missingId;
      }

      id = R.id.iv_first_name_valid;
      AppCompatImageView ivFirstNameValid = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstNameValid == null) {
        break missingId;
      }

      id = R.id.iv_last_name_valid;
      AppCompatImageView ivLastNameValid = ViewBindings.findChildViewById(rootView, id);
      if (ivLastNameValid == null) {
        break missingId;
      }

      id = R.id.iv_password_valid;
      AppCompatImageView ivPasswordValid = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordValid == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_first_name;
      TextInputLayout layoutFirstName = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstName == null) {
        break missingId;
      }

      id = R.id.layout_last_name;
      TextInputLayout layoutLastName = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastName == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      // From here three containers are required as well. They are checked after the text inputs,
      // so a missing input id is reported before a missing container id.
      id = R.id.layout_top_content;
      ConstraintLayout layoutTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContent == null) {
        break missingId;
      }

      id = R.id.layout_top_content_email_password;
      ConstraintLayout layoutTopContentEmailPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContentEmailPassword == null) {
        break missingId;
      }

      id = R.id.layout_top_content_first_name;
      ConstraintLayout layoutTopContentFirstName = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContentFirstName == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only reached with a non-null toolbar view; any exception from
      // LayoutLoginToolbarBinding.bind passes straight out of this method, since nothing here
      // catches it.
      LayoutLoginToolbarBinding binding_toolbar = LayoutLoginToolbarBinding.bind(toolbar);

      id = R.id.tv_copyright_text;
      AppCompatTextView tvCopyrightText = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyrightText == null) {
        break missingId;
      }

      id = R.id.tv_email_error;
      AppCompatTextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tv_faq_clickable_link;
      AppCompatTextView tvFaqClickableLink = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqClickableLink == null) {
        break missingId;
      }

      id = R.id.tv_faq_text;
      AppCompatTextView tvFaqText = ViewBindings.findChildViewById(rootView, id);
      if (tvFaqText == null) {
        break missingId;
      }

      id = R.id.tv_first_name_error;
      AppCompatTextView tvFirstNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNameError == null) {
        break missingId;
      }

      id = R.id.tv_last_name_error;
      AppCompatTextView tvLastNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvLastNameError == null) {
        break missingId;
      }

      id = R.id.tv_password_error;
      AppCompatTextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_screen_title;
      AppCompatTextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. The cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout, even after all 30
      // lookups succeed.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, btnSignUp, cvEmail, cvFirstName,
          cvLastName, cvPassword, etEmail, etFirstName, etLastName, etPassword, ivEmailValid,
          ivFirstNameValid, ivLastNameValid, ivPasswordValid, layoutEmail, layoutFirstName,
          layoutLastName, layoutPassword, layoutTopContent, layoutTopContentEmailPassword,
          layoutTopContentFirstName, progressLoading, binding_toolbar, tvCopyrightText, tvEmailError,
          tvFaqClickableLink, tvFaqText, tvFirstNameError, tvLastNameError, tvPasswordError,
          tvScreenTitle);
    }
    // Converts the int id to its full resource name; a missing et_last_name, for example, gives a
    // message ending in ":id/et_last_name", which points straight at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
