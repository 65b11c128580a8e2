package com.sec.android.app.easylauncher;

import android.support.v4.view.ViewPager;

/**
 * Callbacks for page selection, scroll progress and scroll-state changes.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
	public void onPageSelected(int params);
	public void onPageScrolled (int arg0, float arg1, int arg2);
	public void onPageScrollStateChanged (int params);
}
