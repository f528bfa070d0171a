/*
 * Shared state and flow for login and sign-up view models: local email and password validation
 * feed SingleLiveEvent flags that the UI observes. Backend email checks and token sign-in run in
 * viewModelScope, and their results go either to subclass hooks or to onRequestError. Subclasses
 * supply loading display, overall form validation, password hint text and the reactions to
 * validation and sign-in outcomes.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbelor.read.core.net.RefreshHelper
import com.torbelor.read.core.net.model.ApiResult
import com.torbelor.read.core.net.model.responsemodel.AuthResponse
import com.torbelor.read.core.net.model.responsemodel.GeneralResponse
import com.torbelor.read.core.net.repository.AuthApiRepository
import com.torbelor.read.core.net.repository.BaseApiRepository
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxoread.utils.AppUtils
import com.torbelor.read.saxoread.utils.ValidationUtils
import com.torbelor.read.ui.extension.orFalse

import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * Login/SignUp related abstract ViewModel class.
 */
abstract class BaseLoginViewModel(
    private val baseApiRepository: BaseApiRepository,
    private val authApiRepository: AuthApiRepository
) : ViewModel() {

    /**
     * Carries the raw error object from a failed email check or sign-in, or from subclasses
     * through handleResponseError.
     */
    val onRequestError = SingleLiveEvent<Any?>()
    val saveCredentialsIntoSmartLock = SingleLiveEvent<Pair<String, String>>()
    val showNoInternetConnectionMessage = SingleLiveEvent<Unit>()
    val showEmailDontExistDialog = SingleLiveEvent<String>()
    val isUsersFirstLogin = SingleLiveEvent<Boolean>()

    val isEmailValid = SingleLiveEvent<Boolean>()
    val isHighLightEmailError = SingleLiveEvent<Boolean>()
    val isPasswordValid = SingleLiveEvent<Boolean>()
    val isHighLightPasswordError = SingleLiveEvent<Boolean>()
    val resetPasswordTextRes = MutableLiveData<Int>()

    /**
     * validateEmail stores only valid emails here, while validatePassword stores every new
     * password.
     */
    protected var emailData = MutableLiveData<String>()
    protected var passwordData = MutableLiveData<String>()

    /**
     * Validates the give [text] as email
     */
    fun validateEmail(text: String): Boolean {
        val isValidEmail = ValidationUtils.isEmailValid(text)
        isEmailValid.value = isValidEmail
        // Runs after isEmailValid is updated, so the subclass sees the new email state.
        updateOverallValidation()
        if (isValidEmail) {
            isHighLightEmailError.value = false
            emailData.value = text
            return true
        }
        return false
    }

    abstract fun updateOverallValidation()

    /**
     * Validates the give [password]
     */
    fun validatePassword(password: String): Boolean {
        // An unchanged password returns the cached validity without re-validating or re-emitting
        // events; a never-set validity counts as false.
        if (passwordData.value == password) {
            return isPasswordValid.value.orFalse()
        }
        val isValidPassword = ValidationUtils.isPasswordValid(password)
        isPasswordValid.value = isValidPassword
        updateOverallValidation()
        // The subclass picks the hint text from the length alone, before the password is stored.
        updatePasswordTextRes(password.length)
        passwordData.value = password
        if (isValidPassword) {
            isHighLightPasswordError.value = false
            return true
        }
        return false
    }

    abstract fun updatePasswordTextRes(passwordLength: Int)

    /**
     * If there is error in email field we should highlight error
     */
    fun highlightErrorEmailIfNeeded() {
        // Highlights only when email validity is known and false; if validation never ran, the
        // null value gives false.
        isHighLightEmailError.value = isEmailValid.value?.not() == true
    }

    /**
     * If there is error in password field we should highlight error
     */
    fun highlightErrorPasswordIfNeeded() {
        isHighLightPasswordError.value = isPasswordValid.value?.not() == true
    }

    /**
     * Validates [email] with backend
     */
    fun validateEmailOnBackend(email: String) {
        // The loading indicator is turned off here only on error; on success, turning it off is
        // left to handleEmailValidatedResponse.
        showLoading(true)
        viewModelScope.launch {
            when (val retValue = baseApiRepository.validateEmail(email)) {
                is ApiResult.Success -> handleEmailValidatedResponse(retValue.data)
                is ApiResult.Error -> {
                    handleResponseError(retValue.error)
                }
            }
        }
    }

    abstract fun handleEmailValidatedResponse(generalResponse: GeneralResponse?)

    protected fun performSignIn(email: String?, password: String?) {
        // A null or empty email or password makes the call do nothing, with no request, loading
        // change or event.
        if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
            viewModelScope.launch {
                // Requests a token with the grant type "password"; the remaining arguments are
                // sent as empty strings.
                when (val retValue =
                    authApiRepository.requestToken(
                        email,
                        password,
                        "password",
                        "",
                        "",
                        "",
                        ""
                    )) {
                    is ApiResult.Success -> handleSignInSuccess(retValue.data, email, password)
                    is ApiResult.Error -> handleSignInError(retValue.error)
                }
            }
        }
    }

    /**
     * Stops loading before publishing the error, so the UI is not left in a loading state.
     */
    protected fun handleResponseError(error: Any) {
        showLoading(false)
        onRequestError.value = error
    }

    abstract fun showLoading(isShow: Boolean)

    private fun handleSignInSuccess(response: AuthResponse?, email: String, password: String) {
        // Auth data is saved and onUserSignedIn is called only when the response body is non-null.
        if (response != null) {
            AppUtils.saveAuthData(response, email, password)
            onUserSignedIn(email, password, response.isFirstLogin)
        }
    }

    private fun handleSignInError(error: Any) {
        showLoading(false)
        // Any sign-in failure marks the password invalid, whatever the cause.
        isPasswordValid.value = false
        // For a Retrofit Response, the parsed error description goes to the subclass; without a
        // description, or for any other error type, the raw error goes to onRequestError.
        if (error is Response<*>) {
            val errorMessage = RefreshHelper.getRetrofitError(error)?.description
            if (errorMessage != null) {
                handleSignInErrorMessage(errorMessage)
            } else {
                onRequestError.value = error
            }
        } else {
            onRequestError.value = error
        }
    }

    abstract fun handleSignInErrorMessage(message: String)

    abstract fun onUserSignedIn(email: String, password: String, isUsersFirstLogin: Boolean)
}
