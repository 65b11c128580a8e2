package com.sec.android.app.easylauncher;

class WidgetDeleteThread extends Thread {
    final LocalWidgetProvider provider;

    WidgetDeleteThread(LocalWidgetProvider localWidgetProvider, String str) {
        super(str);
        this.provider = localWidgetProvider;
    }

    /**
     * Reads the id and host when it runs, not when it was started.
     */
    @Override
    public void run() {
        this.provider.widgetHost.deleteAppWidgetId(this.provider.widgetIdToDelete);
    }
}
