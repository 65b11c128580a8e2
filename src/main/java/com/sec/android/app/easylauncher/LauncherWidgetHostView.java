package com.sec.android.app.easylauncher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/**
 * Host view for a widget that, in edit mode, takes touches away from widgets on the third page or
 * later.
 */
public class LauncherWidgetHostView extends AppWidgetHostView {
    Launcher launcher;

    public LauncherWidgetHostView(Context context) {
        super(context);
        // The context must be the Launcher, since it is cast to one.
        this.launcher = (Launcher) context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // in edit mode, widgets from the third page on take no touches
        if (this.launcher != null && this.launcher.isEditMode() && Launcher.position >= 2) {
            // Intercepting sends the touch to this view instead of the widget. Example: in edit
            // mode with Launcher.position 2, the third page, the widget gets no touches.
            return true;
        }
        return false;
    }
}
