/*
 * Shows search hits as themed cards, each pairing a chapter title with a text part, and colors
 * every case-insensitive occurrence of the query. refreshAdapter replaces the list and the query
 * together and redraws everything. Each bind reapplies the cached color mode and sets a click
 * listener. A tap posts the item's position on the default EventBus.
 */
package com.torbelor.read.bookreader.adapter;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.bookreader.util.ColorMode;
import com.torbelor.read.bookreader.util.ConfigCache;
import com.torbelor.read.bookreader.util.ResourceUtils;
import com.torbelor.read.saxolib.parser.model.SpineTextPart;
import com.torbelor.read.ui.view.SaxoCardView;
import com.torbelor.read.ui.view.SaxoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchResultsViewHolder> {

    /**
     * Set only by refreshAdapter alongside the list, so the highlighting always uses the query
     * that produced the current results.
     */
    private String query;

    /**
     * A non-static inner class, so instances are created through an adapter instance, as
     * onBindViewHolder does.
     */
    public class SearchResultsItemClickedEvent {
        public SearchResultsItemClickedEvent(int position) {
            this.position = position;
        }

        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * In each pair, first is the chapter title and second is the matching text part, as
     * onBindViewHolder unpacks them.
     */
    private List<Pair<String, SpineTextPart>> spineSentenceList = new ArrayList<>();

    public static class SearchResultsViewHolder extends RecyclerView.ViewHolder {

        private SaxoCardView container;
        private SaxoTextView textTitle;
        private SaxoTextView textContent;
        private View separatorView;

        public SearchResultsViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.search_results_item);
            textTitle = itemView.findViewById(R.id.search_results_item_title);
            textContent = itemView.findViewById(R.id.search_results_item_text);
            separatorView = itemView.findViewById(R.id.search_results_separator);
        }

        public void setupSentenceView(SpineTextPart sentence, String chapterTitle, String query) {
            Resources r = itemView.getResources();

            // Colors are read from the cache on every bind, so a color mode change shows up when
            // rows are rebound.
            ColorMode colorMode = ConfigCache.getInstance().getColorMode();

            int textColor = ResourceUtils.INSTANCE.getColorByName(itemView.getContext(), colorMode.getTextColor());
            textTitle.setTextColor(textColor);
            textContent.setTextColor(textColor);
            separatorView.setBackgroundColor(ResourceUtils.INSTANCE.getColorByName(itemView.getContext(), colorMode.getSeparatorColor()));
            container.setCardBackgroundColor(ResourceUtils.INSTANCE.getColorByName(itemView.getContext(), colorMode.getColor()));

            // Matching runs on the trimmed string that is also displayed, so span offsets line up
            // with the shown text.
            String text = sentence.getText().trim();
            SpannableStringBuilder str = new SpannableStringBuilder(text);
            // The query is highlighted as literal text, not as a regular expression
            Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text);

            // Each non-overlapping match gets a span; for example, query "the" in "The other"
            // colors offsets 0 to 3 and 5 to 8.
            while (matcher.find()) {
                str.setSpan(new ForegroundColorSpan(r.getColor(R.color.saxoRed)), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textContent.setText(str);
            textTitle.setText(r.getString(R.string.reader_search_results_chapter_index, chapterTitle));
        }
    }

    @NonNull
    @Override
    public SearchResultsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_search_results_item, parent, false);
        return new SearchResultsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultsAdapter.SearchResultsViewHolder holder, int position) {
        // The same position indexes both halves of the pair, giving the text part and its chapter
        // title.
        holder.setupSentenceView(spineSentenceList.get(position).second, spineSentenceList.get(position).first, query);
        // The event carries the position as it was when this row was bound.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new SearchResultsAdapter.SearchResultsItemClickedEvent(position)));
    }

    @Override
    public int getItemCount() {
        return spineSentenceList.size();
    }

    public void refreshAdapter(List<Pair<String, SpineTextPart>> sentenceList, String query) {
        // A null list is ignored and leaves both the old results and the old query in place.
        if (sentenceList != null) {
            this.query = query;
            spineSentenceList.clear();
            spineSentenceList.addAll(sentenceList);
            // Redraws every row, which also rebinds the click listeners with fresh positions.
            notifyDataSetChanged();
        }
    }
}
