/*
 * Shows P2PProduct rows for the sell screen, each in a SellBookViewHolder that forwards clicks to
 * the listener given at construction. refreshAdapter diffs each incoming list against the
 * adapter's own copy and dispatches only the changed positions.
 */
package com.torbelor.read.saxoread.ui.sell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelor.read.saxolib.publication.model.P2PProduct;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.sell.viewholder.SellBookViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This is adapter class that holds the bookList and binds it
 * to the view holders.
 */

public class SellBooksAdapter extends RecyclerView.Adapter {

	private List<P2PProduct> booksList = new ArrayList<>();
	private ISellBooksClickEventsListener listener;

	public SellBooksAdapter(ISellBooksClickEventsListener listener) {
		this.listener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_sell_book_item_layout, parent, false);
		return new SellBookViewHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		((SellBookViewHolder) holder).bind(booksList.get(position));
	}

	@Override
	public int getItemCount() {
		return booksList.size();
	}

	public void refreshAdapter(List<P2PProduct> resultsList) {
		// A null list leaves the current rows in place, while an empty list removes them all.
		if (resultsList == null) {
			return;
		}

		/**
		 * Diff util callback to update an item individually whenever there is an update in the bookList
		 */

		DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
			@Override
			public int getOldListSize() {
				return booksList.size();
			}

			@Override
			public int getNewListSize() {
				return resultsList.size();
			}

			@Override
			public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
				// Rows match by equals, and matched rows are rebound only when their authors
				// differ.
				return (booksList.get(oldItemPosition).equals(resultsList.get(newItemPosition)));
			}

			@Override
			public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
				return (booksList.get(oldItemPosition).getAuthor()
						.equals(resultsList.get(newItemPosition).getAuthor()));
			}
		});

		// Clearing must come after calculateDiff, because the callback reads booksList as the old
		// list; e.g. old [A, B] and new [B, C] dispatch a removal of A and an insertion of C.
		booksList.clear();
		booksList.addAll(resultsList);
		diffResult.dispatchUpdatesTo(this);
	}
}
