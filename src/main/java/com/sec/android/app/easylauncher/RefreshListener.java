/*
 * Content callback given to the launcher together with the delete drop listener. When content is
 * added, it marks editPosition as the adapter's drag position and rebuilds the grid views.
 */
package com.sec.android.app.easylauncher;

class RefreshListener implements ContentListener {
	final MainFragment mainFragment;
	RefreshListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

    @Override
    public void onContentAdded() {
    	 if(mainFragment.appAdapter != null)
    	       mainFragment.appAdapter.setDragPosition(mainFragment.editPosition);
    	       
    	 if(mainFragment.gridView != null)
    	         mainFragment.gridView.invalidateViews();
    }

    
}
