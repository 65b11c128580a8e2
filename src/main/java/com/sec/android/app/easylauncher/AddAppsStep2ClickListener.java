/*
 * Click handler for the text view of the second add-apps guide step. A click puts accessibility
 * focus on the view, so a screen reader reads its step text.
 */
package com.sec.android.app.easylauncher;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

class AddAppsStep2ClickListener implements View.OnClickListener {
    final GuideOverlay guide;
    final TextView textView;

    AddAppsStep2ClickListener(GuideOverlay guideOverlay, TextView textView) {
        this.guide = guideOverlay;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // The focus action needs no extra arguments, so null is passed.
        this.textView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }
}
