/*
 * Forwards every adapter data change to the CustomViewPager by calling its dataSetChanged.
 */
package com.sec.android.app.easylauncher;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

    PagerDataObserver(CustomViewPager pager)
    {
    	this.pager = pager;
    }
	final CustomViewPager pager;
    @Override
    public void onChanged()
    {
        pager.dataSetChanged();
    }
}
