/*
 * Shows a book's chapter list and returns the chosen chapter index to the calling activity.
 * newInstance packs the book ID, the selected chapter and the NavPoint list into arguments, and
 * onCreate reads them back. Once the view is configured, syncData passes the stored list through
 * loaded, which builds the display titles and a TOCAdapter. Tapping a row sets an OK result with
 * that row's position and finishes the activity, and onResume scrolls to the selected chapter.
 */
package com.torbelor.read.bookreader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.bookreader.fragment.base.ReadListFragment;
import com.torbelor.read.bookreader.util.ColorMode;
import com.torbelor.read.saxolib.parser.BookParserUtils;
import com.torbelor.read.saxolib.parser.model.NavPoint;

import java.util.ArrayList;
import java.util.List;

public class TableOfContentFragment extends ReadListFragment implements BookParserUtils.NavPointsLoaderListener {

    /**
     * -1 means no chapter is selected; it controls both the scroll in onResume and the selection
     * state drawn by the adapter.
     */
    private int mTocPosition = -1;
    private List<NavPoint> points = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String bookId;

    public static TableOfContentFragment newInstance(String bookId, int selectedChapterPosition, ArrayList<NavPoint> navPoints) {
        TableOfContentFragment fragment = new TableOfContentFragment();
        Bundle args = new Bundle();
        args.putInt("selected_chapter_position", selectedChapterPosition);
        args.putString("bookId", bookId);
        args.putParcelableArrayList("bookNavPoints", navPoints);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mTocPosition = bundle.getInt("selected_chapter_position");
        bookId = bundle.getString("bookId");
        // loaded iterates this list directly, so the arguments must include it.
        points = bundle.getParcelableArrayList("bookNavPoints");
    }

    @Override
    protected void syncData() {
        loaded(points);
    }

    @Override
    protected void onConfigure(View view) {
        super.onConfigure(view);
        syncData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before the list view exists. Scrolling only brings the
        // chapter into view; highlighting it is left to the adapter.
        if (recyclerView != null && mTocPosition != -1) {
            recyclerView.scrollToPosition(mTocPosition);
        }
    }

    /**
     * As the NavPointsLoaderListener callback, this can also replace points with a loader's
     * result. Titles are rebuilt from scratch, and any entry whose level is above 0 gets a
     * two-space indent, so level 1 "Part A" and level 2 "Part A" both become "  Part A".
     */
    @Override
    public void loaded(List<NavPoint> points) {
        this.points = points;
        titles.clear();
        for (NavPoint point : points) {
            String title = point.getTitle();
            if (point.getLevel() > 0)
                title = "  " + title;
            titles.add(title);
        }

        // An empty list shows the no-content state and sets no new adapter.
        if (!points.isEmpty()) {
            TOCAdapter adapter = new TOCAdapter(titles, mTocPosition);
            recyclerView.setAdapter(adapter);
        } else {
            showNoContent(true);
        }
    }

    class TOCAdapter extends RecyclerView.Adapter<TOCAdapter.ViewHolder> {
        private List<String> mTOCTitles;
        private int mSelectedChapterPosition;

        /**
         * Keeps the titles list by reference, so a later rebuild by loaded shows up on the next
         * bind.
         */
        TOCAdapter(List<String> tocTitles, int selectedPosition) {
            mTOCTitles = tocTitles;
            mSelectedChapterPosition = selectedPosition;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = (TextView) LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_toc, parent, false);
            return new ViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.tocTitleView.setText(mTOCTitles.get(position));
            // In night mode the selected row turns saxoRed and all others saxoBlack20, and with -1
            // no row matches. In other modes the selected state is updated only when a chapter is
            // selected.
            if (colorMode == ColorMode.NIGHT) {
                holder.tocTitleView.setTextColor(ContextCompat.getColor(getActivity(), position != mSelectedChapterPosition ?
                        R.color.saxoBlack20 : R.color.saxoRed));
            } else if (mSelectedChapterPosition != -1) {
                holder.tocTitleView.setSelected(position == mSelectedChapterPosition);
            }

            holder.tocTitleView.setOnClickListener(v -> {
                // Uses the holder's current position, which is also sent as
                // selected_chapter_position for the caller to open.
                mSelectedChapterPosition = holder.getAdapterPosition();
                Intent intent = new Intent();
                intent.putExtra("selected_chapter_position", mSelectedChapterPosition);
                intent.putExtra("type", "chapter_selected");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            });
        }

        @Override
        public int getItemCount() {
            return mTOCTitles.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tocTitleView;

            ViewHolder(TextView textView) {
                super(textView);
                tocTitleView = textView;
            }
        }
    }
}
