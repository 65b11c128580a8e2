/*
 * Removes the app at editPosition through startEdit, marks the help remove step as done, then
 * backs out through the launcher's onBackPressed.
 */
package com.sec.android.app.easylauncher;

class CloseAppsTask implements Runnable {

    final AppFragment fragment;
    CloseAppsTask(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        fragment.appsManager.startEdit(fragment.editPosition);
        fragment.getLauncher().setHelpRemoveDone(true);
        fragment.getLauncher().onBackPressed();
    }
}
