/*
 * Supplies the three sell tabs (for sale, awaiting, sold) to a ViewPager, creating all three
 * fragments up front and titling each page from its SellTabType.
 */
package com.torbelor.read.saxoread.ui.sell.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torbelor.read.saxoread.ui.sell.SellTabFragment;
import com.torbelor.read.saxoread.ui.sell.model.SellTabType;

import java.util.ArrayList;
import java.util.List;

public class SellTabsPagerAdapter extends FragmentStatePagerAdapter {

	private final Context ctx;
	private List<Fragment> fragments;

	public SellTabsPagerAdapter(@NonNull FragmentManager fm, Context ctx) {
		super(fm);

		this.ctx = ctx;

		this.fragments = new ArrayList<>();

		// The order here fixes which fragment each position shows, while titles are looked up
		// separately by position through SellTabType, so the two orderings have to agree.
		this.fragments.add(SellTabFragment.newInstance(SellTabType.SELL_TAB_FOR_SALE));
		this.fragments.add(SellTabFragment.newInstance(SellTabType.SELL_TAB_AWAITING));
		this.fragments.add(SellTabFragment.newInstance(SellTabType.SELL_TAB_SOLD));
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {

		return this.fragments.get(position);
	}

	@Override
	public int getCount() {

		return this.fragments.size();
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {

		SellTabType sellTabType = SellTabType.Companion.from(position);
		// A position with no matching tab type yields an empty title rather than null.
		return sellTabType != null ? ctx.getString(sellTabType.getTitleId()) : "";
	}
}
