/*
 * Drives the login and sign-up screens: the UI observes the event fields and calls the methods
 * back, and the view model decides what to show next. Construction registers app services and
 * opens either sign-in, together with a check for saved Google credentials, or the first sign-up
 * step. On sign-in, handleShelfCheckResult must run first. It records shelfInfo, which clearShelf
 * later reads, and chooses between the empty-shelf path and the confirm dialog.
 * updateIsUsersFirstLogin should be called before login finishes, because that flag decides
 * between the home screen and category selection.
 */
package com.torbelor.read.saxoread.ui.onboarding.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torbelor.read.core.application.SaxoBaseApplication
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.services.api.EventsApi
import com.torbelor.read.core.services.api.JobSchedulerApi
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.saxolib.event.SingleLiveEvent
import com.torbelor.read.saxolib.event.types.EventType
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.operation.model.RemoveType
import com.torbelor.read.saxolib.publication.operation.model.ShelfInfo
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.saxoread.ui.onboarding.login.signup.viewmodel.SignUpViewModel
import com.torbelor.read.ui.extension.executePost
import com.torbelor.read.ui.extension.executeSet

class LoginActivityViewModel(isShowSignIn: Boolean) : ViewModel() {
    val storedGoogleCredentials = SingleLiveEvent<Pair<String, String>>()
    val signInWithGoogleCredentials = SingleLiveEvent<Unit>()

    val openHome = SingleLiveEvent<Unit>()

    val openSignUpFragment = SingleLiveEvent<SignUpViewModel.SignUpStep>()
    val openSignInFragment = SingleLiveEvent<Unit>()
    val openSignInWithPrefill = SingleLiveEvent<String>()
    val showConfirmLoginDialog = SingleLiveEvent<Unit>()
    val showErrorOccurred = SingleLiveEvent<Unit>()

    val saveCredentialsIntoGoogle = SingleLiveEvent<Pair<String, String>>()

    val onLoginStopped = SingleLiveEvent<Unit>()
    val onGoogleCredentialsStored = SingleLiveEvent<Unit>()
    val onGoogleCredentialsCanceled = SingleLiveEvent<Unit>()
    val checkForSavedGoogleCredentials = SingleLiveEvent<Unit>()

    val storedSignUpInputs = MutableLiveData<Triple<String, String, String>>() //first name, last name, email
    val openCategorySelect = SingleLiveEvent<Unit>()

    val showBiometricsIcon = SingleLiveEvent<Unit>()
    val confirmBiometricsForSignIn = SingleLiveEvent<String>()
    val signInUserAfterConfirmedBiometrics = SingleLiveEvent<Pair<String, String>>()

    val prefilledSignUpEmail = MutableLiveData<String>()

    val onEmptyShelf = SingleLiveEvent<Unit>()
    val onLoginConfirmed = SingleLiveEvent<Unit>()
    /**
     * Holds true only when the last checked shelf had publications, and false when it was empty.
     */
    val isNeedToClearShelf = SingleLiveEvent<Boolean>()

    private var signUpFirstName = ""
    private var signUpLastName = ""
    private var signupEmail = ""

    /**
     * Read only by openNextScreen and false until updateIsUsersFirstLogin changes it, so a sign-in
     * goes to home by default.
     */
    private var isUsersFirstLogin = false


    /**
     * Set only by handleShelfCheckResult; while it is null, clearShelf uses an empty set and
     * removes no publications.
     */
    private var shelfInfo: ShelfInfo? = null

    private var prefilledEmail = ""

    /**
     * The constructor flag picks which screen opens first.
     */
    init {
        SaxoBaseApplication.getAppContext().registerAppServices()
        if(isShowSignIn){
            checkForSavedGoogleCredentials.executePost()
            openSignInFragment.executePost()
        } else {
            openSignUpFragment.value = SignUpViewModel.SignUpStep.FIRST_NAME
        }
    }


    fun onGoogleCredentialsStored(){
        onGoogleCredentialsStored.executeSet()
    }

    fun onGoogleCredentialsCanceled(){
        onGoogleCredentialsCanceled.executeSet()
    }

    fun onGoogleCredentialsRetrieved(email: String, password: String){
        storedGoogleCredentials.value = Pair(email, password)
        signInWithGoogleCredentials.executePost()
    }

    fun saveCredentialsIntoSmartLock(it: Pair<String, String>) {
        saveCredentialsIntoGoogle.value = it
    }

    fun updateIsUsersFirstLogin(isFirstLogin :Boolean) {
        isUsersFirstLogin = isFirstLogin
    }

