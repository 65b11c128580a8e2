/*
 * Adds the layout's drag image to the window as a posted step, but only if a drag is still in
 * progress when the step runs.
 */
package com.sec.android.app.easylauncher;

class AddViewRunnable implements Runnable {
	final EasyContentLayout layout;

	AddViewRunnable(EasyContentLayout layout)
    {
        this.layout = layout;
    }
	@Override
	public void run() {
		if(layout.dragging)
        {
            if(layout.addViewListener != null)
                layout.addViewListener.onContentAdded();
            layout.windowManager.addView(layout.dragImage, layout.windowParams);
            layout.dragView = layout.dragImage;
        }
	}

}
