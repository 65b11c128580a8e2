/*
 * Restates the three ViewPager.OnPageChangeListener callbacks for page selection, scrolling and
 * scroll-state changes.
 */
package com.sec.android.app.easylauncher;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
	public void onPageSelected(int position);
	public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels);
	public void onPageScrollStateChanged (int state);
}
