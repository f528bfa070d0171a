/*
 * Builds the app's AlertDialogs on one shared style and returns each one unshown, so the caller
 * decides when to call show(). Plain dialogs use the builder's message and buttons. Dialogs with a
 * custom layout look up their views inside an OnShowListener, because those views can only be
 * found once the dialog is shown. Button handlers hand control back through the lambdas passed in,
 * and most close the dialog themselves. Question dialogs go through the private
 * buildQuestionDialog, which shifts the negative button with fixNegativeButtonPosition; that
 * helper installs its own show listener, replacing any set earlier.
 */
package com.torbelor.read.ui.utils

import android.content.Context
import android.graphics.Point
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.ui.R
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.view.RatingView

object DialogUtils {

    //region Public methods
    fun buildRateDialog(
        context: Context, displaySize: Point, bookUUID: String,
        onConfirm: (String, Int, String?) -> Unit,
        onDelete: () -> Unit, onCancel: () -> Unit = {},
        score: Float = 0f,
        review: String = ""
    ): AlertDialog {

        val alert = AlertDialog.Builder(context, R.style.AlertMaterial)
            .setView(R.layout.dialog_rate_publication)
            .create()

        // Back presses and outside taps dismiss the dialog, which fires the dismiss listener below
        // and therefore onCancel.
        alert.setCancelable(true)
        alert.setOnShowListener {

            val submit: MaterialButton? = alert.findViewById(R.id.rate_btn_submit)
            // Submit starts disabled for a new rating (score 0f) and enabled when an existing one
            // is edited, e.g. score 4f.
            if (submit != null) {
                submit.isEnabled = score > 0
            }

            // The delete button is only shown when a review already exists
            val cls: MaterialButton? = alert.findViewById(R.id.rate_btn_delete)
            if (cls != null) {
                // Any positive prior score counts as existing here, so 0.5f shows the delete
                // button even though the bar below displays 0 stars for it.
                cls.visibility = if (score > 0) View.VISIBLE else View.GONE
            }
            val rate: RatingView? = alert.findViewById(R.id.rate_bar)
            // toInt() truncates toward zero, so a prior score of 3.7f is shown as 3 stars.
            rate?.setRating(score.toInt())
            rate?.runRevealAnimation(displaySize)
            // Each star change logs an analytics UI event and re-checks submit, so clearing the
            // rating back to 0 disables submit again. The inner score parameter shadows the
            // function's score.
            rate?.setListener(object : RatingView.ReviewChangesListener {
                override fun onReviewChanged(score: Int) {
                    // The analytics service is fetched from AppServices on every change rather
                    // than once per dialog.
                    val analytics: AnalyticsApi = AppServices.get(AnalyticsApi::class.java)
                    analytics.ui(
                        Analytics.UiAction.SELECT_REVIEW_STARS,
                        Analytics.Screen.READER
                    )
                    submit?.isEnabled = score > 0
                }
            })

            val feedback: EditText? = alert.findViewById(R.id.rate_feedback)
            // Prefills any existing review. Setting the selection at review.length puts the cursor
            // after the last character, e.g. index 5 for "Great".
            feedback?.setText(review)
            feedback?.setSelection(review.length)

            // Reads the rating at click time instead of keeping the listener's last value. If the
            // rating view is missing, the score falls back to 0 and the click does nothing. The
            // text is null only when the feedback view is missing; an empty field gives "".
            submit?.setOnClickListener {
                val score = rate?.score() ?: 0
                val revText: EditText? = alert.findViewById(R.id.rate_feedback)
                val text: Editable? = revText?.text
                if (score > 0) {
                    // Calling dismiss here also triggers the dismiss listener, so onCancel runs as
                    // well as onConfirm.
                    alert.dismiss()
                    onConfirm(bookUUID, score, text?.toString())
                }
            }
            cls?.setOnClickListener {
                alert.dismiss()
                onDelete()
            }

        }

        // Runs on every dismissal, including those from submit and delete, so onCancel is not
        // limited to a user cancelling.
        alert.setOnDismissListener {
            onCancel()
        }

        return alert
    }

    fun buildSelectConditionDialog(
        ctx: Context,
        items: Array<String>,
        title: String,
        selectedId: Int,
        update: (id: Int) -> Unit,
        close: () -> Unit = {}
    ): AlertDialog {

        // The dialog is not cancelable, so only the OK button closes it and calls close.
        val alert = AlertDialog.Builder(ctx, R.style.AlertMaterial)
            .setTitle(title)
            .setCancelable(false)
            .setPositiveButton(R.string.general_ok) { dialog, _ ->
                dialog.dismiss()
                close()
            }
            .setSingleChoiceItems(items, selectedId) { dialog, id ->
                update(id)
            }

        // Reports the initial selection at build time, before the dialog is shown, so the caller
        // gets selectedId even if the user never changes it.
        update(selectedId)
        return alert.create()
    }


