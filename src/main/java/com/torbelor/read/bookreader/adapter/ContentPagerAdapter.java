/*
 * Feeds the content pager from a caller-built fragment list and gives its two pages localized
 * titles, table of contents first and highlights second.
 */
package com.torbelor.read.bookreader.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torbelor.read.bookreader.R;

import java.util.List;

public class ContentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The count is fixed at 2 whatever the list size, so the list must hold at least two
     * fragments.
     */
    private static final int PAGE_COUNT = 2;
    private String mTabTitles[];
    private List<Fragment> mFragments;

    public ContentPagerAdapter(List<Fragment> fragments, Context context, FragmentManager
            fragmentManager) {
        super(fragmentManager);
        mFragments = fragments;
        // The title order must match the fragment order, because the same position indexes both
        // arrays.
        mTabTitles = new String[]{context.getString(R.string.Table_of_Content), context.getString(R.string.highlights_content_title)};
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instance as is; an index past the list size throws instead of
        // creating a fragment.
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles[position];
    }

}
