/*
 * Groups app-wide helpers for logout, support contact and small string builders in a stateless
 * singleton. Logout runs in a fixed order: it sets the persisted logout flag, clears auth,
 * consent-gated tracking and network data, and then stops the audio, notification and operations
 * services before calling AppServices.clearDefault. Most helpers get their collaborators from
 * AppServices and read or write CorePreferences, so they share whatever those registries hold.
 * Support helpers build intents from account and device details and launch them, printing launch
 * exceptions instead of throwing.
 */
package com.torbelor.read.saxoread.utils

import android.annotation.TargetApi
import android.app.Fragment
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.core.manager.inappreview.InAppReviewManager
import com.torbelor.read.core.net.RequestHelper
import com.torbelor.read.core.net.client.ApiClient
import com.torbelor.read.core.net.model.responsemodel.AuthResponse
import com.torbelor.read.core.net.repository.impl.AuthApiRepositoryImpl
import com.torbelor.read.core.net.rx.SubscribeHandler
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.core.services.api.LogCollectorApi
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.core.services.api.OperationsApi
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.core.utils.LocaleResolver
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.utils.PublicationPositionManager
import com.torbelor.read.saxolib.service.api.NotificationApi
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.analytics.exponea.ExponeaManager
import com.torbelor.read.saxoread.analytics.usercentrics.ConsentManager
import com.torbelor.read.ui.view.filter.FilterItem
import retrofit2.Response
import java.io.File
import java.util.Locale

object AppUtils {

    /**
     * The order matters: clearUserAuthData reads the refresh token and refreshes AuthDataApi
     * through AppServices, and stopServices calls clearDefault only after that.
     */
    fun logOutApp() {
        updateLogoutState()
        clearUserAuthData()
        stopServices()
    }

    private fun stopServices() {
        // Each lookup uses a safe call, so a service that is not registered is skipped and logout
        // still continues.
        AppServices.get(AudioControlsApi::class.java)?.stop()
        AppServices.get(NotificationApi::class.java)?.cleanAll()
        AppServices.get(OperationsApi::class.java)?.forceStop()
        AppServices.clearDefault()
    }

    private fun clearUserAuthData() {
        // Runs first, while AuthDataApi still holds the refresh token and before refreshData is
        // called at the end of this method.
        deleteRefreshToken()
        // Exponea user data is cleared only when the consent callback reports true.
        ConsentManager.isExponeaConsentEnabled {
            if (it) ExponeaManager.clearUserData()
        }
        RequestHelper.clearNetData()
        CorePreferences.clearPreferences(*CoreConstants.PREFERENCE_KEYS_FOR_LOGOUT_REMOVAL)
        // Runs after the key removal above, so it copies whatever values of id and auth_id remain
        // at that point.
        storeAuthDataForOfflineMode()
        InAppReviewManager.onLogout()
        AppServices.get(AuthDataApi::class.java)?.refreshData()
    }

    private fun updateLogoutState() {
        // An early return means a flag that is already true is not written again.
        if (hasLogoutState()) return
        switchLogoutState(true)
    }

    //offline mode support
    private fun storeAuthDataForOfflineMode(){

        // Each logout overwrites previous_id and previous_auth_id with the current values.
        CorePreferences.putStringData("previous_id",
                CorePreferences.getStringData("id"))

        CorePreferences.putStringData("previous_auth_id",
                CorePreferences.getStringData("auth_id"))
    }

    private fun deleteRefreshToken() {
        // The delete request is built only when a refresh token exists. ApiClient must be
        // registered here, because the non-null assertion throws otherwise. Both handler overrides
        // just defer to the SubscribeHandler base behaviour.
        AppServices.get(AuthDataApi::class.java)?.refreshToken?.let {
            AppServices.get(ApiClient::class.java)!!.execute(
                AuthApiRepositoryImpl().deleteRefreshToken(it),
                object : SubscribeHandler<Response<Any>>() {
                    override fun onResponse(response: Response<Any>) {
                        super.onResponse(response)
                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                    }
                })
        }
    }

    /**
     * Writes the key that hasLogoutState reads and that updateLogoutState checks.
     */
    fun switchLogoutState(state: Boolean) {
        CorePreferences.putBoolData("log_out_state", state)
    }

    fun hasLogoutState(): Boolean {
        return CorePreferences.getBoolValue("log_out_state")
    }

    /**
     * Defines issue in publication, and generates text for mail in format:
     * ~Publication~
     * Error message: ...
     * Error description: ...
     *
     * @param publication Publication to collect info
     * @param saxoError Error that occur during the collect process, exception details
     * @return Mail with issue info
     */
    fun collectPubInfo(publication: Publication?, saxoError: SaxoError): String {
        // Without a publication, only the error message and description are formatted. With one,
        // the UUID, file size, ISBN and a JSON position are added. The position's first argument
        // is the negation of NetworkApi.isConnected, and NetworkApi must be registered.
        if (publication == null)
            return String.format(
                Locale.ENGLISH,
                "~ Publication ~\nError message: %1s;\nError description: %2s",
                saxoError.errorMessage,
                saxoError.errorDescription
            )
        else
            return String.format(
                Locale.ENGLISH,
                "~ Publication ~\nUUID: %1s;\nFile size: %2d;\nISBN: %3s;\nPosition: %4s;\n\nError message: %6s;\n\nError description: %7s",
                publication.uuid,
                publication.fileSize,
                publication.isbn,
                PublicationPositionManager.generateJSONPosition(
                    !AppServices.get(NetworkApi::class.java)!!.isConnected,
                    publication
                ),
                saxoError.errorMessage,
                saxoError.errorDescription
            )
    }

