/*
 * Shows a non-cancelable list of follow-up choices once a publication ends. newInstance stores the
 * Publication in the arguments, and onCreateDialog picks the audio or text choice array based on
 * it. A tap posts a Bus event on the default EventBus carrying the mapped Call and the
 * publication, then dismisses the dialog and, for most choices, finishes the host activity.
 * Subscribers elsewhere act on the posted Call.
 */
package com.torbelor.read.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.torbelor.read.saxolib.publication.model.Publication;
import com.torbelor.read.ui.R;
import com.torbelor.read.ui.bus.BaseBusModel;
import com.torbelor.read.ui.bus.CallBase;
import com.torbelor.read.ui.dialog.base.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog shown when a book ends, offering follow-up actions
 */
public class EndBookDialog extends BaseDialogFragment {

    /**
     * Position in the audio list that defineAudioSelection maps to OPEN_PREMIUM; it is the only
     * audio choice that finishes the activity.
     */
    private static final int AUDIO_ENDED_DIALOG_GO_TO_PREMIUM = 1;
    /**
     * Position in the text list that define maps to READ_AGAIN; it is the only text choice that
     * leaves the activity open.
     */
    private static final int EPUB_ENDED_READ_AGAIN_POSITION = 4;

    /**
     * Creates a new dialog instance
     *
     * @param publication Publication data
     */
    public static EndBookDialog newInstance(Publication publication) {
        final EndBookDialog fragment = new EndBookDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("publication.data.key", publication);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Publication publication = args.getParcelable("publication.data.key");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        
        // dismiss does not stop the build: the rest still runs with a null publication and the
        // text list, and a later tap just dismisses again.
        if (publication == null) {
            dismiss();
        }
        
        // An audiobook gets its own choice array; a missing or non-audio publication gets the
        // default list.
        int listLayout = publication != null && publication.isAudioBook() ? R.array.finish_choice_list_audio : R.array.finish_choice_list;
        String[] finishChoiceList = getResources().getStringArray(listLayout);
        ListAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, finishChoiceList);

        // Passing -1 means no entry starts checked.
        alertDialog.setSingleChoiceItems(adapter, -1, (dialog, position) -> {
            if (publication != null) {
                if (publication.isAudioBook()) {
                    // Audio positions are translated by defineAudioSelection, not matched against
                    // the enum positions. Example: position 0 gives REVIEW, not ADD_TO_FINISHED.
                    EventBus.getDefault().post(new Bus<>(Bus.Call.defineAudioSelection(position), publication));
                } else {
                    // Text positions are matched on Call.position, so a position above 6 throws
                    // from define before anything is posted.
                    EventBus.getDefault().post(new Bus<>(Bus.Call.define(position), publication));
                }
                // The event is always posted, but dismissing and finishing happen only while the
                // fragment is still attached, which keeps getActivity usable.
                if (isAdded()) {
                    dismiss();
                    if (publication.isAudioBook()) {
                        // Example: audio position 1 posts OPEN_PREMIUM and finishes the activity;
                        // position 0 posts REVIEW and the activity stays.
                        if (position == AUDIO_ENDED_DIALOG_GO_TO_PREMIUM) {
                            getActivity().finish();
                        }
                    } else if (position != EPUB_ENDED_READ_AGAIN_POSITION) {
                        getActivity().finish();
                    }
                }
            } else {
                dismiss();
            }
        });

        Dialog dialog;
        if (publication != null && publication.isAudioBook()) {
            // The audio dialog uses a custom title view. The text dialog instead asks for no
            // title, after create() but before show(), while the window feature can still be
            // requested.
            alertDialog.setCustomTitle(getLayoutInflater().inflate(R.layout.end_book_dialog_title, null));
            dialog = alertDialog.create();
        } else {
            dialog = alertDialog.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        //Disable tap outside item
        dialog.setCanceledOnTouchOutside(false);
        // Back press and outside touches are disabled on both the dialog and the fragment, so only
        // picking a choice closes it.
        dialog.setCancelable(false);
        dialog.show();
        this.setCancelable(false);
        return dialog;
    }

    @Override
    public String getBaseTag() {
        return "end.book.dialog.tag";
    }

    /**
     * Bus for communication with EventBus
     */
    public static class Bus<T> extends BaseBusModel<T, Bus.Call> {

        /**
         * The varargs data, here the publication, is handed to BaseBusModel together with the
         * call.
         */
        private Bus(Call call, T... data) {
            super(call, data);
        }

        @Override
        public Call getCall() {
            return super.getCall();
        }

        /**
         * Calls for EventBus
         */
        public enum Call implements CallBase {
            ADD_TO_FINISHED(0),
            REMOVE_BOOK(1),
            BACK_TO_SHELF(2),
            OPEN_PREMIUM(3),
            READ_AGAIN(4),
            REVIEW(5),
            SHARE(6);

            /**
             * Index of this action in the text choice list; define matches tapped positions
             * against it.
             */
            private int position;

            Call(int position) {
                this.position = position;
            }

            /**
             * Define current option
             *
             * @param position  Event position
             * @return Event type
             */
            public static Call define(int position) {
                // Linear search over the seven constants; each position value is distinct, so at
                // most one matches.
                for (Call call : Call.values()) {
                    if (call.position == position) {
                        return call;
                    }
                }
                throw new RuntimeException("No match found while obtaining option type.");
            }

            /**
             * The audio list has its own ordering, so its positions map here rather than through
             * define.
             */
            public static Call defineAudioSelection(int position) {
                if (position == 0) {
                    return REVIEW;
                } else if (position == 1) {
                    return OPEN_PREMIUM;
                }
                // Every other position, even one out of range, becomes READ_AGAIN instead of
                // throwing.
                return READ_AGAIN;
            }

        }

    }
}
