/*
 * Runs one step of a sign-up screen, and the step passed in the fragment arguments decides which
 * fields and texts appear. Text edits, focus changes and clicks go to SignUpViewModel, which
 * validates them and emits LiveData that this fragment only renders: field-group visibility, error
 * highlights, checkmarks, button state and texts. An activity-scoped LoginActivityViewModel
 * connects the step to the wider login flow. The fragment passes that model's events (stored
 * inputs, credential results, shelf signals) into the sign-up model, and passes the sign-up
 * model's storage and navigation requests back. Views, then listeners, then observers are set up
 * in onViewCreated, in that order.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.torbelor.read.core.net.repository.impl.AuthApiRepositoryImpl
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSignUpBinding
import com.torbelor.read.saxoread.ui.onboarding.login.base.BaseLoginFragment
import com.torbelor.read.saxoread.ui.onboarding.login.signup.viewmodel.SignUpViewModel
import com.torbelor.read.saxoread.ui.onboarding.login.signup.viewmodel.SignUpViewModelFactory
import com.torbelor.read.saxoread.ui.onboarding.login.viewmodel.LoginActivityViewModel
import com.torbelor.read.ui.extension.clearFocusAndKeyboardOnDone
import com.torbelor.read.ui.extension.orFalse
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.trimmedText
import com.torbelor.read.ui.extension.updateActionButtonState
import com.torbelor.read.ui.extension.updateMarginEnd
import com.torbelor.read.ui.utils.CommonUIUtil

class SignUpFragment : BaseLoginFragment<FragmentSignUpBinding>(FragmentSignUpBinding::inflate) {

    /**
     * Obtained with activityViewModels, so it is one instance shared with every fragment of the
     * host activity. That is how inputs stored by one sign-up step through storeSignUpEmail or
     * storeSignUpName can come back to a later step through storedSignUpInputs.
     */
    private val viewModelLogin: LoginActivityViewModel by activityViewModels()

    // region ViewModels
    private val viewModelSignUp: SignUpViewModel by viewModels {
        // The factory runs only when no SignUpViewModel exists yet for this fragment, and it reads
        // the step from the arguments written by newInstance. If the fragment is created without
        // that key, getSerializable returns null and the non-null cast throws on first access of
        // viewModelSignUp.
        SignUpViewModelFactory(
            arguments?.getSerializable(SIGN_UP_STEP) as SignUpViewModel.SignUpStep,
            BaseApiRepositoryImpl(),
            AuthApiRepositoryImpl()
        )
    }
    // endregion

    // region Lifecycle Callbacks
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before observers. When an observer writes text into a field, such
        // as the prefilled email, the TextWatcher is already in place and the new text is
        // validated like typed input.
        initViews()
        initListeners()
        initObservers()
    }
    // endregion

    // region Private Methods
    private fun initViews() {
        // The click only notifies the model. The link opens when the model emits openPrivacyLink,
        // which the observer near the end of initObservers handles.
        binding.tvFaqClickableLink.singleClickListener {
            viewModelSignUp.onPrivacyPolicyClick()
        }
    }

    private fun initListeners() {
        initFocusListeners()

        binding.toolbar.ivBack.singleClickListener {
            handleBackPressed()
        }

        // Each watcher sends the trimmed field text after every edit, so validity is re-evaluated
        // per keystroke, and "  Ann " is checked as "Ann". The two other TextWatcher callbacks are
        // required by the interface and do nothing.
        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModelSignUp.validateFirstName(binding.etFirstName.trimmedText)
            }
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) { }

        })

        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModelSignUp.validateLastName(binding.etLastName.trimmedText)
            }
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) { }

        })

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModelSignUp.validateEmail(binding.etEmail.trimmedText)
            }
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) { }

        })

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewModelSignUp.validatePassword(binding.etPassword.trimmedText)
            }
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) { }

        })

        // The keyboard is hidden before the action runs, with etPassword passed to hideKeyboard as
        // the view.
        binding.btnSignUp.singleClickListener {
            CommonUIUtil.hideKeyboard(requireContext(), binding.etPassword)
            viewModelSignUp.handleActionBtnClick()
        }
    }

    private fun initFocusListeners() {
        binding.etFirstName.setOnFocusChangeListener { _, hasFocus ->
            updateFirstNameOnFocusChange(hasFocus)
        }

        binding.etLastName.setOnFocusChangeListener { _, hasFocus ->
            updateLastNameOnFocusChange(hasFocus)
        }
        // The done action on the last name only clears focus. The focus listener above then asks
        // the model to highlight an error if needed. Email and password also revalidate their text
        // on done.
        binding.etLastName.clearFocusAndKeyboardOnDone()

        binding.etEmail.setOnFocusChangeListener { _, hasFocus ->
            updateEmailOnFocusChange(hasFocus)
        }

        binding.etEmail.clearFocusAndKeyboardOnDone {
            viewModelSignUp.validateEmail(binding.etEmail.trimmedText)
        }

        // Password focus changes take a round trip through the model. The model answers with the
        // updatePasswordOnFocusChange pair, and only then is the card updated.
        binding.etPassword.setOnFocusChangeListener { _, hasFocus ->
            viewModelSignUp.updatePasswordOnFocusChange(hasFocus)
        }

        binding.etPassword.clearFocusAndKeyboardOnDone {
            viewModelSignUp.validatePassword(binding.etPassword.trimmedText)
        }
    }

    private fun initObservers() {
        val loginVm = viewModelLogin
        val signUpVm = viewModelSignUp

        // Events coming from LoginActivityViewModel
        loginVm.prefilledSignUpEmail.observe(viewLifecycleOwner) { email ->
            binding.etEmail.setText(email)
        }
        // The triple of inputs stored by earlier steps is handed to the sign-up model as a whole,
        // and the model decides how to use it.
        loginVm.storedSignUpInputs.observe(viewLifecycleOwner) { triple ->
            signUpVm.onStoredInputsRetrieved(triple)
        }
        loginVm.onGoogleCredentialsCanceled.observe(viewLifecycleOwner) {
            signUpVm.onCredentialsCanceled()
        }
        loginVm.onGoogleCredentialsStored.observe(viewLifecycleOwner) {
            signUpVm.onCredentialsStored()
        }
        loginVm.isNeedToClearShelf.observe(viewLifecycleOwner) { isNeedToClearShelf ->
            signUpVm.updateIsNeedToClearShelf(isNeedToClearShelf)
        }
        // Two separate activity-model events start the sign-up request: an empty-shelf signal and
        // a login confirmation.
        loginVm.onEmptyShelf.observe(viewLifecycleOwner) {
            signUpVm.signUp()
        }
        loginVm.onLoginConfirmed.observe(viewLifecycleOwner) {
            signUpVm.signUp()
        }

        signUpVm.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            binding.progressLoading.visibility = if (isShowLoading) View.VISIBLE else View.GONE
        }

        signUpVm.titleText.observe(viewLifecycleOwner) { textRes ->
            binding.tvScreenTitle.setText(textRes)
        }

        // The sign-up model picks the next step, but the activity model carries out the change.
        signUpVm.changeSignUpFragment.observe(viewLifecycleOwner) { nextStep ->
            loginVm.changeSignUpStep(nextStep)
        }

        signUpVm.showFirstNameView.observe(viewLifecycleOwner) { isShow ->
            binding.layoutTopContentFirstName.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        signUpVm.showFirstNameEditText.observe(viewLifecycleOwner) { isShow ->
            binding.cvFirstName.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        signUpVm.showLastNameEditText.observe(viewLifecycleOwner) { isShow ->
            binding.cvLastName.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        signUpVm.showEmailPasswordView.observe(viewLifecycleOwner) { isShow ->
            binding.layoutTopContentEmailPassword.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        signUpVm.showEmailEditText.observe(viewLifecycleOwner) { isShow ->
            binding.cvEmail.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        signUpVm.showPasswordEditText.observe(viewLifecycleOwner) { isShow ->
            binding.cvPassword.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        // The current focus state is passed along with the error flag so the shared
        // showValidationError can take it into account.
        signUpVm.isHighlightFirstNameError.observe(viewLifecycleOwner) { isError ->
            showValidationError(isError, binding.cvFirstName, binding.tvFirstNameError, binding.etFirstName.isFocused.orFalse())
        }

        signUpVm.isHighlightLastNameError.observe(viewLifecycleOwner) { isError ->
            showValidationError(isError, binding.cvLastName, binding.tvLastNameError, binding.etLastName.isFocused.orFalse())
        }

        signUpVm.isFirstNameValid.observe(viewLifecycleOwner) { isValid ->
            updateCheckmarkViewVisibility(isValid, binding.ivFirstNameValid)
        }

        signUpVm.isLastNameValid.observe(viewLifecycleOwner) { isValid ->
            updateCheckmarkViewVisibility(isValid, binding.ivLastNameValid)
        }

        signUpVm.isEmailValid.observe(viewLifecycleOwner) { isValid ->
            updateCheckmarkViewVisibility(isValid, binding.ivEmailValid, HideEmailValidIcon(this))
        }

        signUpVm.isPasswordValid.observe(viewLifecycleOwner) { isValid ->
            updatePasswordViewVisibility(isValid)
        }

        signUpVm.isBtnActionActive.observe(viewLifecycleOwner) { isActive ->
            updateSignUpButtonState(isActive)
        }

        signUpVm.btnActionText.observe(viewLifecycleOwner) { stringRes ->
            updateSignUpButtonText(stringRes)
        }

        signUpVm.isHighLightEmailError.observe(viewLifecycleOwner) { isError ->
            showValidationError(isError, binding.cvEmail, binding.tvEmailError, binding.etEmail.isFocused.orFalse())
        }

        signUpVm.isHighLightPasswordError.observe(viewLifecycleOwner) { isError ->
            highlightPasswordError(isError)
        }

        // The pair is used as hasFocus first and error-view visibility second.
        signUpVm.updatePasswordOnFocusChange.observe(viewLifecycleOwner) {
            updatePasswordOnFocusChange(it.first, it.second)
        }

        // tvPasswordError has its text reset here and is made visible by the next observer. It is
        // also recolored in highlightPasswordError, so one view carries both the neutral text and
        // the error state.
        signUpVm.resetPasswordTextRes.observe(viewLifecycleOwner) {
            binding.tvPasswordError.setText(it)
        }

        signUpVm.showPasswordErrorText.observe(viewLifecycleOwner) {
            binding.tvPasswordError.visibility = View.VISIBLE
        }

        signUpVm.showNoInternetConnectionMessage.observe(viewLifecycleOwner) {
            showNoConnection()
        }

        signUpVm.showSnackbarMessage.observe(viewLifecycleOwner) { message ->
            showSnackBar(message)
        }

        // Request errors are passed to the shared ResponseHelper together with the extras of the
        // activity's intent, if there are any.
        signUpVm.onRequestError.observe(viewLifecycleOwner) { error ->
            ResponseHelper.getInstance().handleError(error, requireActivity().intent?.extras)
        }

        signUpVm.storeEmailStepInput.observe(viewLifecycleOwner) { email ->
            loginVm.storeSignUpEmail(email)
        }

        signUpVm.storeFirstNameStepInputs.observe(viewLifecycleOwner) { names ->
            loginVm.storeSignUpName(names)
        }

        signUpVm.openSignInWithEmailSet.observe(viewLifecycleOwner) { email ->
            loginVm.openSignInWithPrefill(email)
        }

        signUpVm.saveCredentialsIntoSmartLock.observe(viewLifecycleOwner) { emailAndPassword ->
            loginVm.saveCredentialsIntoSmartLock(emailAndPassword)
        }

        signUpVm.openPrivacyLink.observe(viewLifecycleOwner) {
            openPrivacyPolicy()
        }

        signUpVm.isUsersFirstLogin.observe(viewLifecycleOwner) { isUsersFirstLogin ->
            loginVm.updateIsUsersFirstLogin(isUsersFirstLogin)
        }

        // The first-login flag delivered with finishSignUp is forwarded unchanged, separately from
        // the isUsersFirstLogin updates above.
        signUpVm.finishSignUp.observe(viewLifecycleOwner) { isUsersFirstLogin ->
            loginVm.finishSignUp(isUsersFirstLogin)
        }
    }

    /**
     * The card styling gets the error text's current visibility. Only losing focus asks the model
     * whether to highlight an error, so errors are not raised just by entering the field.
     */
    private fun updateFirstNameOnFocusChange(hasFocus: Boolean) {
        updateCardOnFocusChange(
            binding.cvFirstName,
            hasFocus,
            binding.tvFirstNameError.isVisible.orFalse(),
        )

        if (hasFocus.not()) {
            viewModelSignUp.highlightErrorFirstNameIfNeeded()
        }
    }

    /**
     * Same pattern as the first name, using the last-name card, error text and model call.
     */
    private fun updateLastNameOnFocusChange(hasFocus: Boolean) {
        updateCardOnFocusChange(
            binding.cvLastName,
            hasFocus,
            binding.tvLastNameError.isVisible.orFalse(),
        )

        if (hasFocus.not()) {
            viewModelSignUp.highlightErrorLastNameIfNeeded()
        }
    }

    /**
     * Same pattern again. Here losing focus triggers highlightErrorEmailIfNeeded.
     */
    private fun updateEmailOnFocusChange(hasFocus: Boolean) {
        updateCardOnFocusChange(
            binding.cvEmail,
            hasFocus,
            binding.tvEmailError.isVisible.orFalse(),
        )

        if (hasFocus.not()) {
            viewModelSignUp.highlightErrorEmailIfNeeded()
        }
    }

    /**
     * Unlike the three methods above, the error visibility arrives as a parameter from the model's
     * pair instead of being read from the error view.
     */
    private fun updatePasswordOnFocusChange(
        hasFocus: Boolean,
        isValidationErrorVisible: Boolean,
    ) {
        updateCardOnFocusChange(binding.cvPassword, hasFocus, isValidationErrorVisible)

        if (hasFocus.not()) {
            viewModelSignUp.highlightErrorPasswordIfNeeded()
        }
    }

    private fun updateSignUpButtonState(isEnabled: Boolean) {
        val btnSignUp = binding.btnSignUp
        // This is an exclusive or: the button is updated only when the requested state differs
        // from the current one. For example, an already enabled button receiving true makes no
        // call to updateActionButtonState.
        val needToUpdate = (isEnabled && !btnSignUp.isEnabled) ||
                (!isEnabled && btnSignUp.isEnabled)

        if (needToUpdate) {
            binding.btnSignUp.updateActionButtonState(isEnabled)
        }
    }

    /**
     * An error turns the password message saxoPink; otherwise it uses the day/night 60% black
     * color.
     */
    private fun highlightPasswordError(isShow: Boolean) {
        binding.tvPasswordError.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isShow) R.color.saxoPink else R.color.day_night_saxo_black_60
            )
        )

        // No error view is passed (null) because the password message is recolored above rather
        // than shown or hidden with the card.
        showValidationError(isShow, binding.cvPassword, null, binding.etPassword.isFocused)
    }

    /**
     * A null resource clears the label to an empty string; any other value is loaded with setText
     * as a string resource id.
     */
    private fun updateSignUpButtonText(textRes: Int?) {
        binding.btnSignUp.apply {
            if (textRes == null) {
                text = ""
            } else {
                setText(textRes)
            }
        }
    }

    /**
     * The end margin is changed only on the valid path. On the invalid path the margin reset
     * happens through the callback given to the checkmark update.
     */
    private fun updatePasswordViewVisibility(isPasswordValid: Boolean) {
        if (isPasswordValid) {
            binding.layoutPassword.updateMarginEnd(
                R.dimen.password_sign_up_password_toggle_margin_end_when_icons_visible
            )
            // The end margin makes room for the checkmark next to the password toggle; it goes back
            // to the default once the checkmark has faded out.
            updateCheckmarkViewVisibility(true, binding.ivPasswordValid, HidePasswordValidIcon(binding))
        } else {
            updateCheckmarkViewVisibility(false, binding.ivPasswordValid, HidePasswordValidIconAndResetMargin(binding))
        }
    }

    private fun openPrivacyPolicy() {
        // The privacy URL comes from a string resource, so it can vary with resource configuration
        // such as locale.
        val url = getString(R.string.marketing_privacy_policy)
        openUrl(url)
    }
    // endregion

    companion object {

        private const val SIGN_UP_STEP = "SIGN_UP_STEP"

        /**
         * Writes the step under SIGN_UP_STEP, the key the view model factory reads. Fragment
         * arguments are restored when the system recreates the fragment, so the step stays
         * available after recreation.
         */
        @JvmStatic
        fun newInstance(
            signUpStep: SignUpViewModel.SignUpStep,
            email: String = ""
        ): SignUpFragment {
            return SignUpFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(SIGN_UP_STEP, signUpStep)
                }
            }
        }
    }
}
