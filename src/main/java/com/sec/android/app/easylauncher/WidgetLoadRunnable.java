/*
 * Runs on the thread started by startLoading and only sends an empty message to the provider's
 * handler, moving the work to that handler's thread.
 */
package com.sec.android.app.easylauncher;

import android.os.Message;

class WidgetLoadRunnable implements Runnable {
    final LocalWidgetProvider provider;

    WidgetLoadRunnable(LocalWidgetProvider localWidgetProvider) {
        this.provider = localWidgetProvider;
    }

    @Override
    public void run() {
        // obtainMessage takes a message from the shared pool instead of allocating one.
        Message message = this.provider.handler.obtainMessage();
        this.provider.handler.sendMessage(message);
    }
}
