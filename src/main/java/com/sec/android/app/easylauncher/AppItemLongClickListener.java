/*
 * Starts a drag-to-delete on a long press, but only when the adapter allows dragging that cell and
 * the launcher is in neither edit mode nor help mode. It puts the launcher into delete-drag mode,
 * hands it the view to drag, and registers the fragment's drop and content callbacks. editPosition
 * records which cell is being dragged.
 */
package com.sec.android.app.easylauncher;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class AppItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final MainFragment mainFragment;
	AppItemLongClickListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Log.i("EasyLauncher.MainFragment", "onItemLongClick position : " + position);
		
		if(mainFragment.appAdapter.canDrag(view, position) && 
				mainFragment.isEditing() == false && !mainFragment.getLauncher().isHelpMode()){
		    view.setAlpha(1f);
		    
		    mainFragment.editPosition = position;
		    // For a container cell, the first child is dragged instead of the whole cell.
		    View dragView = (view instanceof ViewGroup)? ((ViewGroup) view).getChildAt(0) : view;
		    // A drag position of -1 clears any earlier drag marker in the adapter; true switches
		    // the launcher into delete-drag mode before the drag view is created.
		    mainFragment.refreshItem(-1, true);
		    
		    mainFragment.getLauncher().createDragView(dragView);
		    mainFragment.getLauncher().setDragListeners(mainFragment.deleteListener, mainFragment.refreshCallback);        
		    // The AdapterView is told the long press was not consumed only when a drag has
		    // started. A declined long press returns true instead.
		    return false;
		}        
		
		
		return true;
	}
}
