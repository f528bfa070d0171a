/*
 * Drives the sign-in screen. It picks the title from an optional prefilled email and tracks
 * whether the entered email and password are valid. Sign-in runs online through backend email
 * validation, or offline against ids kept from a previous session. After a successful sign-in it
 * either asks the screen to save the credentials, or checks the shelf directly; when saving is
 * requested, the shelf check waits for onCredentialsStored or onCredentialsCanceled. Biometric and
 * Google-credential flows set private state that onUserSignedIn reads to decide whether saving is
 * skipped.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.signin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.repository.AuthApiRepository
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.onboarding.login.base.BaseLoginViewModel
import com.torbelor.read.saxoread.utils.AppUtils
import com.torbelor.read.ui.extension.executePost
import kotlinx.coroutines.launch

/**
 * Password lengths above this value switch the hint to the spelling-error text; see
 * updatePasswordTextRes.
 */
private const val PASSWORD_MINIMUM_LENGTH = 7

class SignInViewModel(
    prefilledEmail: String,
    baseApiRepository: BaseApiRepository,
    authApiRepository: AuthApiRepository
) : BaseLoginViewModel(baseApiRepository, authApiRepository) {
    /**
     * Kept as a field because performResetPassword calls resetPassword on it directly.
     */
    private val baseApiRepository: BaseApiRepository = baseApiRepository

    val isShowLoading = SingleLiveEvent<Boolean>()

    val storedCredentials = SingleLiveEvent<Pair<String, String>>()
    val showSnackbarMessage = SingleLiveEvent<String>()
    val showGenericError = SingleLiveEvent<Unit>()
    val showAddEmailDialog = SingleLiveEvent<Unit>()
    val showResetPasswordSuccessDialog = SingleLiveEvent<Unit>()
    /**
     * Starts false in init and is recomputed from both field validations; onCredentialsCanceled
     * checks the shelf only while it is true.
     */
    val isSignInInfoValid = MutableLiveData<Boolean>()
    val prefilledEmailData = MutableLiveData<String>()
    val screenTitleRes = MutableLiveData<Int>()
    val openBiometricsPrompt = SingleLiveEvent<String>()

    /**
     * Set by storeGoogleCredentials; onUserSignedIn compares the signed-in email and password with
     * this pair to skip asking for them to be saved again.
     */
    private var storedGoogleCredentials: Pair<String, String>? = null
    /**
     * True from a confirmed biometric prompt with non-empty credentials until
     * updateOverallValidation or storeGoogleCredentials resets it; while true, onUserSignedIn
     * never asks to save credentials.
     */
    private var isBiometricsSignIn: Boolean = false

    init {
        isSignInInfoValid.value = false
        // An empty prefilledEmail selects the default title and leaves prefilledEmailData unset.
        if (prefilledEmail.isNotEmpty()) {
            screenTitleRes.value = R.string.onboarding_title_prefilled_email
            prefilledEmailData.value = prefilledEmail
        } else {
            screenTitleRes.value = R.string.onboarding_default_login_title
        }
    }

    override fun updateOverallValidation() {
        // Any revalidation drops biometric mode, so a later sign-in with typed values is treated
        // as a normal one.
        isBiometricsSignIn = false
        isSignInInfoValid.value = isEmailValid.value == true && isPasswordValid.value == true
    }

    override fun updatePasswordTextRes(passwordLength: Int) {
        // Strictly greater: length 8 gives the spelling hint, while length 7 still gives the
        // generic password error.
        if (passwordLength > PASSWORD_MINIMUM_LENGTH) {
            resetPasswordTextRes.value = R.string.onboarding_password_error_spelling
        } else {
            resetPasswordTextRes.value = R.string.onboarding_password_error
        }
    }

    override fun showLoading(isShow: Boolean) {
        isShowLoading.value = isShow
    }

    override fun handleEmailValidatedResponse(generalResponse: GeneralResponse?) {
        // Only a failed response flagged as a hard alert stops here. A null response, a success or
        // a soft failure continues to performSignIn with the current fields, using empty strings
        // when they are unset.
        if (generalResponse != null && !generalResponse.isSuccess && generalResponse.isHardAlert) {
            showLoading(false)
            showEmailDontExistDialog.value = emailData.value ?: ""
        } else {
            performSignIn(emailData.value ?: "", passwordData.value ?: "")
        }
    }

    override fun onUserSignedIn(email: String, password: String, isUsersFirstLogin: Boolean) {
        this.isUsersFirstLogin.value = isUsersFirstLogin
        // Saving is requested when no Google pair was stored or it differs from the signed-in
        // credentials, unless the sign-in came from biometrics. The shelf check is then left to
        // onCredentialsStored or onCredentialsCanceled.
        if (storedGoogleCredentials == null ||
            storedGoogleCredentials?.first != email || storedGoogleCredentials?.second != password
        ) {
            if (!isBiometricsSignIn) {
                saveCredentialsIntoSmartLock.value = Pair(email, password)
                return
            }
        }
        // Reached when the signed-in credentials match the stored Google pair, or when the sign-in
        // was biometric.
        AppServices.get(OperationsApi::class.java)?.checkShelf(AppServices.get(AuthDataApi::class.java).getUserUUID())
    }

    fun signIn() {
        // The offline path avoids the backend entirely and relies on ids saved in preferences.
        if (AppServices.get(NetworkApi::class.java).isConnected) {
            validateEmailOnBackend(emailData.value ?: "")
        } else {
            tryToSignInOffline()
        }
    }

    fun onForgotPasswordClicked(email: String) {
        // A valid email starts the reset request; otherwise the screen is asked to collect an
        // email first.
        if (validateEmail(email)) {
            performResetPassword(email)
        } else {
            showAddEmailDialog.executePost()
        }
    }

    fun onCredentialsCanceled() {
        // The shelf check runs only while the entered email and password are marked valid;
        // otherwise nothing happens here.
        if (isSignInInfoValid.value == true) {
            AppServices.get(OperationsApi::class.java)?.checkShelf(AppServices.get(AuthDataApi::class.java)
                    .getUserUUID())
        }
    }

    fun storeGoogleCredentials(email: String, password: String) {
        isBiometricsSignIn = false
        // Also fills the email and password fields, so a following signIn uses these values.
        storedGoogleCredentials = Pair(email, password)
        emailData.value = email
        passwordData.value = password
    }

    fun signInUserAfterConfirmedBiometrics(email: String, password: String) {
        // Missing values from the biometric flow end with a generic error instead of a sign-in
        // attempt.
        if (email.isEmpty() || password.isEmpty()) {
            isBiometricsSignIn = false
            showGenericError.executePost()
        } else {
            isBiometricsSignIn = true
            showLoading(true)
            // Calls performSignIn directly, without the backend email check that signIn goes
            // through.
            performSignIn(email, password)
        }
    }

    fun useBiometricsSignIn() {
        openBiometricsPrompt.value = AppServices.get(AuthDataApi::class.java).getUserEmail()
    }

    override fun handleSignInErrorMessage(message: String) {
        isHighLightPasswordError.value = true
        showSnackbarMessage.value = message
    }

    fun onLoginStopped() {
        // User stopped signing in, log out the user and stop loading
        AppUtils.logOutApp()
        showLoading(false)
    }

    fun onCredentialsStored() {
        AppServices.get(OperationsApi::class.java)?.checkShelf(AppServices.get(AuthDataApi::class.java).getUserUUID())
    }

    private fun tryToSignInOffline() {
        // If AuthDataApi is unavailable, the let block is skipped and no message is shown.
        AppServices.get(AuthDataApi::class.java)?.let { api ->
            val email = api.getUserEmail()
            val previousUserId = CorePreferences.getStringData("previous_id")
            val previousAuthId = CorePreferences.getStringData("previous_auth_id")
            // Both previous ids must be non-empty, and the stored user email must equal the
            // entered one; any mismatch shows the no-connection message instead.
            if (!email.isNullOrEmpty() && emailData.value == email && !previousUserId.isNullOrEmpty() && !previousAuthId.isNullOrEmpty()) {
                // Stores the entered password with the previous ids, then checks the shelf for the
                // previous user id.
                api.storeOfflineData(emailData.value,
                        passwordData.value,
                        previousUserId,
                        previousAuthId)
                AppServices.get(OperationsApi::class.java).checkShelf(previousUserId)
            } else {
                showNoInternetConnectionMessage.executePost()
            }
        }
    }

    private fun performResetPassword(email: String) {
        // No second request starts while loading is already shown, which also ignores repeated
        // taps.
        if (isShowLoading.value != true) {
            isShowLoading.value = true
            viewModelScope.launch {
                val result = baseApiRepository.resetPassword(email)

                // Success clears loading and shows the dialog; errors go to handleResponseError.
                when (result) {
                    is ApiResult.Success -> handleResetPasswordSuccess()
                    is ApiResult.Error -> handleResponseError(result.error)
                }
            }
        }
    }

    private fun handleResetPasswordSuccess() {
        isShowLoading.value = false
        showResetPasswordSuccessDialog.executePost()
    }
}
