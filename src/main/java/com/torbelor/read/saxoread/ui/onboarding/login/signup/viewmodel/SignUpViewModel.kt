/*
 * Runs one step of a three-step sign-up flow (names, email, password), fixed when the view model
 * is built, and exposes UI state and one-shot events for the screen. On creation it sets up the
 * views for that step with the action button disabled. Each field edit re-checks the current step
 * and enables the button only when all of that step's fields are valid. A button press on the name
 * step emits the names and moves to EMAIL. On the email step it checks the email on the backend,
 * which leads either to PASSWORD or to opening sign-in with that email. signUp creates the account
 * from all four values and then signs the user in, so the earlier steps' inputs must be restored
 * first through onStoredInputsRetrieved.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.repository.AuthApiRepository
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.onboarding.login.base.BaseLoginViewModel
import com.torbelor.read.saxoread.utils.ValidationUtils
import com.torbelor.read.ui.extension.executePost
import kotlinx.coroutines.launch

class SignUpViewModel(
    signUpStep: SignUpStep,
    private val baseApiRepository: BaseApiRepository,
    authApiRepository: AuthApiRepository
) : BaseLoginViewModel(baseApiRepository, authApiRepository) {

    val showSnackbarMessage = SingleLiveEvent<String>()
    val changeSignUpFragment = SingleLiveEvent<SignUpStep>()
    val isShowLoading = SingleLiveEvent<Boolean>()
    val titleText = MutableLiveData<Int>()

    val storeFirstNameStepInputs = SingleLiveEvent<Pair<String, String>>()
    val storeEmailStepInput = SingleLiveEvent<String>()
    val openSignInWithEmailSet = SingleLiveEvent<String>()
    val openPrivacyLink = SingleLiveEvent<Unit>()
    val finishSignUp = SingleLiveEvent<Boolean>()

    val isFirstNameValid = SingleLiveEvent<Boolean>()
    val isHighlightFirstNameError = SingleLiveEvent<Boolean>()
    val isLastNameValid = SingleLiveEvent<Boolean>()
    val isHighlightLastNameError = SingleLiveEvent<Boolean>()
    val updatePasswordOnFocusChange = SingleLiveEvent<Pair<Boolean, Boolean>>()

    /**
     * Recomputed by updateSignUpInfoValidation and read only by updateOverallValidation to drive
     * isBtnActionActive.
     */
    private var isCurrentStepSignUpInfoValid = SingleLiveEvent<Boolean>()
    val showFirstNameView = MutableLiveData<Boolean>()
    val showFirstNameEditText = MutableLiveData<Boolean>()
    val showLastNameEditText = MutableLiveData<Boolean>()
    val showEmailPasswordView = MutableLiveData<Boolean>()
    val showEmailEditText = MutableLiveData<Boolean>()
    val showPasswordEditText = MutableLiveData<Boolean>()
    val showPasswordErrorText = MutableLiveData<Unit>()

    val btnActionText = MutableLiveData<Int>()
    val isBtnActionActive = MutableLiveData<Boolean>()


    /**
     * Set from outside and passed on unchanged through finishSignUp, whether credential saving
     * succeeds or is cancelled.
     */
    private var isNeedToClearShelf = false

    /**
     * Holds only the last valid input, because an invalid edit leaves the stored value as it was.
     */
    private var firstNameData = MutableLiveData<String>()
    private var lastNameData = MutableLiveData<String>()


    /**
     * Nothing here reassigns this, so each instance stays on one step; moving on is signalled
     * through changeSignUpFragment.
     */
    private var currentSignUpStep: SignUpStep = signUpStep

    // region init
    init {
        // Starts false so the button stays inactive until the first validation runs.
        isCurrentStepSignUpInfoValid.value = false
        updateUiPerCurrentSignUpStep()
    }
    // endregion

    // region Override methods
    override fun updateOverallValidation() {
        updateSignUpInfoValidation()
        // A null result counts as invalid because of the comparison with true.
        isBtnActionActive.value = isCurrentStepSignUpInfoValid.value == true
    }

    override fun updatePasswordTextRes(passwordLength: Int) {
        // The length is ignored, and the same error text is always shown.
        resetPasswordTextRes.value = R.string.onboarding_password_error
    }

    /**
     * The message is dropped; only the password field is highlighted.
     */
    override fun handleSignInErrorMessage(message: String) {
        isHighLightPasswordError.value = true
    }

    override fun showLoading(isShow: Boolean) {
        isShowLoading.value = isShow
        // A null text hides the label while loading, and the step's label comes back when loading
        // stops.
        btnActionText.value = if (isShow) null else getActionButtonTextRes()
    }

    override fun handleEmailValidatedResponse(generalResponse: GeneralResponse?) {
        showLoading(false)
        // Only a response that is non-null, not successful and a hard alert leads to the password
        // step. A null or successful response opens sign-in with the typed email instead.
        if (generalResponse != null && !generalResponse.isSuccess() && generalResponse.isHardAlert()) {
            proceedToPasswordInputStep()
        } else openSignInWithEmailSet.value = emailData.value
    }

    override fun onUserSignedIn(email: String, password: String, isUsersFirstLogin: Boolean) {
        this.isUsersFirstLogin.value = isUsersFirstLogin
        saveCredentialsIntoSmartLock.value = Pair(email, password)
    }
    // endregion

    fun validateFirstName(text: String) {
        val isValid = ValidationUtils.isNameValid(text)
        isFirstNameValid.value = isValid
        updateOverallValidation()
        // Invalid input leaves the highlight as it was; only highlightErrorFirstNameIfNeeded turns
        // it on.
        if (isValid) {
            isHighlightFirstNameError.value = false
            firstNameData.value = text
        }
    }

    fun validateLastName(text: String) {
        val isValid = ValidationUtils.isNameValid(text)
        isLastNameValid.value = isValid
        updateOverallValidation()
        if (isValid) {
            isHighlightLastNameError.value = false
            lastNameData.value = text
        }
    }

    fun highlightErrorFirstNameIfNeeded() {
        // Highlights only after a failed check; a field that was never validated (null) stays
        // unhighlighted.
        isHighlightFirstNameError.value = isFirstNameValid.value == false
    }

    fun highlightErrorLastNameIfNeeded() {
        isHighlightLastNameError.value = isLastNameValid.value == false
    }

    fun handleActionBtnClick() = when (currentSignUpStep) {
        SignUpStep.FIRST_NAME -> handleFirstNameActionClicked()
        SignUpStep.EMAIL -> handleEmailActionClicked()
        // On the last step the button does not call signUp; it only calls checkShelf with null.
        SignUpStep.PASSWORD -> AppServices.get(OperationsApi::class.java).checkShelf(null)
    }

    fun onCredentialsStored() {
        finishSignUp.value = isNeedToClearShelf
    }

    fun onCredentialsCanceled() {
        finishSignUp.value = isNeedToClearShelf
    }

    private fun handleFirstNameActionClicked() {
        // The !! throws if either name has never passed validation; the button is enabled only
        // after both have passed.
        storeFirstNameStepInputs.value = Pair(firstNameData.value!!, lastNameData.value!!)
        changeSignUpFragment.value = SignUpStep.EMAIL
    }

    private fun handleEmailActionClicked() {
        // A missing email is sent as an empty string.
        validateEmailOnBackend(emailData.value ?: "")
    }

    private fun proceedToPasswordInputStep() {
        storeEmailStepInput.value = emailData.value
        changeSignUpFragment.value = SignUpStep.PASSWORD
    }

    fun onStoredInputsRetrieved(triple: Triple<String?, String?, String?>) {
        // Restores the earlier inputs only on the password step, so signUp has all its values;
        // other steps ignore the call.
        if (currentSignUpStep == SignUpStep.PASSWORD) {
            firstNameData.value = triple.first
            lastNameData.value = triple.second
            emailData.value = triple.third
        }
    }

    fun onPrivacyPolicyClick() {
        openPrivacyLink.executePost()
    }

    fun updatePasswordOnFocusChange(hasFocus: Boolean) {
        // First value is the focus state, second is whether the password error highlight is on.
        updatePasswordOnFocusChange.value =
            Pair(hasFocus, isHighLightPasswordError.value == true)
    }

    fun signUp() {
        // Returns without any feedback when a value is missing or empty.
        if (firstNameData.value.isNullOrEmpty() ||
            lastNameData.value.isNullOrEmpty() ||
            emailData.value.isNullOrEmpty() || passwordData.value.isNullOrEmpty()
        ) return
        performSignUp()
    }

    fun updateIsNeedToClearShelf(isNeed: Boolean) {
        this.isNeedToClearShelf = isNeed
    }

    private fun updateUiPerCurrentSignUpStep() = when (currentSignUpStep) {
        SignUpStep.FIRST_NAME -> {
            titleText.value = R.string.onboarding_first_name_step_title
            showFirstNameView.value = true
            showFirstNameEditText.value = true
            showLastNameEditText.value = true
            btnActionText.value = getActionButtonTextRes()
            isBtnActionActive.value = false
        }
        SignUpStep.EMAIL -> {
            titleText.value = R.string.onboarding_email_step_title
            showEmailPasswordView.value = true
            showEmailEditText.value = true
            btnActionText.value = getActionButtonTextRes()
            isBtnActionActive.value = false
        }
        SignUpStep.PASSWORD -> {
            titleText.value = R.string.onboarding_password_step_title
            showEmailPasswordView.value = true
            showPasswordEditText.value = true
            showPasswordErrorText.executePost()
            btnActionText.value = getActionButtonTextRes()
            isBtnActionActive.value = false
        }
    }

    private fun updateSignUpInfoValidation() {
        // For example, on FIRST_NAME with the first name valid and the last name never checked
        // (null), the result is false.
        isCurrentStepSignUpInfoValid.value = when (currentSignUpStep) {
            SignUpStep.FIRST_NAME -> {
                isFirstNameValid.value == true && isLastNameValid.value == true
            }
            SignUpStep.EMAIL -> {
                isEmailValid.value == true
            }
            SignUpStep.PASSWORD -> {
                isPasswordValid.value == true
            }
        }
    }

   /**
    * Only the password step shows the final-step label; the name and email steps share the
    * first-step label.
    */
   private fun getActionButtonTextRes() = if (currentSignUpStep == SignUpStep.PASSWORD)
        R.string.onboarding_sign_up_btn_final_step else R.string.onboarding_sign_up_btn_first_step

    private fun performSignUp() {
        showLoading(true)
        viewModelScope.launch {
            // The !! operators rely on the emptiness check in signUp. The same password value is
            // passed twice.
            val networkResponse = baseApiRepository.createUser(
                emailData.value!!,
                passwordData.value!!,
                passwordData.value!!,
                firstNameData.value!!,
                lastNameData.value!!,
                false)
            when (networkResponse) {
                is ApiResult.Success -> {
                    handleSignUpSuccess(networkResponse.data)
                }
                is ApiResult.Error -> {
                    // Backend errors go to the inherited error handler.
                    handleResponseError(networkResponse.error)
                }
            }
        }
    }

    private fun handleSignUpSuccess(generalResponse: GeneralResponse?) {
        if (generalResponse != null && generalResponse.isSuccess()) {
            // Loading is left on here, because sign-in follows and onUserSignedIn then emits the
            // credentials to save.
            performSignIn(emailData.value!!, passwordData.value!!)
        } else {
            showLoading(false)
            // A null response produces an empty snackbar message.
            showSnackbarMessage.value = generalResponse?.getLocalizedMessage() ?: ""
        }
    }

    enum class SignUpStep {
        FIRST_NAME, EMAIL, PASSWORD
    }
}
