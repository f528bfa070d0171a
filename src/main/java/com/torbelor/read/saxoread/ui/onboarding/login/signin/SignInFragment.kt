/*
 * Runs the sign-in screen: each edit of the email and password fields is sent to SignInViewModel
 * for validation, and the LiveData it emits back sets checkmarks, error highlights, the sign-in
 * button, loading state, dialogs and texts. An activity-scoped LoginActivityViewModel carries
 * Google credential, biometric and login-outcome events between the host activity and this screen,
 * and the fragment passes them on to the sign-in view model or back to the login view model. The
 * email and password travel as a Pair, with the email first and the password second. onViewCreated
 * disables the button first, then wires listeners and then observers, all tied to
 * viewLifecycleOwner. newInstance stores the prefilled email in the arguments, and the view model
 * factory reads it from there.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.core.net.repository.impl.AuthApiRepositoryImpl
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSignInBinding
import com.torbelor.read.saxoread.ui.onboarding.login.base.BaseLoginFragment
import com.torbelor.read.saxoread.ui.onboarding.login.signin.viewmodel.SignInViewModel
import com.torbelor.read.saxoread.ui.onboarding.login.signin.viewmodel.SignInViewModelFactory
import com.torbelor.read.saxoread.ui.onboarding.login.viewmodel.LoginActivityViewModel
import com.torbelor.read.ui.extension.getStringSafely
import com.torbelor.read.ui.extension.orFalse
import com.torbelor.read.ui.extension.trimmedText
import com.torbelor.read.ui.extension.clearFocusAndKeyboardOnDone
import com.torbelor.read.ui.extension.updateActionButtonState
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.updateMarginEnd
import com.torbelor.read.ui.utils.DialogUtils

class SignInFragment : BaseLoginFragment<FragmentSignInBinding>(
    FragmentSignInBinding::inflate
) {

    /**
     * Activity-scoped, so this instance is shared with the host activity and anything else in it
     * that uses activityViewModels.
     */
    private val viewModelLogin: LoginActivityViewModel by activityViewModels()
    /**
     * Fragment-scoped and created lazily on first access, so the factory lambda reads the
     * arguments only then. It passes the email stored by newInstance and new repository instances.
     */
    private val viewModelSignIn: SignInViewModel by viewModels {
        SignInViewModelFactory(
            arguments.getStringSafely(SIGN_IN_PREFILLED_EMAIL),
            BaseApiRepositoryImpl(),
            AuthApiRepositoryImpl()
        )
    }

    /**
     * The button is disabled before observers attach, so only a later isSignInInfoValid emission
     * can enable it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initListeners()
        initObservers()
    }

    private fun initViews() {
        // The sign-in button starts disabled until validation reports the input as valid.
        updateSignInButtonState(false)
    }

    private fun initListeners() = with(binding) {
        toolbar.ivBack.singleClickListener { handleBackPressed() }

        // Runs after every change, including the programmatic setText calls from prefill and
        // stored credentials, so those values are validated too.
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModelSignIn.validateEmail(etEmail.trimmedText)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        etPassword.apply {
            initPasswordListeners(this)
        }

        btnSignIn.apply {
            initSignInBtnListeners(this)
        }

        // Passes whatever email is in the field right now; the view model decides what to do with
        // it, including a blank value.
        tvForgotPassword.singleClickListener {
            viewModelSignIn.onForgotPasswordClicked(
                email = etEmail.trimmedText
            )
        }

        initFocusListeners()
    }

    /**
     * Validates the trimmed password after each change, in the same way the email watcher does.
     */
    private fun initPasswordListeners(etPassword: EditText) = etPassword.apply {
        doAfterTextChanged {
            val password = etPassword.trimmedText
            viewModelSignIn.validatePassword(password)
        }
        clearFocusAndKeyboardOnDone()
    }

    private fun initSignInBtnListeners(btnSignIn: Button) = btnSignIn.apply {
        singleClickListener {
            // The keyboard is hidden before the request starts.
            baseActivity?.hideSoftKeyboard()
            viewModelSignIn.signIn()
        }
    }

    /**
     * Subscribes the views to the login and sign-in view model events
     */
    private fun initObservers() = with(viewModelLogin) {
        // Stored Google credentials are shown in the fields and also handed to the sign-in view
        // model, where a later signIn() call can use them.
        storedGoogleCredentials.observe(viewLifecycleOwner) { credentials ->
            fillInStoredCredentials(credentials)
        }
        // Calls signIn() with no arguments, so it relies on what the sign-in view model already
        // holds, such as the values from storeGoogleCredentials.
        signInWithGoogleCredentials.observe(viewLifecycleOwner) {
            viewModelSignIn.signIn()
        }
        onGoogleCredentialsStored.observe(viewLifecycleOwner) {
            viewModelSignIn.onCredentialsStored()
        }
        onGoogleCredentialsCanceled.observe(viewLifecycleOwner) {
            viewModelSignIn.onCredentialsCanceled()
        }
        showBiometricsIcon.observe(viewLifecycleOwner) {
            initBiometricsView()
        }
        // Biometric credentials skip the storeGoogleCredentials step and sign in directly through
        // fillInStoredBiometricCredentials.
        signInUserAfterConfirmedBiometrics.observe(viewLifecycleOwner) { credentials ->
            fillInStoredBiometricCredentials(credentials)
        }
        onLoginStopped.observe(viewLifecycleOwner) {
            viewModelSignIn.onLoginStopped()
        }
        // These outcome events are sent back to the same login view model that emitted them.
        onEmptyShelf.observe(viewLifecycleOwner) {
            viewModelLogin.loginOnEmptyShelf()
        }
        onLoginConfirmed.observe(viewLifecycleOwner) {
            viewModelLogin.loginOnPopulatedShelf()
        }

        with(viewModelSignIn) {
            isSignInInfoValid.observe(viewLifecycleOwner) { isValid ->
                updateSignInButtonState(isValid)
            }
            isEmailValid.observe(viewLifecycleOwner) { isValid ->
                updateCheckmarkViewVisibility(isValid, binding.ivEmailValid) {
                    binding.ivEmailValid.visibility = View.INVISIBLE
                }
            }
            isPasswordValid.observe(viewLifecycleOwner) { isValid ->
                updatePasswordViewVisibility(isValid)
            }
            storedCredentials.observe(viewLifecycleOwner) { credentials ->
                fillInStoredCredentials(credentials)
            }

            // Each highlight flag is combined with the field's current focus state in the
            // show…Error methods.
            isHighLightEmailError.observe(viewLifecycleOwner, ::showEmailError)
            isHighLightPasswordError.observe(viewLifecycleOwner, ::showPasswordError)

            resetPasswordTextRes.observe(viewLifecycleOwner) { textRes ->
                binding.tvPasswordError.setText(textRes)
            }

            // The fragment's own showLoading: inside with(viewModelSignIn) a bare ::showLoading is the view
            // model's, which sets isShowLoading again from its own observer, without end.
            isShowLoading.observe(viewLifecycleOwner, this@SignInFragment::showLoading)
            showAddEmailDialog.observe(viewLifecycleOwner) { showAddEmailDialog() }
            showEmailDontExistDialog.observe(viewLifecycleOwner) { email -> showEmailDontExist(email) }

            saveCredentialsIntoSmartLock.observe(viewLifecycleOwner) { credentials ->
                viewModelLogin.saveCredentialsIntoSmartLock(credentials)
            }
            showNoInternetConnectionMessage.observe(viewLifecycleOwner) {
                showNoConnection()
            }
            showSnackbarMessage.observe(viewLifecycleOwner) { msg ->
                showSnackBar(msg)
            }
            // Request errors go to the ResponseHelper singleton together with the extras of the
            // host activity's intent, which may be null.
            onRequestError.observe(viewLifecycleOwner) { e ->
                ResponseHelper.getInstance().handleError(e, requireActivity().intent?.extras)
            }

            // setText fires the email TextWatcher, so a prefilled email is validated right away.
            prefilledEmailData.observe(viewLifecycleOwner) { email ->
                binding.etEmail.setText(email)
            }

            screenTitleRes.observe(viewLifecycleOwner) { titleRes ->
                binding.tvScreenTitle.setText(titleRes)
            }

            // Shows the fragment's generic error message.
            showGenericError.observe(viewLifecycleOwner) { showErrorOccurred() }

            showResetPasswordSuccessDialog.observe(viewLifecycleOwner) {
                showResetPasswordDialog()
            }

            // The login view model starts the biometric prompt for the email emitted here.
            openBiometricsPrompt.observe(viewLifecycleOwner) { email ->
                viewModelLogin.useBiometricsSignIn(email)
            }

            isUsersFirstLogin.observe(viewLifecycleOwner) { isUsersFirstLogin ->
                viewModelLogin.updateIsUsersFirstLogin(isUsersFirstLogin)
            }
        }
    }

    /**
     * The current focus is passed along so the error styling can take into account whether the
     * user is still typing.
     */
    private fun showPasswordError(isHighlight: Boolean) {
        showValidationError(
            isShowError = isHighlight,
            cv = binding.cvPassword,
            tvError = binding.tvPasswordError,
            hasFocus = binding.etPassword.isFocused.orFalse()
        )
    }

    private fun showEmailError(isHighlight: Boolean) {
        showValidationError(
            isShowError = isHighlight,
            cv = binding.cvEmail,
            tvError = binding.tvEmailError,
            hasFocus = binding.etEmail.isFocused.orFalse()
        )
    }

    /**
     * first is the email and second is the password; they fill the fields and are also stored in
     * the sign-in view model.
     */
    private fun fillInStoredCredentials(credentials: Pair<String, String>) {
        fillInStoredCredentialsIntoViews(credentials)
        viewModelSignIn.storeGoogleCredentials(credentials.first, credentials.second)
    }

    private fun fillInStoredBiometricCredentials(credentials: Pair<String, String>) {
        fillInStoredCredentialsIntoViews(credentials)
        // Unlike fillInStoredCredentials, this signs in at once instead of only storing the
        // credentials.
        viewModelSignIn.signInUserAfterConfirmedBiometrics(credentials.first, credentials.second)
    }

    /**
     * Both setText calls trigger the field watchers, so both values are validated again.
     */
    private fun fillInStoredCredentialsIntoViews(credentials: Pair<String, String>) {
        binding.etEmail.setText(credentials.first)
        binding.etPassword.setText(credentials.second)
    }

    private fun initFocusListeners() = with(binding) {
        etEmail.setOnFocusChangeListener { _, hasFocus ->
            updateEmailOnFocusChange(hasFocus)
        }

        etPassword.setOnFocusChangeListener { _, hasFocus ->
            updatePasswordOnFocusChange(hasFocus)
        }
    }

    /**
     * Only calls updateActionButtonState when the state changes. The condition is the same as
     * isEnabled != this.isEnabled: a disabled button asked to be enabled is updated, while an
     * enabled one asked to be enabled again is left alone.
     */
    private fun updateSignInButtonState(isEnabled: Boolean) = with(binding.btnSignIn) {
        if (isEnabled && !this.isEnabled || !isEnabled && this.isEnabled) {
            updateActionButtonState(isEnabled)
        }
    }

    /**
     * The card style uses the current visibility of the error text. Losing focus asks the view
     * model whether the email error should be highlighted.
     */
    private fun updateEmailOnFocusChange(hasFocus: Boolean) = with(binding) {
        updateCardOnFocusChange(cvEmail, hasFocus, tvEmailError.isVisible.orFalse())
        if (!hasFocus) {
            viewModelSignIn.highlightErrorEmailIfNeeded()
        }
    }

    private fun updatePasswordOnFocusChange(hasFocus: Boolean) = with(binding) {
        updateCardOnFocusChange(cvPassword, hasFocus, tvPasswordError.isVisible.orFalse())
        if (!hasFocus) {
            viewModelSignIn.highlightErrorPasswordIfNeeded()
        }
    }

    /**
     * Each dialog is kept in dialog once it has been shown.
     */
    private fun showAddEmailDialog() {
        DialogUtils.showAddEmailDialog(requireContext())
            .apply { show() }.also {
                dialog = it
            }
    }

    private fun showEmailDontExist(email: String) {
        // The dialog's action starts account creation in the login view model with the email that
        // was not found.
        DialogUtils.showEmailIsNotRegisteredDialog(requireContext()) {
            viewModelLogin.onCreateNewAccountClicked(email)
        }.apply { show() }.also {
            dialog = it
        }
    }

    private fun showResetPasswordDialog() {
        DialogUtils.showPasswordResetLinkSentDialog(requireContext())
            .apply { show() }
            .also { dialog = it }
    }

    /**
     * While loading, the button text is cleared so only the progress indicator shows; afterwards
     * the Sign_in string is put back.
     */
    private fun showLoading(isShow: Boolean) = with(binding) {
        btnSignIn.text = if (isShow) "" else resources.getString(R.string.Sign_in)
        progressLoading.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    private fun initBiometricsView() {
        // The margins are adjusted for the new icon before it appears, using the checkmark's
        // current visibility.
        updatePasswordInputIconsPadding(
            isBiometricsIconVisible = true,
            isCheckMarkIconVisible = binding.ivPasswordValid.isVisible
        )
        binding.ivBiometrics.isVisible = true
        binding.ivBiometrics.singleClickListener {
            viewModelSignIn.useBiometricsSignIn()
        }
    }

    /**
     * When showing, the margins are set before the checkmark appears. When hiding, the margin
     * update sits in the hide callback, after the checkmark is set to GONE.
     */
    private fun updatePasswordViewVisibility(show: Boolean) {
        if (show) {
            val isBiometricsIconVisible = binding.ivBiometrics.isVisible

            updatePasswordInputIconsPadding(
                isBiometricsIconVisible = isBiometricsIconVisible,
                isCheckMarkIconVisible = true
            )

            updateCheckmarkViewVisibility(show, binding.ivPasswordValid) {
                binding.ivPasswordValid.visibility = View.GONE
            }
        } else {
            updateCheckmarkViewVisibility(show, binding.ivPasswordValid) {
                binding.ivPasswordValid.visibility = View.GONE
                val isBiometricsIconVisible = binding.ivBiometrics.isVisible
                updatePasswordInputIconsPadding(
                    isBiometricsIconVisible = isBiometricsIconVisible,
                    isCheckMarkIconVisible = false
                )
            }
        }
    }

    /**
     * Example: if the biometrics icon is visible and the checkmark is hidden, the password layout
     * gets the icons-visible margin and the biometrics icon gets its default margin. If neither is
     * visible, the layout gets the default margin and the biometrics margin is left unchanged.
     */
    private fun updatePasswordInputIconsPadding(
        isBiometricsIconVisible: Boolean,
        isCheckMarkIconVisible: Boolean
    ) {
        val endPasswordMargin =
            if (isBiometricsIconVisible || isCheckMarkIconVisible) {
                R.dimen.password_sign_in_password_toggle_margin_end_when_icons_visible
            } else {
                R.dimen.password_sign_in_password_toggle_margin_end_default
            }
        binding.layoutPassword.updateMarginEnd(endPasswordMargin)

        if (isBiometricsIconVisible) {
            if (isCheckMarkIconVisible) {
                binding.ivBiometrics.updateMarginEnd(R.dimen.password_sign_in_biometrics_icon_margin_end_when_icons_visible)
            } else {
                binding.ivBiometrics.updateMarginEnd(R.dimen.password_sign_in_biometrics_icon_margin_end_default)
            }
        }
    }

    companion object {

        private const val SIGN_IN_PREFILLED_EMAIL = "SIGN_IN_PREFILLED_EMAIL"

        /**
         * With no argument, an empty string is stored under SIGN_IN_PREFILLED_EMAIL and reaches
         * the view model factory as the prefilled email.
         */
        fun newInstance(prefilledEmail: String = "") =
            SignInFragment().apply { arguments = bundleOf(SIGN_IN_PREFILLED_EMAIL to prefilledEmail) }
    }
}
