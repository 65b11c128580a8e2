package com.sec.android.app.easylauncher;

class WidgetDeleteThread extends Thread {
    final LocalWidgetProvider provider;
    final int widgetId;

    WidgetDeleteThread(LocalWidgetProvider localWidgetProvider, String threadName) {
        super(threadName);
        this.provider = localWidgetProvider;
        this.widgetId = localWidgetProvider.widgetIdToDelete;
    }

    /**
     * Takes the id when it is made, so a later release cannot replace it; reads the host when it
     * runs.
     */
    @Override
    public void run() {
        this.provider.widgetHost.deleteAppWidgetId(this.widgetId);
    }
}
