/*
 * Hosts the login and sign-up flow and turns view-model events into fragment swaps, a confirm
 * dialog, credential calls and navigation. The view model is built from a flag in the launch
 * intent, and initObservers wires every event to its handler during onCreate. Callbacks from
 * CredentialActivity and ShelfInfo events from EventBus are passed on to the view model, which
 * decides the next event. EventBus is registered in onCreate after the observers and unregistered
 * in onDestroy.
 */
package com.torbelor.read.saxoread.ui.onboarding.login

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.publication.operation.model.ShelfInfo
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.credential.CredentialActivity
import com.torbelor.read.saxoread.extension.openHome
import com.torbelor.read.saxoread.extension.openOnboardingSelectCategory
import com.torbelor.read.saxoread.ui.onboarding.login.signin.SignInFragment
import com.torbelor.read.saxoread.ui.onboarding.login.signup.SignUpFragment
import com.torbelor.read.saxoread.ui.onboarding.login.signup.viewmodel.SignUpViewModel
import com.torbelor.read.saxoread.ui.onboarding.login.viewmodel.LoginActivityViewModel
import com.torbelor.read.saxoread.ui.onboarding.login.viewmodel.LoginActivityViewModelFactory
import com.torbelor.read.saxoread.utils.AppUtils
import com.torbelor.read.ui.extension.orTrue
import com.torbelor.read.ui.extension.setStatusBarColorRes
import com.torbelor.read.ui.extension.setTransparentNavigation
import com.torbelor.read.ui.utils.CommonUIUtil
import com.torbelor.read.ui.utils.DialogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Intent extra key for the view model factory. getBoolean falls back to true when the key is
 * missing, and a null extras bundle goes through orTrue.
 */
const val IS_SHOW_SIGN_IN = "is_show_sign_in"

class LoginActivity : CredentialActivity() {

    /**
     * Kept so onDestroy can dismiss the confirm dialog. Each call to showConfirmLogin overwrites
     * it.
     */
    private var dialog: AlertDialog? = null
    /**
     * The factory runs lazily on first access, which is initObservers inside onCreate, so intent
     * is already set.
     */
    private val viewModelLogin: LoginActivityViewModel by viewModels {
        LoginActivityViewModelFactory(intent.extras?.getBoolean(IS_SHOW_SIGN_IN, true).orTrue())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_login)
        initViews()
        initObservers()
        // Registered after the observers are attached, so a ShelfInfo handled by the view model
        // can already reach an observer.
        EventBus.getDefault().register(this)
        setStatusBarColorRes(R.color.day_night_toolbar_gradient_end)

        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Checked first so that unregister is only called for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        dialog?.dismiss()
    }

    /**
     * Each credential callback only forwards to the view model, which answers through the LiveData
     * events observed below.
     */
    override fun onCredentialsRetrieved(email: String, password: String) = with(viewModelLogin) {
        onGoogleCredentialsRetrieved(email, password)
    }

    override fun onCredentialsStored() = with(viewModelLogin) {
        onGoogleCredentialsStored()
    }

    override fun onCanceled() = with(viewModelLogin) {
        onGoogleCredentialsCanceled()
    }

    override fun onBiometricsInitiatedSuccessfully() {
        viewModelLogin.onBiometricsInitiated()
    }

    override fun onCredentialsValidatedViaBiometrics() {
        viewModelLogin.onCredentialsConfirmedViaBiometrics()
    }

    /**
     * The MAIN thread mode runs this on the main thread, whichever thread posted the ShelfInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckShelfReceived(shelfInfo: ShelfInfo) {
        viewModelLogin.handleShelfCheckResult(shelfInfo)
    }

    private fun initViews() {
        CommonUIUtil.setTransparentBar(window)
        setTransparentNavigation()
    }

    private fun initObservers() = with(viewModelLogin) {
        openHome.observe(this@LoginActivity) { openHomeActivity() }
        // The last argument is false here, while the prefill path passes true.
        openSignInFragment.observe(this@LoginActivity) { replaceFragment(SignInFragment.newInstance(), R.id.container, false) }
        openSignInWithPrefill.observe(this@LoginActivity) { openSignInWithPrefillFlow(it) }
        openSignUpFragment.observe(this@LoginActivity) { openSignUpFragment(it) }
        checkForSavedGoogleCredentials.observe(this@LoginActivity) { checkForCredentials() }
        showConfirmLoginDialog.observe(this@LoginActivity) { showConfirmLogin() }
        showErrorOccurred.observe(this@LoginActivity) { showErrorOccurred() }
        saveCredentialsIntoGoogle.observe(this@LoginActivity) { saveCredentials(it.first, it.second) }
        openCategorySelect.observe(this@LoginActivity) { openSelectCategoryActivity() }
        confirmBiometricsForSignIn.observe(this@LoginActivity) { signInWithBiometrics(it) }
    }

    /**
     * Clears the logout state and resets previous_id before navigating. Unlike the category path,
     * it does not call finish here.
     */
    private fun openHomeActivity() {
        AppUtils.switchLogoutState(false)
        CorePreferences.putStringData("previous_id", "")
        openHome()
    }

    private fun openSelectCategoryActivity() {
        AppUtils.switchLogoutState(false)
        CorePreferences.putStringData("previous_id", "")
        openOnboardingSelectCategory(true)
        // Removes the login screen after starting category selection.
        finish()
    }

    private fun openSignInWithPrefillFlow(email: String) {
        replaceFragment(SignInFragment.newInstance(email), R.id.container, true)
    }

    /**
     * FIRST_NAME restarts sign-up. Popping with null and POP_BACK_STACK_INCLUSIVE clears the whole
     * fragment back stack before the replace with false. Later steps pass true.
     */
    private fun openSignUpFragment(signUpStep: SignUpViewModel.SignUpStep) {
        if (signUpStep == SignUpViewModel.SignUpStep.FIRST_NAME) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            replaceFragment(SignUpFragment.newInstance(signUpStep), R.id.container, false)
        } else {
            replaceFragment(SignUpFragment.newInstance(signUpStep), R.id.container, true)
        }
    }

    private fun showConfirmLogin() {
        // Stored before show so onDestroy can dismiss it. Confirming or cancelling reports the
        // choice back to the view model.
        dialog = DialogUtils.showConfirmLogin(
            ctx = this,
            onPositive = { viewModelLogin.onLoginConfirmed() },
            onCancel = { viewModelLogin.onLoginDeclined() },
        )
        dialog?.show()
    }
}
