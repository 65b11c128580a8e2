/*
 * Forwards a drawer checkbox change for one fixed row to the Launcher, which shows or hides that
 * page; the adapter's context must be a Launcher.
 */
package com.sec.android.app.easylauncher;

import android.util.Log;
import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final DrawerAdapter adapter;
	final int position;
	CheckChangeListener(DrawerAdapter drawerAdapter, int pos) {
		adapter = drawerAdapter;
		this.position= pos;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.e("DrawerAdapter", "position:  " + position+ " v:" + buttonView + " value: "+isChecked);

		((Launcher)adapter.context).setPageShow(position, isChecked);

	}

}
