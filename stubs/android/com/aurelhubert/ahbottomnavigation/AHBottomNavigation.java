// Stand-in for the unserved AHBottomNavigation library (built on the unserved support design
// library): a row of tabs with icon and title, the current one in the accent colour.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { ALWAYS_SHOW }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = 0;
    private int accentColor = 0xFF000000;
    private int inactiveColor = 0xFF808080;

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The library's view takes items through a public addItem(AHBottomNavigationItem); here it is
     * package-private and takes a title and icon, so only AHBottomNavigationAdapter fills it.
     */
    void addItem(CharSequence title, Drawable icon) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setText(title);
        item.setCompoundDrawablesWithIntrinsicBounds(null, icon == null ? null : icon.mutate(), null, null);
        final int index = getChildCount();
        item.setOnClickListener(v -> setCurrentItem(index));
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        updateItems();
    }

    /** Selects the item, asking the listener first as a tap would; a listener's false keeps the old one. */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= getChildCount()) return;
        boolean wasSelected = position == currentItem;
        boolean allowed = tabSelectedListener == null || tabSelectedListener.onTabSelected(position, wasSelected);
        if (!allowed || wasSelected) return;
        currentItem = position;
        updateItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        updateItems();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        updateItems();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** Every item always shows its title, the one state the app uses. */
    public void setTitleState(TitleState state) {
    }

    public void hideBottomNavigation(boolean withAnimation) {
        moveTo(getHeight(), withAnimation);
    }

    public void restoreBottomNavigation(boolean withAnimation) {
        moveTo(0, withAnimation);
    }

    private void moveTo(float translationY, boolean withAnimation) {
        if (withAnimation) animate().translationY(translationY).start();
        else setTranslationY(translationY);
    }

    private void updateItems() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            int color = i == currentItem ? accentColor : inactiveColor;
            item.setTextColor(color);
            Drawable icon = item.getCompoundDrawables()[1];
            if (icon != null) icon.setTint(color);
        }
    }
}
