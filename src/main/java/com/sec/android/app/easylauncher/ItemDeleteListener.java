/*
 * Drop callback for the delete drag started by a long press. It always ends delete-drag mode. Only
 * when the launcher's dispatchDrag returns true for the drop point does it call startEdit on the
 * stored editPosition and refresh the grid.
 */
package com.sec.android.app.easylauncher;

import android.util.Log;

class ItemDeleteListener implements DropListener {
	final MainFragment mainFragment;
	ItemDeleteListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	@Override
	public void onDropped(int dropX, int dropY) {
		if(mainFragment.appAdapter != null){
	        // Drag state is cleared before the drop is checked, so the grid redraws normally
	        // whether or not anything is deleted.
	        mainFragment.refreshItem(-1, false);
	        if(mainFragment.getLauncher().dispatchDrag(dropX, dropY)){
	            
	            Log.i("EasyLauncher.MainFragment", "delete  : " + mainFragment.editPosition);
	            mainFragment.appStore.startEdit(mainFragment.editPosition);
	            
	            //delete
	            mainFragment.appAdapter.notifyDataSetChanged();
	        }
		}
		
	}

	
}