    /**
     * Requires both AuthDataApi and DeviceInfoApi in AppServices. Unlike collectPubInfo, this call
     * formats with the default locale.
     */
    fun buildTechInfo(): String {
        val deviceInfoApi = AppServices.get(DeviceInfoApi::class.java)
        return String.format(
            "User email: %1s;\n Android version: %2s;\n Device model: %3s;\n App version: %4s;\n",
            AppServices.get(AuthDataApi::class.java)!!.userEmail,
            deviceInfoApi!!.androidVersion,
            deviceInfoApi.deviceModel,
            deviceInfoApi.appVersion
        )
    }

    /**
     * An empty uri returns userUUID unchanged. Example: "u1" and "books/a.epub" take the substring
     * from index 5, which is "/a.epub", giving "u1/a.epub". Example: "a.epub" has no separator, so
     * it starts at length minus 1, which is 5, giving "u1b".
     */
    fun getLocalEpubUUID(userUUID: String, localEpubUri: String): String {
        if (TextUtils.isEmpty(localEpubUri)) {
            return userUUID
        }
        val lastSeparatorIndex =
            if (localEpubUri.contains(File.separator)) localEpubUri.lastIndexOf(File.separator) else localEpubUri.length - 1
        return userUUID + localEpubUri.substring(lastSeparatorIndex, localEpubUri.length)
    }

    fun isLocalImageUrlValid(url: String): Boolean {
        // MimeTypeMap returns an empty string when no extension is found, so such URLs pass. Only
        // extensions containing xhtml are rejected.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return !extension.contains("xhtml")
    }

    fun saveAuthData(response: AuthResponse?, email: String?, password: String?) {
        // A null response leaves all stored data untouched.
        if (response != null) {
            CorePreferences.removeData("id")
            CorePreferences.removeData("is_offline")
            val authDataApi = AppServices.get(AuthDataApi::class.java)
            // A null or empty email or password falls back to the value AuthDataApi already
            // stores.
            val savedLogin = if (TextUtils.isEmpty(email)) authDataApi.userEmail else email
            val savedPassword = if (TextUtils.isEmpty(password)) authDataApi.userPassword else password

            authDataApi?.storeData(response, savedLogin, savedPassword)

        }
    }

    /**
     * Function open Phone Dialer to call support number
     * @param context - activity context
     */
    @Deprecated("")
    fun callSupport(context: Context) {
        // LocaleResolver.isEs chooses between the two dial targets.
        val phoneNumber = if (LocaleResolver.isEs()) "+5100000000" else "+4500000000"
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        // A failure to start the activity, such as when no dialer exists, is printed instead of
        // propagated.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Function open Email client with support email address,
     * subject and specified body
     *
     * @param supportEmail Just email address of support
     * @param context Context activity/application context
     * @param attachLogs If need attach logs or not
     */
    fun sendSupportEmail(
        supportEmail: String,
        context: Context,
        attachLogs: Boolean
    ) {
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to apps that handle mail.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, context.resources.getString(R.string.faq_contact_saxo))
        intent.putExtra(
            Intent.EXTRA_TEXT,
            getInfo(context) + "\n" + context.resources.getString(R.string.logs_mail_main_text)
        )
        // Logs are attached only when attachLogs is set and LogCollectorApi returns a URI. Setting
        // clipData along with the read-grant flag lets the chosen app open that URI.
        if (attachLogs) {
            val uri = AppServices.get(LogCollectorApi::class.java)?.asUri()
            if (uri != null) {
                intent.clipData = ClipData.newRawUri("", uri)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        try {
            val data = Intent.createChooser(
                intent,
                context.getString(R.string.send_customer_service_email_title)
            )
            context.startActivity(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Get user information: Android version, Email, Device model, App version
     * @return - Result string with information
     */
    private fun getInfo(context: Context): String {
        // A missing email becomes the placeholder text. Both services must be registered, or the
        // non-null assertions throw.
        val userEmail = AppServices
            .get(AuthDataApi::class.java)!!
            .userEmail ?: "!No email!"
        val deviceInfoApi = AppServices.get(DeviceInfoApi::class.java)!!
        return context
            .getString(R.string.app_info_format,
                deviceInfoApi.androidVersion,
                userEmail,
                deviceInfoApi.deviceModel,
                deviceInfoApi.appVersion)
    }

    /**
     * The contents are inserted verbatim, with no URL encoding.
     */
    fun formatBookLink(contents: String): String {
        return String.format(Locale.ENGLISH, "https://www.bookstore.example/isbn/%s", contents)
    }

    fun openDrawOverlaySetting(context: Context) {
        context.startActivity(overlayIntent(context))
    }

    /**
     * The fragment's activity serves as the context. The result value comes back as the request
     * code in onActivityResult.
     */
    fun openDrawOverlaySetting(fragment: Fragment, result: Int) {
        fragment.startActivityForResult(overlayIntent(fragment.activity), result)
    }

    /**
     * This settings action exists from API 23. The package URI opens the overlay screen for this
     * app.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun overlayIntent(context: Context)
            = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                     Uri.parse("package:" + context.packageName))

    /**
     * Each string in the categories resource is parsed with toLong, so a non-numeric entry throws
     * NumberFormatException.
     */
    fun getSaxoFaqCategories(context: Context) : Array<Long> =
            context.resources.getStringArray(R.array.categories).map { it.toLong() }.toTypedArray()

    /**
     * Builds a comma-separated list of the ids of checked items, in set iteration order. Example:
     * checked ids 3 and 7 with 5 unchecked give "3,7". No checked items give an empty string.
     */
    fun defineFilterKey(filterSet: Set<FilterItem>) : String {
        val sb = StringBuilder()
        filterSet.forEach {
            if (it.isChecked) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(it.id)
            }
        }
        return sb.toString()
    }

}
