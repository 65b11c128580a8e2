/*
 * Pointer listener for the quick-edit remove guide. On touch it hides the guide and, when the
 * guide's activity is the Launcher, opens the home edit option.
 */
package com.sec.android.app.easylauncher;

class RemoveAppsDismissListener implements PointListener {
    final GuideOverlay guide;

    RemoveAppsDismissListener(GuideOverlay guideOverlay) {
        this.guide = guideOverlay;
    }

    @Override
    public void onPointTouched() {
        this.guide.hideGuide();
        // The instanceof check keeps the cast from failing for other activities.
        if (this.guide.activity instanceof Launcher) {
            ((Launcher) guide.activity).onEditActionSelected(R.id.options_home_edit);
        }
    }
}
