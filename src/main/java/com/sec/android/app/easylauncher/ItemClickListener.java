/*
 * Sends the Launcher to the page matching a drawer row index, 0 to 5, when that row is tapped.
 */
package com.sec.android.app.easylauncher;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final DrawerAdapter adapter;
	final int position;

	ItemClickListener(DrawerAdapter drawerAdapter, int pos)
	{

		this.adapter = drawerAdapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v)
	{
		((Launcher)adapter.context).goToPage(position);
	}
}