    fun buildSelectDialog(
        ctx: Context,
        items: Array<String>,
        title: String,
        selectedId: Int,
        update: (id: Int) -> Unit
    ): AlertDialog {

        val builder  = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setTitle(title)
        // Choosing an item reports its index and closes the dialog at once; there is no confirm
        // button.
        builder.setSingleChoiceItems(items, selectedId) { dialog, id ->
            update(id)
            dialog.dismiss()
        }
        return builder.create()
    }

    fun buildSelectDialog(
        ctx: Context,
        items: Array<String>,
        title: String,
        update: (id: Int) -> Unit
    ): AlertDialog {

        val builder  = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setTitle(title)
        // An index of -1 leaves every item unchecked at first.
        builder.setSingleChoiceItems(items, -1) { dialog, id ->
            update(id)
            dialog.dismiss()
        }
        return builder.create()
    }

    fun buildQuestionDialog(
        ctx: Context,
        m: String,
        positiveCallback: () -> Unit
    ): AlertDialog {
        // Supplies Yes/No labels and an empty negative callback, so "No" only closes the dialog.
        return buildQuestionDialog(
            ctx,
            m,
            R.string.YES,
            R.string.NO,
            positiveCallback,
            {}
        )
    }

    fun buildCancelDownloadDialog(
        context: Context,
        positiveCallback: () -> Unit,
        negativeCallback: () -> Unit): AlertDialog {

        // The confirm label is the stop-download string, and both callbacks are passed through
        // unchanged.
        val alert = DialogUtils.buildQuestionDialog(
            context,
            context.getString(R.string.question_stop_download),
            R.string.details_confirm_download_stop,
            R.string.NO,
            positiveCallback,
            negativeCallback
        )
        return alert
    }

    fun buildDeleteLocalBookDialog(
        context: Context,
        message: Int,
        positiveCallback: () -> Unit
    ): AlertDialog {

        // message is a string resource id, resolved here before delegating to the Yes/No variant.
        val alert = DialogUtils.buildQuestionDialog(
            context,
            context.getString(message),
            positiveCallback
        )
        return alert
    }


    fun buildConfirmReviewDeleteDialog(
        context: Context,
        onPositive: () -> Unit
    ): AlertDialog {
        val alert = AlertDialog.Builder(context, R.style.AlertMaterial)
            .setView(R.layout.dialog_review_delete_confirmation)
            .create()

        // Confirm calls onPositive before dismissing, and cancel only dismisses. The dialog keeps
        // the default cancelable setting, so a back press closes it without any callback.
        alert.setOnShowListener {
            val confirm: MaterialButton? = alert.findViewById(R.id.btn_confirm)
            val cancel: MaterialButton? = alert.findViewById(R.id.btn_cancel)
            cancel?.singleClickListener {
                alert.dismiss()
            }
            confirm?.singleClickListener {
                onPositive()
                alert.dismiss()
            }
        }

        return alert
    }

    fun buildNeedSubscriptionDialog(
        context: Context,
        onPositive: () -> Unit
    ): AlertDialog {
        val alert = AlertDialog.Builder(context, R.style.AlertMaterial)
            .setView(R.layout.dialog_user_has_no_access)
            .create()

        // Same flow as the review-delete confirmation: cancel only dismisses, while confirm runs
        // onPositive and then dismisses.
        alert.setOnShowListener {
            val confirm: MaterialButton? = alert.findViewById(R.id.btn_confirm)
            val cancel: MaterialButton? = alert.findViewById(R.id.btn_cancel)
            cancel?.singleClickListener {
                alert.dismiss()
            }
            confirm?.singleClickListener {
                onPositive()
                alert.dismiss()
            }
        }

        return alert
    }

    fun buildNoVoiceSearchNotice(context: Context): AlertDialog {

        val alert = AlertDialog.Builder(context, R.style.AlertMaterial)
            .setView(R.layout.dialog_no_voice_search)
            .create()

        // The only button just closes the notice; no callback is involved.
        alert.setOnShowListener {
            val confirm: MaterialButton? = alert.findViewById(R.id.btn_confirm)
            confirm?.singleClickListener {
                alert.dismiss()
            }
        }

        return alert
    }

