/*
 * Reloads the widget picker after a broadcast. If loading the widgets fails the picker closes;
 * otherwise its adapter redraws the list.
 */
package com.sec.android.app.easylauncher;

class ReceiverUpdateTask implements Runnable {
    final WidgetListReceiver receiver;

    ReceiverUpdateTask(WidgetListReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (!this.receiver.activity.loadWidgets()) {
            this.receiver.activity.finish();
        } else if (this.receiver.activity.adapter != null) {
            this.receiver.activity.adapter.notifyDataSetChanged();
        }
    }
}
