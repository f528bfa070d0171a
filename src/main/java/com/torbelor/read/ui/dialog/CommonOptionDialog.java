/*
 * Shows an alert dialog whose title, message and single-choice list come from an arguments Bundle
 * built with ArgumentsBuilder, and whose buttons come from the host activity. onAttach picks up
 * the activity as OptionListener and/or DismissListener, and onDetach drops both. onCreateDialog
 * reads the arguments and, only when an OptionListener is present, asks it for button labels and
 * visibility. Every callback passes the fragment's tag, so one activity can serve several such
 * dialogs and tell them apart.
 */
package com.torbelor.read.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.torbelor.read.ui.dialog.base.BaseDialogFragment;

import java.util.Iterator;

/**
 * Common option dialog
 */
public class CommonOptionDialog extends BaseDialogFragment {

    /**
     * These keys are shared by ArgumentsBuilder when writing and by onCreateDialog when reading; a
     * change must stay in step on both sides.
     */
    public static final String MESSAGE_KEY = "MESSAGE";

    public static final String TITLE_KEY = "TITLE";

    public static final String OPTIONS_KEY = "OPTIONS";

    public static final String CHECKED_ITEM_KEY = "CHECKED_ITEM";

    /**
     * Both listeners are optional. Without an OptionListener the dialog still shows, but has no
     * buttons and ignores item clicks.
     */
    private OptionListener mListener;
    private DismissListener mOnDismissListener;

    /**
     * Only the host activity is checked, so a listener implemented by a parent fragment is never
     * found.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OptionListener) {
            mListener = (OptionListener) activity;
        }
        if (activity instanceof DismissListener) {
            mOnDismissListener = (DismissListener) activity;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that clicks or dismissals arriving after detach are skipped by the null
        // checks.
        mListener = null;
        mOnDismissListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelable lets the back key close the dialog, which still reaches onDismiss.
        setCancelable(true);
    }

    @Override
    public AppCompatDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Bundle arguments = getArguments();

        // Arguments are required even when empty; a dialog shown without setArguments fails here.
        if (arguments == null) {
            throw new NullPointerException(CommonOptionDialog.class.getName() + " arguments should not be null");
        }

        //dialog content
        if (arguments.containsKey(TITLE_KEY)) {
            builder.setTitle(arguments.getString(TITLE_KEY));
        }
        if (arguments.containsKey(MESSAGE_KEY)) {
            builder.setMessage(arguments.getString(MESSAGE_KEY));
        }

        // dialog selections
        final String tag = getTag();
        if (arguments.containsKey(OPTIONS_KEY)) {
            String[] options = arguments.getStringArray(OPTIONS_KEY);
            // getInt returns 0 when CHECKED_ITEM_KEY is absent, so the first option is then
            // preselected. Tapping an item reports its index but does not close the dialog.
            builder.setSingleChoiceItems(options, arguments.getInt(CHECKED_ITEM_KEY), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Checked on every click, because onDetach can clear the listener while the
                    // dialog is still on screen.
                    if (mListener != null) {
                        mListener.onSelectAction(tag, which);
                    }
                }
            });
        }

        // configure buttons
        if (mListener != null) {
            //Configure buttons names
            String positiveText = mListener.onGetPositiveButtonText(tag);
            String negativeText = mListener.onGetNegativeButtonText(tag);
            // TextUtils.isEmpty covers both null and "", so either falls back to the platform OK
            // or Cancel string.
            if (TextUtils.isEmpty(positiveText)) positiveText = getString(android.R.string.ok);
            if (TextUtils.isEmpty(negativeText)) negativeText = getString(android.R.string.cancel);
            // Set OK button
            if (mListener.onGetPositiveButtonVisibility(tag)) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onPositiveAction(tag);
                    }
                });
            }
            // Set Cancel button
            if (mListener.onGetNegativeButtonVisibility(tag)) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onNegativeAction(tag);
                    }
                });
            }
        }

        AppCompatDialog appCompatDialog = builder.create();
        // A touch outside the dialog cancels it, which also leads to onDismiss.
        appCompatDialog.setCanceledOnTouchOutside(true);
        return appCompatDialog;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reported for every way the dialog closes, including after a button click or cancel.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDialogDismiss(getTag());
        }
    }

    @Override
    public String getBaseTag() {
        // Fixed tag base for this dialog type.
        return "common.option.dialog";
    }

    /**
     * Interface to manage action
     */
    public interface OptionListener {
        /**
         * Get Positive button text.
         * By default android.R.string.ok will be used if method returns empty text.
         *
         * @return Positive button text
         */
        String onGetPositiveButtonText(String tag);

        /**
         * Get Negative button text.
         * By default android.R.string.cancel will be used if method returns empty text.
         *
         * @return Negative button text
         */
        String onGetNegativeButtonText(String tag);

        /**
         * Get Negative button visibility state
         *
         * @return Current button visibility state
         */
        boolean onGetNegativeButtonVisibility(String tag);

        /**
         * Get Positive button visibility state
         *
         * @return Current button visibility state
         */
        boolean onGetPositiveButtonVisibility(String tag);

        /**
         * Action for item selection
         */
        void onSelectAction(String tag, int position);

        /**
         * Action for Positive resolution
         */
        void onPositiveAction(String tag);

        /**
         * Action for negative resolution
         */
        void onNegativeAction(String tag);
    }

    public interface DismissListener {
        void onDialogDismiss(String tag);
    }

    /**
     * Arguments builder for common option dialog
     */
    public static class ArgumentsBuilder {

        /**
         * Collects the arguments until build returns this same Bundle.
         */
        private Bundle mBundle;
        public ArgumentsBuilder() {
            mBundle = new Bundle();
        }

        public ArgumentsBuilder setTitle(String title) {
            mBundle.putString(TITLE_KEY, title);
            return this;
        }

        public ArgumentsBuilder setMessage(String message) {
            mBundle.putString(MESSAGE_KEY, message);
            return this;

        }

        /**
         * The index is stored even when items is null; build then drops the null array but keeps
         * the index.
         */
        public ArgumentsBuilder setSingleChoiceItems(int index, String[] items) {
            mBundle.putStringArray(OPTIONS_KEY, items);
            mBundle.putInt(CHECKED_ITEM_KEY, index);
            return this;
        }

        /**
         * Null-valued keys are removed through the key set's iterator. For example, setTitle(null)
         * leaves no TITLE_KEY, so onCreateDialog's containsKey check skips setTitle.
         */
        public Bundle build() {
            //Drop bundle keys with null values
            for (Iterator<String> i = mBundle.keySet().iterator(); i.hasNext(); ) {
                String key = i.next();
                if (mBundle.get(key) == null) {
                    i.remove();
                }
            }
            return mBundle;
        }
    }
}
