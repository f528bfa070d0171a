/*
 * Gives typed access to the views of the fragment_sign_in layout, so callers reach each view
 * through a field instead of repeated id lookups. Both inflate overloads end in bind, which looks
 * up 17 required views under the root in a fixed order. If one of them is absent, bind stops there
 * and throws a NullPointerException that names its id. The toolbar view is passed to
 * LayoutLoginToolbarBinding.bind and kept as a nested binding. Every reference is final and set
 * once, so an instance never looks anything up again.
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
 * Only bind can create an instance, because the constructor is private. A returned binding
 * therefore means every field below refers to a view that existed when bind ran.
 */
public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. Its type is ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final CardView cvEmail;

  @NonNull
  public final CardView cvPassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final AppCompatImageView ivBiometrics;

  @NonNull
  public final AppCompatImageView ivEmailValid;

  @NonNull
  public final AppCompatImageView ivPasswordValid;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Holds a binding, not a View: bind finds the toolbar view by id and wraps it with
   * LayoutLoginToolbarBinding.bind, so its children are reached through this object.
   */
  @NonNull
  public final LayoutLoginToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvCopyrightText;

  @NonNull
  public final AppCompatTextView tvEmailError;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  @NonNull
  public final AppCompatTextView tvPasswordError;

  @NonNull
  public final AppCompatTextView tvScreenTitle;

  /**
   * Only stores its arguments; all null checks happen in bind before this runs.
   */
  private FragmentSignInBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSignIn,
      @NonNull CardView cvEmail, @NonNull CardView cvPassword, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull AppCompatImageView ivBiometrics,
      @NonNull AppCompatImageView ivEmailValid, @NonNull AppCompatImageView ivPasswordValid,
      @NonNull TextInputLayout layoutEmail, @NonNull TextInputLayout layoutPassword,
      @NonNull ProgressBar progressLoading, @NonNull LayoutLoginToolbarBinding toolbar,
      @NonNull AppCompatTextView tvCopyrightText, @NonNull AppCompatTextView tvEmailError,
      @NonNull AppCompatTextView tvForgotPassword, @NonNull AppCompatTextView tvPasswordError,
      @NonNull AppCompatTextView tvScreenTitle) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.cvEmail = cvEmail;
    this.cvPassword = cvPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivBiometrics = ivBiometrics;
    this.ivEmailValid = ivEmailValid;
    this.ivPasswordValid = ivPasswordValid;
    this.layoutEmail = layoutEmail;
    this.layoutPassword = layoutPassword;
    this.progressLoading = progressLoading;
    this.toolbar = toolbar;
    this.tvCopyrightText = tvCopyrightText;
    this.tvEmailError = tvEmailError;
    this.tvForgotPassword = tvForgotPassword;
    this.tvPasswordError = tvPasswordError;
    this.tvScreenTitle = tvScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, so adding it to a container brings every
    // bound child along with it.
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created unattached and LayoutInflater does not apply
    // the root's layout_ attributes against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so LayoutInflater returns the inflated root itself rather than the parent. A
    // parent, when given, only supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      // Calls a method on parent, so a true attachToParent needs a non-null parent;
      // inflate(inflater) avoids this by passing null together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before it runs, so a break carries the id that failed, and the code
    // after the block runs only after a break. For example, with iv_biometrics absent, the first
    // five lookups pass and the sixth breaks out with id equal to R.id.iv_biometrics. Views after
    // it are never checked, so only that one is reported.
    missingId: {
      id = R.id.btn_sign_in;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cv_email;
      CardView cvEmail = ViewBindings.findChildViewById(rootView, id);
      if (cvEmail == null) {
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

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_biometrics;
      AppCompatImageView ivBiometrics = ViewBindings.findChildViewById(rootView, id);
      if (ivBiometrics == null) {
        break missingId;
      }

      id = R.id.iv_email_valid;
      AppCompatImageView ivEmailValid = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailValid == null) {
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

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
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
      // Runs only once the toolbar view has been found; any exception from
      // LayoutLoginToolbarBinding.bind passes straight out, since nothing here catches it.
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

      id = R.id.tv_forgot_password;
      AppCompatTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException, even when every child was found.
      return new FragmentSignInBinding((ConstraintLayout) rootView, btnSignIn, cvEmail, cvPassword,
          etEmail, etPassword, ivBiometrics, ivEmailValid, ivPasswordValid, layoutEmail,
          layoutPassword, progressLoading, binding_toolbar, tvCopyrightText, tvEmailError,
          tvForgotPassword, tvPasswordError, tvScreenTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message ends
    // in something like ":id/iv_biometrics" rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
