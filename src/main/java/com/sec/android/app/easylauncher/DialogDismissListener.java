/*
 * Clears AppFragment's isDialogOpen whenever the remove dialog is dismissed, however it closes.
 */
package com.sec.android.app.easylauncher;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final AppFragment fragment;

    DialogDismissListener(AppFragment appFragment) {
        fragment = appFragment;
    }

    @Override public void onDismiss(DialogInterface dialogInterface) {
        fragment.isDialogOpen = false;
    }
}
