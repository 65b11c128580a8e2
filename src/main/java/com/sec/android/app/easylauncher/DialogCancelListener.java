/*
 * Cancel button of AppFragment's remove dialog: it clears isDialogOpen so saved state will not
 * reopen the dialog.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final AppFragment fragment;

    DialogCancelListener(AppFragment appFragment) {
        fragment = appFragment;
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        fragment.isDialogOpen = false;
        dialog.cancel();
    }
}
