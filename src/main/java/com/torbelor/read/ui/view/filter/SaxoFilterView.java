/*
 * Horizontal strip of equally weighted filter chips built from a set of FilterItems. apply
 * rebuilds the strip: each chip is tagged with its item and selected to match its checked state,
 * with fixed spacers between chips. A click toggles the tapped item, deselects any other selected
 * chip, and posts a FilterBus FILTER_CHANGE with the tapped id. A click on the only checked chip
 * is ignored, and all clicks are ignored while the strip is locked.
 */
package com.torbelor.read.ui.view.filter;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;

import com.torbelor.read.ui.R;
import com.torbelor.read.ui.view.SaxoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SaxoFilterView extends LinearLayout implements View.OnClickListener {

    private List<TextView> filterViewsList;
    private boolean isLocked;

    public SaxoFilterView(Context context) {
        super(context);
        filterViewsList = new ArrayList<>();
        init();
    }

    public SaxoFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filterViewsList = new ArrayList<>();
        init();
    }

    public SaxoFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        filterViewsList = new ArrayList<>();
        init();
    }

    public SaxoFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        filterViewsList = new ArrayList<>();
        init();
    }

    @Override
    public void onClick(View filterView) {
        // Only views tagged with a FilterItem are handled.
        if (filterView.getTag() instanceof FilterItem) {
            if (isLocked) return;
            FilterItem filterModel = (FilterItem) filterView.getTag();
            // Tapping the single checked chip does nothing and posts no event, so a one-selection
            // strip never becomes empty through a click.
            if (isLastSelection() && filterModel.isChecked())
                return;
            // The toggled state returned by switchState becomes the chip's selected state, so the
            // selector drawable matches the item.
            filterView.setSelected(filterModel.switchState());
            filterView.setTag(filterModel);
            String selectedFilterId = filterModel.getId();
            deselectOtherViews(selectedFilterId);
            // Posted for every accepted click, whether the tap turned the chip on or off.
            EventBus.getDefault().post(new FilterBus<>(FilterBus.Call.FILTER_CHANGE, selectedFilterId));
        }
    }

    public void lockFilters(boolean lock) {
        isLocked = lock;
    }

    /**
     * The set's iteration order fixes the chip order from left to right.
     */
    public void apply(Set<FilterItem> filterSet) {
        removeAllViews();
        filterViewsList.clear();
        for (FilterItem filter : filterSet) {
            // The child count is zero only before the first chip, so three items give chip, space,
            // chip, space, chip.
            if (getChildCount() != 0)
                attachSpace();
            attachFilterView(filter);
        }
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.general_margin);
        setPadding(padding, padding, padding, padding);
    }

    private void attachFilterView(FilterItem filterItem) {
        int padding = getResources().getDimensionPixelSize(R.dimen.general_small_margin);
        TextView filterView = new SaxoTextView(getContext());
        // setForceDarkAllowed exists only from API 29, and turning it off keeps chips out of
        // automatic dark theming.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            filterView.setForceDarkAllowed(false);

        filterView.setText(filterItem.getTitle());
        filterView.setPadding(padding, padding, padding, padding);
        filterView.setBackgroundResource(R.drawable.saxo_filter_selector);
        filterView.setTextColor(ContextCompat.getColorStateList(getContext(),
                R.color.saxo_filter_text_selector));
        filterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.text_size_XS));
        filterView.setGravity(Gravity.CENTER);
        // A zero width with weight 1 splits the strip's width equally among the chips.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;
        addView(filterView);
        // This replaces the default layout params that addView assigned.
        filterView.setLayoutParams(params);
        filterView.setTag(filterItem);
        filterView.setOnClickListener(this);
        filterView.setSelected(filterItem.isChecked());
        filterViewsList.add(filterView);
    }

    private void attachSpace() {
        Space space = new Space(getContext());
        addView(space);
        // The Space has layout params only after addView assigns defaults, so its width is set
        // afterwards.
        space.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.general_margin);
    }

    /**
     * Counts checked items through the chips' tags rather than view selection, and spacers without
     * a tag are skipped.
     */
    private boolean isLastSelection() {
        int selectedNumber = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView == null)
                continue;
            if (childView.getTag() instanceof FilterItem) {
                if (((FilterItem) childView.getTag()).isChecked()) {
                    selectedNumber++;
                }
            }
        }

        // True only for exactly one; zero or several checked items give false.
        return selectedNumber == 1;
    }

    private void deselectOtherViews(String selectedId) {
        for (TextView view : filterViewsList) {
            FilterItem currentFilterItem = (FilterItem) view.getTag();
            // Chips are matched by item id, so any chip whose id equals the tapped id is left
            // alone.
            if (!selectedId.equals(currentFilterItem.getId())) {
                // Only selected chips are toggled, because switchState on an unselected chip would
                // check it.
                if (view.isSelected()) {
                    view.setSelected(currentFilterItem.switchState());
                    view.setTag(currentFilterItem);
                }
            }
        }
    }
}
