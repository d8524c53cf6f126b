/*
 * Feeds ViewPager pages from the fragment list given at construction. Page order and page count
 * follow that list directly.
 */
package com.zalvivex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 中的 Fragment 页面
 */
public class MyFragmentAdater extends FragmentPagerAdapter {
	/**
	 * The caller's list itself is stored, not a copy, so getCount reflects its current size.
	 */
	private ArrayList<Fragment> fragments;

	public MyFragmentAdater(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
