/*
 * Runs credential handling for a sign-in screen through the Identity sign-in and credential-saving
 * clients and the biometric prompt, and leaves the outcome to subclasses through abstract
 * callbacks and the CredentialsApi methods. Both result launchers are registered as fields while
 * the activity is constructed, which meets the rule that registerForActivityResult runs before the
 * activity starts. checkForCredentials and saveCredentials then launch the pending intents that
 * the Identity tasks return, and the results go to onCredentialsRetrieved, onCredentialsStored or
 * onCanceled. Biometric availability is reported through onBiometricsInitiatedSuccessfully, and a
 * successful prompt from signInWithBiometrics through onCredentialsValidatedViaBiometrics.
 */
package com.torbelor.read.saxoread.credential

import android.app.Activity
import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.api.ApiException
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.saxoread.R
import com.torbelor.read.ui.activity.base.BaseActivity

abstract class CredentialActivity : BaseActivity(),
    CredentialsApi {
    //init activity result handler for the auto-fill system
    private val availablePasswordsActivityResult = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        // Any ApiException raised while reading the result intent, for example after the user
        // dismisses the chooser, is reported as onCanceled and not propagated.
        try {
            // Extract the chosen credential from the result of the launched sign-in activity.
            val credential = Identity.getSignInClient(this).getSignInCredentialFromIntent(it.data)
            onCredentialsRetrieved(credential.id, credential.password ?: "")
        } catch (e: ApiException) {
            onCanceled()
        }
    }

    //init activity result handler for saving a new credential NON Biometrics
    private val savePasswordActivityResult = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) {
        //new credentials / password combo was stored invoke callback to notify view
        if (it.resultCode == Activity.RESULT_OK) {
            onCredentialsStored()
        } else {
            // Any other result code, including a dismissed save dialog, is reported as a cancel.
            onCanceled()
        }
    }

    /**
     * Runs on the main thread after the prompt reports success; it only signals success and
     * carries no credential data.
     */
    abstract fun onCredentialsValidatedViaBiometrics()
    /**
     * Runs from checkForCredentials only when stored biometric credentials exist and the device
     * reports BIOMETRIC_SUCCESS.
     */
    abstract fun onBiometricsInitiatedSuccessfully()

    protected fun checkForCredentials() {
        // If the AuthDataApi service is null, the comparison is false and the biometric check is
        // skipped.
        if(AppServices.get(AuthDataApi::class.java)?.hasCredentialsForBiometrics() == true) {
            initBiometrics()
        }
        // The password chooser is requested whatever the biometric check found, so a subclass may
        // get onBiometricsInitiatedSuccessfully and later onCredentialsRetrieved as well.
        val beginSignInRequest =
            BeginSignInRequest.builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build(),
                )
                .build();
        Identity.getSignInClient(this)
            .beginSignIn(beginSignInRequest)
            .addOnSuccessListener {
                try {
                    availablePasswordsActivityResult.launch(
                        IntentSenderRequest.Builder(it.pendingIntent.getIntentSender()).build()
                    )
                } catch (e: Exception) {
                    // Any exception from launching is printed and logged, and no CredentialsApi
                    // callback fires in that case.
                    e.printStackTrace()
                    AppServices.get(LoggingManagerApi::class.java).error(e)
                }
            }
            .addOnFailureListener {
                // On failure only the stack trace is printed; no callback fires.
                it.printStackTrace()
            }
    }

    protected fun signInWithBiometrics(email: String) {
        val title = this.getString(R.string.biometric_login_subtitle_v2)
        // The title resource is used as a format pattern, and the email fills its placeholder.
        val subtitle = String.format(title, email)
        val executor = ContextCompat.getMainExecutor(this)
        // Only success is overridden; errors, failed attempts and the negative button reach the
        // default empty callbacks, so they never produce onCanceled.
        val biometricPrompt = BiometricPrompt(this, executor, object :
            BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                onCredentialsValidatedViaBiometrics()
            }
        })
        // PromptInfo.build() requires a negative button text when device-credential fallback is
        // not allowed.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_login_title))
            .setSubtitle(subtitle)
            .setNegativeButtonText(getString(R.string.general_cancel))
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Asks for a save-password pending intent; the user's answer arrives later through
     * savePasswordActivityResult.
     */
    override fun saveCredentials(email: String, password: String) {
        Identity.getCredentialSavingClient(this)
            .savePassword(
                SavePasswordRequest.builder()
                    .setSignInPassword(
                        SignInPassword(email, password)
                    ).build()
            ).addOnSuccessListener {
                // onCredentialsStored fires only if the user confirms the save dialog; otherwise
                // onCanceled is called.
                savePasswordActivityResult.launch(
                    IntentSenderRequest.Builder(it.pendingIntent.getIntentSender()).build()
                )
            }.addOnCanceledListener {
                onCanceled()
            }.addOnFailureListener {
                it.printStackTrace()
                // A failed task and a cancelled task both map to onCanceled, so a caller cannot
                // tell them apart.
                onCanceled()
            }
    }

    private fun initBiometrics() {
        val biometricManager = BiometricManager.from(this)
        // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, skips
        // the callback silently.
        if(biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            onBiometricsInitiatedSuccessfully()
        }
    }
}
