package com.torbelor.read.saxoread.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.activity.base.BaseActivity;

/**
 * Shows the app's fixed dialogs through one AppCompat builder. Dialogs are ignored until
 * onCreate() is called and again after onDestroy(), so a new manager stays silent until the owner
 * marks its context usable.
 */
public class AlertDialogManager {

    private boolean isContextValid;

    private Context context;

    public AlertDialogManager(Context context) {
        this.context = context;
        this.isContextValid = false;
    }

    /**
     * Marks the context as usable for showing dialogs.
     *
     * @return {@link AlertDialogManager}
     */
    public AlertDialogManager onCreate() {
        isContextValid = true;
        return this;
    }

    /**
     * Marks the context as no longer usable; further dialogs are ignored.
     */
    public void onDestroy() {
        isContextValid = false;
    }

    public void showConfirmLogin(@NonNull AlertActionCallback alertActionCallback) {
        if (!isContextValid) {
            return;
        }

        buildMaterialDialog(
                getString(R.string.other_users_offline_content_alert_title),
                getString(R.string.other_users_offline_content_alert_message),
                getString(R.string.Sign_in),
                getString(android.R.string.cancel),
                alertActionCallback
        ).show();
    }

    public void showAcceptOrderDialog(@NonNull AlertActionCallback alertActionCallback) {
        if (!isContextValid) {
            return;
        }

        String title = getString(R.string.deliver_confirm);
        String message = getString(R.string.delivery_message);
        String acceptButtonText = getString(android.R.string.ok);
        String cancelButtonText = getString(R.string.delivery_option);

        buildMaterialDialog(title, message, acceptButtonText, cancelButtonText, alertActionCallback).show();
    }

    public void showConfirmDeleteDialog(@NonNull AlertActionCallback alertActionCallback) {
        if (!isContextValid) {
            return;
        }

        buildMaterialDialog(
                getString(R.string.remove_confirm),
                getString(R.string.remove_message),
                getString(R.string.YES),
                getString(R.string.NO),
                alertActionCallback
        ).show();
    }

    public void showLoggedOutInfo(@NonNull String title, @NonNull String message, @NonNull AlertActionCallback alertActionCallback) {
        if (!isContextValid) {
            return;
        }

        buildMaterialDialog(
                title,
                message,
                getString(android.R.string.ok),
                null,
                alertActionCallback
        ).show();
    }

    public void showPasswordReset(@NonNull String message) {
        if (!isContextValid) {
            return;
        }

        buildMaterialDialog(
                getString(R.string.email_sent_alert_title),
                message,
                getString(android.R.string.ok),
                null,
                null
        ).show();
    }

    public void showUpgradeAppDialog() {
        if (!isContextValid) {
            return;
        }

        buildMaterialDialog(
                getString(R.string.publication_expired_offline_title),
                getString(R.string.Upgrade_app_message),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                getUpgradeAppClickCallback()
        ).show();
    }

    public void showAppInfoDialog(@NonNull String message) {
        if (!isContextValid) {
            return;
        }

        buildMaterialDialog(
                null,
                message,
                getString(android.R.string.ok),
                null,
                null
        ).show();
    }

    public void showSignOutDialog(@NonNull AlertActionCallback alertActionCallback) {
        if (!isContextValid) {
            return;
        }

        buildMaterialDialog(
                "",
                getString(R.string.Confirm_sign_out),
                getString(R.string.Sign_out),
                getString(R.string.general_cancel),
                alertActionCallback
        ).show();
    }

    public void showTrialSuccess(@NonNull String message, @NonNull AlertActionCallback alertActionCallback) {
        if (!isContextValid) {
            return;
        }

        buildMaterialDialog(
                null,
                message,
                getString(android.R.string.ok),
                null,
                alertActionCallback
        ).show();
    }

    /**
     * Builds but does not show the dialog. A null title, message or button text leaves that part
     * out. A null callback means the buttons only dismiss. Because the dialog cannot be cancelled,
     * it closes only through one of its buttons, so a callback always gets a choice.
     */
    private AlertDialog buildMaterialDialog(@Nullable String title,
                                            @Nullable String message,
                                            @Nullable String acceptButtonText,
                                            @Nullable String cancelButtonText,
                                            @Nullable AlertDialogManager.AlertActionCallback alertActionCallback) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertMaterial);
        // Back press cannot close the dialog without reporting a choice.
        dialogBuilder.setCancelable(false);

        if (title != null) {
            dialogBuilder.setTitle(title);
        }

        if (message != null) {
            dialogBuilder.setMessage(message);
        }

        if (acceptButtonText != null) {
            dialogBuilder.setPositiveButton(
                    acceptButtonText,
                    (dialog, whichButton) -> {
                        // The callback runs before dismiss(), while the dialog is still on screen.
                        if (alertActionCallback != null) {
                            alertActionCallback.onClick(true);
                        }

                        dialog.dismiss();
                    }
            );
        }

        if (cancelButtonText != null) {
            dialogBuilder.setNegativeButton(
                    cancelButtonText,
                    (dialog, whichButton) -> {
                        // A negative button reports false. A dialog built without cancel text has
                        // no way to send false.
                        if (alertActionCallback != null) {
                            alertActionCallback.onClick(false);
                        }

                        dialog.dismiss();
                    }
            );
        }

        final AlertDialog dialog = dialogBuilder.create();
        // Together with setCancelable(false), a touch outside does not close the dialog either.
        dialog.setCanceledOnTouchOutside(false);
        // Button layout params can only be changed once the dialog's views exist, which is why
        // this waits for show.
        dialog.setOnShowListener(dialogInterface -> {

            // Add spacing to the right of the negative button
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams negativeButtonLL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this 20 px gap looks wider or narrower depending on
            // screen density.
            negativeButtonLL.setMargins(0, 0, 20, 0);
            negativeButton.setLayoutParams(negativeButtonLL);
        });

        return dialog;
    }

    /**
     * isContextValid is checked at click time, not when the dialog is built, so a tap after
     * onDestroy() does nothing. The cast requires the context to be a BaseActivity.
     */
    private AlertActionCallback getUpgradeAppClickCallback() {
        return isAccepted -> {
            if (isAccepted && isContextValid) {
                ((BaseActivity) context).openGooglePlayDetailsPage();
            }
        };
    }

    private String getString(@StringRes int stringResId) {
        return context.getString(stringResId);
    }

    public interface AlertActionCallback {
        void onClick(boolean isAccepted);
    }
}
