/*
 * Moves keyboard focus out of the grid on any scroll callback that finds item 0 selected; scroll
 * state changes are ignored.
 */
package com.sec.android.app.easylauncher;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final MainFragment mainFragment;
	GridScrollListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// At the first item, focus moves from the grid to the light widget.
		if(mainFragment.gridView.getSelectedItemPosition() == 0) {
	            mainFragment.gridView.clearFocus();
	            // lightWidgetView is set only by updateWidgets when a light widget exists; without
	            // one, the grid still loses focus and nothing receives it here.
	            if ( mainFragment.lightWidgetView != null)
	            {
	            	mainFragment.lightWidgetView.requestFocus();
	            }
	         }
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
