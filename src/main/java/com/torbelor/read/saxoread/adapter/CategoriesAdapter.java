/*
 * Shows a list of categories, each row loading its image with Glide, setting its title, and
 * passing taps to the listener given at construction. The adapter keeps its own list.
 * refreshAdapter diffs the current contents against a new list, replaces the contents, and then
 * sends only the changed positions to the RecyclerView.
 */
package com.torbelor.read.saxoread.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torbelor.read.core.net.model.responsemodel.Category;
import com.torbelor.read.saxoread.R;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until the first refresh.
     */
    private List<Category> categoryList = new ArrayList<>();
    private CategoriesAdapterClickListener clickListener;

    public CategoriesAdapter(CategoriesAdapterClickListener listener) {
        clickListener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_categories_item_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(categoryList.get(position));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public void refreshAdapter(List<Category> newCategories) {
        // A null list leaves the shown rows untouched, while an empty list removes them all.
        if(newCategories == null) {
            return;
        }
        // The diff runs before the swap because its callbacks read categoryList as the old list;
        // replacing it first would compare the new list with itself.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return categoryList.size();
            }

            @Override
            public int getNewListSize() {
                return newCategories.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows are matched by id and then compared with equals, so a category whose id is
                // kept but whose fields change is reported as changed rather than removed and
                // inserted.
                return categoryList.get(oldItemPosition).getId().equals(newCategories.get(newItemPosition).getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return categoryList.get(oldItemPosition).equals(newCategories.get(newItemPosition));
            }
        });
        categoryList.clear();
        categoryList.addAll(newCategories);
        // Dispatching after the swap makes the rebound rows read the new contents.
        diffResult.dispatchUpdatesTo(this);
    }

    public interface CategoriesAdapterClickListener {
        void onClick(Category category);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCategoryBackground;
        private TextView tvCategoryTitle;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ivCategoryBackground = itemView.findViewById(R.id.iv_category_background);
            tvCategoryTitle = itemView.findViewById(R.id.tv_category_title);
        }

        public void bind(Category category) {
            Glide.with(itemView.getContext())
                    .load(category.getImageUrl())
                    .into(ivCategoryBackground);
            tvCategoryTitle.setText(category.getTitle());
            // The listener is set on every bind so a tap reports the category now shown in this
            // recycled row.
            itemView.setOnClickListener(v -> clickListener.onClick(category));
        }
    }
}
