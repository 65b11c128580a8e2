package com.sec.android.app.easylauncher;

import android.view.View;
import android.widget.TextView;

/**
 * Tapping the text moves accessibility focus to it, so a screen reader reads it.
 */
class AddAppsStep2ClickListener implements View.OnClickListener {
    final GuideOverlay guide;
    final TextView textView;

    AddAppsStep2ClickListener(GuideOverlay guideOverlay, TextView textView) {
        this.guide = guideOverlay;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS.
        this.textView.performAccessibilityAction(64, null);
    }
}
