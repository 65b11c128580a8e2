/*
 * Posted by refreshGrid onto the grid's queue. It tells the adapter its data changed and is
 * skipped if release has already cleared the adapter.
 */
package com.sec.android.app.easylauncher;

class NotifyDataSetChangedRunnable implements Runnable {
	final MainFragment mainFragment;
	NotifyDataSetChangedRunnable(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	@Override
	public void run() {
		if (mainFragment.appAdapter != null) {
			mainFragment.appAdapter.notifyDataSetChanged();
		}
	}
}