    /**
     * For example, a shelf with three publications sets the flag to true and raises
     * showConfirmLoginDialog, while an empty shelf sets it to false and raises onEmptyShelf.
     */
    fun handleShelfCheckResult(shelfInfo: ShelfInfo) {
        this.shelfInfo = shelfInfo
        val publications = shelfInfo.publications
        if(publications.isEmpty()){
            isNeedToClearShelf.value = false
            onEmptyShelf.executeSet()
        } else {
            isNeedToClearShelf.value = true
            showConfirmLoginDialog.executeSet()
        }
    }

    fun loginOnEmptyShelf() {
        finishLogin(true)
    }

    /**
     * The shelf is cleared before finishLogin, so login events and navigation follow the removal
     * of local data.
     */
    fun loginOnPopulatedShelf() {
        clearShelf()
        finishLogin(true)
    }

    fun onLoginConfirmed(){
        onLoginConfirmed.executeSet()
    }

    fun onLoginDeclined(){
        onLoginStopped.executePost()
    }

    fun onCreateNewAccountClicked(email: String) {
        prefilledSignUpEmail.value = email
        openSignUpFragment.value = SignUpViewModel.SignUpStep.FIRST_NAME
    }

    fun changeSignUpStep(signUpStep: SignUpViewModel.SignUpStep) {
        openSignUpFragment.value = signUpStep
    }

    fun storeSignUpEmail(email: String){
        signupEmail = email
        updateStoredSignupInputs()
    }

    fun storeSignUpName(pair: Pair<String, String>) {
        signUpFirstName = pair.first
        signUpLastName = pair.second
        updateStoredSignupInputs()
    }

    /**
     * The email is kept in prefilledEmail as well as being sent to observers.
     */
    fun openSignInWithPrefill(email: String) {
        prefilledEmail = email
        openSignInWithPrefill.value = email
    }

    fun onBiometricsInitiated(){
        showBiometricsIcon.executePost()
    }

    fun useBiometricsSignIn(email:String){
        confirmBiometricsForSignIn.value = email
    }

    /**
     * Emits the email and password stored by the auth data service; if that service is absent,
     * nothing is emitted.
     */
    fun onCredentialsConfirmedViaBiometrics(){
        AppServices.get(AuthDataApi::class.java)?.run {
            signInUserAfterConfirmedBiometrics.value = Pair<String, String>(userEmail, userPassword)
        }
    }

    /**
     * Sign-up finishes with isSignIn left false, so openNextScreen always sends the user to
     * category selection here.
     */
    fun finishSignUp(isNeedToClearShelf: Boolean) {
        if(isNeedToClearShelf){
            clearShelf()
        }
        finishLogin()
    }

    /**
     * Each store method re-emits all three values, so fields not yet stored arrive as empty
     * strings.
     */
    private fun updateStoredSignupInputs() {
        storedSignUpInputs.value = Triple(signUpFirstName, signUpLastName, signupEmail)
    }

    /**
     * Cancels every scheduled job, then removes every publication recorded in shelfInfo with no
     * UI, then cleans the profile info in the database.
     */
    private fun clearShelf() {
        with(AppServices.get(JobSchedulerApi::class.java)) {
            cancelAll()
        }

        AppServices.get(OperationsApi::class.java).run {
            // The set is turned into an array so it can be spread into the UUID conversion and the
            // removal call.
            val publications = (shelfInfo?.publications ?: setOf<Publication>())
                .toTypedArray()
            val ids = SaxoLibUtils.asUUIDArray(*publications)

            removePublication(RemoveType.DEEP_NO_UI, *ids)
        }

        DatabaseHelper.cleanProfileInfoOnly()
    }

    /**
     * Queues the authenticate event before the login event, then sends the login info; all of it
     * is skipped if the events service is absent.
     */
    private fun sendLoginEvent() {
        AppServices.get(EventsApi::class.java)?.run {
            addEventToQueue(EventType.AUTHENTICATE)
            addEventToQueue(EventType.LOGIN)
            sendLoginInfo()
        }
    }

    /**
     * The default of false is what the sign-up path relies on to reach category selection.
     */
    private fun finishLogin(isSignIn: Boolean = false){
        sendLoginEvent()
        openNextScreen(isSignIn)
    }

    /**
     * For example, isSignIn true with isUsersFirstLogin false opens home, but a first login or any
     * sign-up opens category selection.
     */
    private fun openNextScreen(isSignIn: Boolean) {
        if (isSignIn && !isUsersFirstLogin){
            openHome.executePost()
        } else {
            openCategorySelect.executePost()
        }
    }
}