    fun buildRestrictedBackgroundDialog(
        context: Context,
        onPositive: () -> Unit
    ): AlertDialog {
        val alert = AlertDialog.Builder(context, R.style.AlertMaterial)
            .setView(R.layout.dialog_background_restricated)
            .create()

        // Confirm runs onPositive but does not dismiss, so the dialog stays open afterwards. Only
        // cancel or a back press closes it.
        alert.setOnShowListener {
            val confirm: MaterialButton? = alert.findViewById(R.id.btn_confirm)
            confirm?.singleClickListener {
                onPositive()
            }
            val cancel: MaterialButton? = alert.findViewById(R.id.btn_cancel)
            cancel?.singleClickListener {
                alert.dismiss()
            }
        }

        return alert
    }

    fun buildSignUpViaWebDialog(ctx: Context): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setMessage(ctx.getString(R.string.no_iap_warning))
        builder.setPositiveButton("Ok") { dialog, _ ->
            dialog.dismiss()
        }
        return builder.create()
            .apply { fixNegativeButtonPosition(this) }
    }

    fun buildNotEnoughSpaceDialog(ctx: Context): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setMessage(ctx.getString(R.string.no_space_available))
        builder.setPositiveButton("Ok") { dialog, _ ->
            dialog.dismiss()
        }
        return builder.create()
    }

    fun showConfirmLogCollection(
        ctx: Context,
        onPositive: () -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setTitle(ctx.getString(R.string.dialog_confirm_log_collection_title))
        builder.setMessage(ctx.getString(R.string.dialog_confirm_log_collection_msg))
        // A back press or outside tap closes the dialog without running onPositive.
        builder.setCancelable(true)
        builder.setPositiveButton(ctx.getString(R.string.dialog_confirm_log_collection_positive_btn)) { dialog, _ ->
            onPositive()
            dialog.dismiss()
        }
        builder.setNegativeButton(ctx.getString(android.R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        return builder.create()
    }

    fun showConfirmLogin(
        ctx: Context,
        onPositive: () -> Unit,
        onCancel: () -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setTitle(ctx.getString(R.string.other_users_offline_content_alert_title))
        builder.setMessage(ctx.getString(R.string.other_users_offline_content_alert_message))
        // The dialog is not cancelable, so the user must pick sign-in or cancel, and exactly one
        // of the two callbacks runs.
        builder.setCancelable(false)
        builder.setPositiveButton(ctx.getString(R.string.Sign_in)) { dialog, _ ->
            onPositive()
            dialog.dismiss()
        }
        builder.setNegativeButton(ctx.getString(android.R.string.cancel)) { dialog, _ ->
            onCancel()
            dialog.dismiss()
        }
        return builder.create()
    }


    fun buildRemoveBooksDialog(
        ctx: Context,
        message: String,
        positiveCallback: () -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setView(R.layout.alert_remove_books_layout)

        val alert = builder.create()
        // The dialog is not cancelable, so only the two custom actions close it. The message is
        // set in the show listener because the text view exists only then.
        alert.setCancelable(false)
        alert.setOnShowListener {
            val textView: TextView? = alert.findViewById(R.id.tv_alert_message)
            textView?.text = message
            val tvNegative: TextView? = alert.findViewById(R.id.tv_negative_action)
            tvNegative?.singleClickListener { alert.dismiss() }
            val positiveButton: MaterialButton? = alert.findViewById(R.id.btn_positive_action)
            // positiveCallback runs before the dialog is dismissed.
            positiveButton?.singleClickListener {
                positiveCallback()
                alert.dismiss()
            }
        }
        return alert
    }

    fun showAppUpgradeDialog(ctx: Context, positiveCallback: () -> Unit): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setTitle(ctx.getString(R.string.publication_expired_offline_title))
        builder.setMessage(ctx.getString(R.string.Upgrade_app_message))
        builder.setPositiveButton(ctx.getString(android.R.string.ok)) { dialog, _ ->
            positiveCallback()
            dialog.dismiss()
        }
        // The dialog is not cancelable. Cancel dismisses without calling anything, so
        // positiveCallback runs only on OK.
        builder.setCancelable(false)
        builder.setNegativeButton(ctx.getString(android.R.string.cancel)) { dialog, _ ->
            dialog.dismiss()
        }
        return builder.create()
    }

    fun showLoggedOutInfoDialog(
        ctx: Context,
        title: String,
        message: String,
        onPositive: () -> Unit = {}
    ): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setTitle(title)
        builder.setMessage(message)
        // onPositive defaults to an empty lambda, so OK may just close the dialog.
        builder.setPositiveButton(ctx.getString(android.R.string.ok)) { dialog, _ ->
            onPositive()
            dialog.dismiss()
        }
        return builder.create()
    }

    fun showAddEmailDialog(
        ctx: Context,
        onPositive: () -> Unit = {}
    ): AlertDialog {
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setMessage(ctx.resources.getString(R.string.onboarding_fill_in_email))
        builder.setPositiveButton(ctx.getString(android.R.string.ok)) { dialog, _ ->
            onPositive()
            dialog.dismiss()
        }
        return builder.create()
    }

    fun showEmailIsNotRegisteredDialog(
        ctx: Context,
        onPositiveClick: () -> Unit = {},
        onNegativeClick: () -> Unit = {},
    ): AlertDialog {
        val res = ctx.resources
        // Each button runs its callback and then dismisses. The dialog keeps the default
        // cancelable setting, so a back press runs neither callback.
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
            .setTitle(res.getString(R.string.onboarding_email_dont_exist_title))
            .setMessage(res.getString(R.string.onboarding_email_dont_exist_message))
            .setPositiveButton(res.getString(R.string.onboarding_email_dont_exist_yes)) { dialog, _ ->
                onPositiveClick()
                dialog.dismiss()
            }
            .setNegativeButton(res.getString(R.string.onboarding_email_dont_exist_no)) { dialog, _ ->
                onNegativeClick()
                dialog.dismiss()
            }
        return builder.create()
    }

    fun showPasswordResetLinkSentDialog(ctx: Context): AlertDialog {
        val res = ctx.resources
        val alert = AlertDialog.Builder(ctx, R.style.AlertMaterial)
            .setMessage(res.getString(R.string.error_msg_SendNewPassword_description))
            .setPositiveButton(res.getString(R.string.general_ok)) { dialog, _ ->
                dialog.dismiss()
            }
        return alert.create()
    }


    fun buildNoTTSLanguageDialog(
        context: Context,
        onContinue: () -> Unit,
        onGoToSettings: () -> Unit
    ): AlertDialog {
        val alert = AlertDialog
            .Builder(context, R.style.AlertMaterial)
            .setTitle(R.string.dialog_no_tts_language_title)
            .setMessage(R.string.dialog_no_tts_language_message)
            .setPositiveButton(R.string.dialog_no_tts_language_positive_btn) { dialog, _ ->
                onGoToSettings()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.dialog_no_tts_language_negative_btn) { dialog, _ ->
                onContinue()
                dialog.dismiss()
            }
        // A back press or outside tap closes the dialog without calling either onContinue or
        // onGoToSettings, so callers cannot assume one of them ran.
        return alert.create()
            .apply { setCancelable(true) }
    }

    //endregion

    //region Private methods
    private fun buildQuestionDialog(
        ctx: Context,
        m: String,
        positiveBtnTitle: Int,
        negativeBtnTitle: Int,
        positiveCallback: () -> Unit,
        negativeCallback: () -> Unit
    ): AlertDialog {
        // The positive button dismisses before running its callback, while the negative button
        // runs its callback first; both close the dialog either way.
        val builder = AlertDialog.Builder(ctx, R.style.AlertMaterial)
        builder.setMessage(m)
        builder.setPositiveButton(ctx.getString(positiveBtnTitle)) { dialog, _ ->
            dialog.dismiss()
            positiveCallback()
        }
        builder.setNegativeButton(ctx.getString(negativeBtnTitle)) { dialog, _ ->
            negativeCallback()
            dialog.dismiss()
        }
        // Installs the show listener that moves the negative button; this must run on the created
        // dialog, not the builder.
        return builder.create()
            .apply { fixNegativeButtonPosition(this) }
    }

    // Adds a right margin to the negative button once the dialog is shown
    private fun fixNegativeButtonPosition(alertDialog: AlertDialog){
        // The work is deferred to show time because the dialog's button views are only in place
        // once it is shown.
        alertDialog.setOnShowListener {
            val button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            // New params replace the button's current ones, so any weight or gravity they held is
            // dropped; only WRAP_CONTENT sizing and the margin remain.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            // The right margin is 20 raw pixels, not dp, so its on-screen width changes with
            // screen density.
            params.setMargins(0,0,20,0)
            button.layoutParams = params
        }
    }
    //endregion

}
