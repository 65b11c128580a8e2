/*
 * Clicks on empty widget frames. It records the frame's slot and size, then opens the widget list,
 * which receives them as the EditPosition and WidgetSize extras.
 */
package com.sec.android.app.easylauncher;

import android.view.View;

class WidgetListClickListener implements View.OnClickListener {
	final MainFragment mainFragment;
    WidgetListClickListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

    @Override
    public void onClick(View view) {
    	mainFragment.selectWidgetFrame(view);
        
    	mainFragment.openWidgetList(); 
    }
}
