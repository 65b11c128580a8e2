/*
 * Clicks on filled widget frames. It always records the frame's widget, slot and size through
 * selectWidgetFrame, but opens the removal dialog only in edit mode.
 */
package com.sec.android.app.easylauncher;

import android.view.View;

class RemoveWidgetClickListener implements View.OnClickListener {
	final MainFragment mainFragment;
    RemoveWidgetClickListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

    @Override
    public void onClick(View view) {
    	mainFragment.selectWidgetFrame(view);
        
    	if(mainFragment.isEditing() == true){
    		mainFragment.dialogOpen = true;
            mainFragment.showRemoveWidgetDialog();
     	}
    }
}
