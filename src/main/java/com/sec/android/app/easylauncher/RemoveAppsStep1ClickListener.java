/*
 * Click handler for the quick-edit window step's text box. A click puts accessibility focus on the
 * box, so a screen reader reads it; the guide doesn't advance.
 */
package com.sec.android.app.easylauncher;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;

class RemoveAppsStep1ClickListener implements View.OnClickListener {
    final GuideOverlay guide;
    final RelativeLayout textBox;

    RemoveAppsStep1ClickListener(GuideOverlay guideOverlay, RelativeLayout textBox) {
        this.guide = guideOverlay;
        this.textBox = textBox;
    }

    @Override
    public void onClick(View view) {
        // ACTION_ACCESSIBILITY_FOCUS takes no arguments, so null is passed.
        this.textBox.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }
}
