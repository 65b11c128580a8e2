/*
 * Pointer listener for the add-contact guide step. When its point is touched, the guide overlay is
 * hidden.
 */
package com.sec.android.app.easylauncher;

class AddContactDismissListener implements PointListener {
    final GuideOverlay guide;

    AddContactDismissListener(GuideOverlay guideOverlay) {
        this.guide = guideOverlay;
    }

    @Override
    public void onPointTouched() {
        this.guide.hideGuide();
    }
}
