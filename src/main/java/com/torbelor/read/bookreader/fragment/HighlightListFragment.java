/*
 * Lists a book's stored highlights and lets the user open one in the reader, edit its note or
 * delete it. newInstance puts the book ID in the arguments. Once the list view is configured,
 * syncData asks HighlightsManager for that book's highlights, which come back as a map of Integer
 * keys to lists, and flattens every list into one for HighlightAdapter. Tapping a highlight's text
 * returns its ID, rangy and spine position as an OK result and finishes the activity. Deleting
 * removes the row locally and posts a RemoveData event, while note edits update the row at once
 * and are saved through the DAO on the IO scheduler.
 */
package com.torbelor.read.bookreader.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.bookreader.fragment.base.ReadListFragment;
import com.torbelor.read.bookreader.model.RemoveData;
import com.torbelor.read.bookreader.util.ColorMode;
import com.torbelor.read.bookreader.util.HighlightsManager;
import com.torbelor.read.bookreader.util.ReaderUIUtil;
import com.torbelor.read.bookreader.util.ReaderUtil;
import com.torbelor.read.bookreader.view.UnderlinedTextView;
import com.torbelor.read.core.utils.TimeFormatUtils;
import com.torbelor.read.saxolib.entity.HighlightEntity;
import com.torbelor.read.saxolib.ormlite.DatabaseHelper;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HighlightListFragment extends ReadListFragment {
    /**
     * Set only when a load returns at least one highlight; it is used only from row clicks, which
     * exist only after it is set.
     */
    private HighlightAdapter mHighlightAdapter;
    private String bookId;
    /**
     * Keeps the map from the last load. The adapter works on a separate flattened list, so
     * deleting a row does not remove the entry from this map.
     */
    private Map<Integer, List<HighlightEntity>> highlightsMap = new HashMap<>();
    /**
     * Created in onCreate and disposed in onDestroy; the load subscription and each note save are
     * added to it so they end with the fragment.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Passed to the adapter to format each highlight's date.
     */
    private TimeFormatUtils timeFormatUtils = new TimeFormatUtils();

    public HighlightListFragment() {
    }

    /**
     * Stores bookId under the "bookId" key that onCreate reads back. Arguments set here are kept
     * when the system recreates the fragment.
     */
    public static HighlightListFragment newInstance(String bookId) {
        HighlightListFragment fragment = new HighlightListFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; the book ID chooses which highlights
        // getAllHighLights loads.
        bookId = bundle.getString("bookId");
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void syncData() {
        getAllHighLights();
    }

    @Override
    protected void onConfigure(View view) {
        super.onConfigure(view);
        // Loads right after the base configuration of the view has run.
        syncData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids disposing a container a second time.
        if (!compositeDisposable.isDisposed()) compositeDisposable.dispose();
    }

    /**
     * Opens a note editor without a title bar, pre-filled with the current note. Saving goes to
     * handleSaveNoteClicked with the same entity and row position.
     */
    private void showEditNoteDialog(final HighlightEntity highlightEntity, final int adapterPosition) {
        final Dialog dialog = new Dialog(getActivity(), R.style.EditNoteDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_notes);
        dialog.show();
        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("", ""));
        EditText editText = dialog.findViewById(R.id.note_edit_text);

        String note = highlightEntity.getNote();
        if (!TextUtils.isEmpty(note)) {
            editText.setText(note);
            // Puts the cursor after the last character; for example, a 12-character note gets
            // selection index 12.
            editText.setSelection(note.length());
        }
        dialog.findViewById(R.id.note_save_button).setOnClickListener(v -> handleSaveNoteClicked(dialog, highlightEntity, adapterPosition));
    }

    /**
     * The entity changes and the row is redrawn before the database write, so the list shows the
     * new note while the save is still running.
     */
    private void handleSaveNoteClicked(Dialog dialog, final HighlightEntity highlightEntity, int adapterPosition) {
        EditText editText = dialog.findViewById(R.id.note_edit_text);
        highlightEntity.setNote(editText.getText().toString());
        mHighlightAdapter.notifyItemChanged(adapterPosition);

        // createOrUpdate runs on the IO scheduler, off the main thread. The subscribe has no
        // callbacks, and updateHighlight prints any SQLException itself, so the stream completes
        // normally either way.
        compositeDisposable.add(
                Completable.fromAction(() -> updateHighlight(highlightEntity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe());
        dialog.dismiss();
    }

    private void updateHighlight(HighlightEntity entity) {
        try {
            DatabaseHelper.getInstance().getHighlightEntityDao().createOrUpdate(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered to this fragment finishes the host activity, whatever the request
        // or result code.
        getActivity().finish();
    }

    private void getAllHighLights() {

        // The observer's Disposable joins compositeDisposable, so onDestroy also stops a load that
        // is still running.
        HighlightsManager.getRangyHighlight(bookId, new SingleObserver<Map<Integer, List<HighlightEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(Map<Integer, List<HighlightEntity>> highlightEntities) {
                highlightsMap = highlightEntities;

                // Joins the lists in the order the map returns its values; for example, lists of 2
                // and 3 highlights give a five-row list.
                List<HighlightEntity> highlightEntityList = new ArrayList<>();
                for (List<HighlightEntity> entities : highlightEntities.values()) {
                    highlightEntityList.addAll(entities);
                }

                // An empty result and a failed load both end in the no-content state rather than
                // in an adapter.
                if (!highlightEntityList.isEmpty()) {
                    mHighlightAdapter = new HighlightAdapter(timeFormatUtils, highlightEntityList);
                    recyclerView.setAdapter(mHighlightAdapter);
                } else {
                    showNoContent(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                showNoContent(true);
            }
        });
    }

    /**
     * Adapter over the flattened highlight list; deletes remove entries from that list in place.
     */
    class HighlightAdapter extends RecyclerView.Adapter<HighlightAdapter.ViewHolder> {
        private List<HighlightEntity> mHighlightList;
        private TimeFormatUtils timeFormatUtils;

        HighlightAdapter(TimeFormatUtils timeFormatUtils, List<HighlightEntity> list) {
            this.timeFormatUtils = timeFormatUtils;
            mHighlightList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_highlight, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final HighlightEntity entity = mHighlightList.get(position);
            // The content is trimmed and parsed as HTML before display; the highlight's colour is
            // applied to the same view further down.
            holder.txtHighlightText.setText(ReaderUtil.fromHtml(entity.getContent().trim()));
            holder.txtHighLightTime.setText(timeFormatUtils.toHighlightItemDateFormat(entity.getDate()));
            final String note = entity.getNote();

            // A null or empty note shows blank text; a non-empty one is inserted into the
            // note_hint_text format string.
            if (note != null && note.length() > 0) {
                holder.txtHighLightNote.setText(String.format(Locale.getDefault(),
                        getString(R.string.note_hint_text), note));
            } else {
                // The text is cleared because holders are reused, and a recycled row would
                // otherwise keep the previous highlight's note.
                holder.txtHighLightNote.setText("");
            }

            ReaderUIUtil.setBackColorToTextView(holder.txtHighlightText, entity);

            final FragmentActivity activity = getActivity();
            // The extras and RESULT_OK tell the caller which highlight to go to before the
            // activity closes.
            holder.txtHighlightText.setOnClickListener(v -> {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("highlight_selected_position", entity.getHighlightId());
                resultIntent.putExtra("highlight_rangy", entity.getRangy());
                resultIntent.putExtra("highlight_selected_file", entity.getSpinePosition());
                resultIntent.putExtra("type", "highlight_selected");
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            });

            holder.txtHighLightNote.setOnClickListener(v -> {
                // Reads the holder's current position instead of the bound one, because deletions
                // above this row shift it after binding.
                int adapterPosition = holder.getAdapterPosition();
                showEditNoteDialog(entity, adapterPosition);
            });

            // Only night mode overrides the three text colours; in other modes they stay as the
            // layout set them.
            if (colorMode == ColorMode.NIGHT) {
                holder.txtHighlightText.setTextColor(ContextCompat.getColor(activity, R.color.saxoBlack20));
                holder.txtHighLightNote.setTextColor(ContextCompat.getColor(activity, R.color.saxoBlack20));
                holder.txtHighLightTime.setTextColor(ContextCompat.getColor(activity, R.color.saxoBlack20));
            }

            holder.delete.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                // Removes the entity by object rather than by index, then reports the old position
                // removed and asks for the following rows to be rebound.
                mHighlightList.remove(entity);
                notifyItemRemoved(adapterPosition);
                notifyItemRangeChanged(adapterPosition, mHighlightList.size());
                // Subscribers on the default EventBus receive the removed entity; when the last
                // row is gone, the no-content state is shown.
                EventBus.getDefault().post(new RemoveData(entity));
                if (mHighlightList.isEmpty())
                    showNoContent(true);
            });

            holder.editNote.setOnClickListener(v -> {
                // show edit note dialog
                int adapterPosition = holder.getAdapterPosition();
                showEditNoteDialog(entity, adapterPosition);
            });
        }

        @Override
        public int getItemCount() {
            return mHighlightList.size();
        }

        /**
         * Holds the five views of one item_highlight row, looked up once when the row is inflated.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            UnderlinedTextView txtHighlightText;
            TextView txtHighLightTime;
            TextView txtHighLightNote;
            ImageView delete;
            ImageView editNote;

            private ViewHolder(View itemView) {
                super(itemView);
                txtHighlightText = itemView.findViewById(R.id.txt_highlight_text);
                txtHighLightTime = itemView.findViewById(R.id.txt_highlight_time);
                txtHighLightNote = itemView.findViewById(R.id.txt_highlight_note);
                delete = itemView.findViewById(R.id.delete_note_icon);
                editNote = itemView.findViewById(R.id.edit_note_icon);
            }
        }
    }
}
