/*
 * Acts on the contact widget's help result, but only once the fragment's guide overlay exists.
 * Success leaves edit mode and marks the help removal as done; failure, or a missing
 * "result_success" extra, sends edit mode again and shows the first add-contact step.
 */
package com.sec.android.app.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class HelpResultReceiver extends BroadcastReceiver {
	final ContactFragment fragment;
	HelpResultReceiver(ContactFragment contactFragment) {
		fragment = contactFragment;
	}
		@Override
		public void onReceive(Context context, Intent intent) {

			if("android.action.easymodecontactswidget.HELP_RESULT".equals(intent.getAction())){
				if(fragment.guideOverlay != null){
					boolean helpResult = intent.getBooleanExtra("result_success", false);
					if(ContactFragment.isDebugBuild)
						Log.d("EasyLauncher.ContactFragment", "mReceiver:helpResult changes value:-"+helpResult);
					if(helpResult){
						fragment.sendContactEditBroadcast(false);
						fragment.getLauncher().setHelpRemoveDone(true);
					} else {
						fragment.sendContactEditBroadcast(true);
						fragment.guideOverlay.showAddContactStep1();
					}
				}
			}
		}
	}
