/*
 * Shows step-by-step help overlays for adding apps, removing apps and adding a contact, each
 * inflated from its own layout. Most steps go into the given container; the quick-edit remove step
 * goes into a separate window added through WindowManager. Each show method first calls hideGuide,
 * so a new step replaces the previous one. It then wires a click handler that moves accessibility
 * focus to the step's text, starts PointAnimator animations and sets active. hideGuide removes the
 * window view if one was added, otherwise the container's last child, and clears active.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GuideOverlay {
    /**
     * True while an overlay shown here is on screen; hideGuide removes nothing unless this is set.
     */
    boolean active = false;
    Activity activity;
    ViewGroup container;
    /**
     * Hand image that PointAnimator animates in the steps that point at a target.
     */
    private View handPointer;
    /**
     * Set only by showRemoveAppsWindowStep1; hideGuide uses it only when windowView is non-null.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Non-null only while the window-based step is shown, which tells hideGuide to remove from the
     * window manager instead of the container.
     */
    View windowView;
    /**
     * For container steps this is the value inflate returns with attachToRoot true, which is the
     * container itself, so findViewById searches the whole container; for the window step it is
     * the inflated layout.
     */
    View guideView;

    public GuideOverlay(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Steps 1 and 2 show their overlays; any other value, such as 0 or 3, only hides the current
     * guide.
     */
    public void showAddAppsStep(int step) {
        if (step == 1) {
            showAddAppsStep1();
        } else if (step == 2) {
            showAddAppsStep2();
        } else {
            hideGuide();
        }
    }

    public void showAddAppsStep1() {
        // Hiding first removes the previous step's view, the container's last child, before this
        // layout is appended.
        hideGuide();
        // With no activity or container nothing is inflated and active stays false.
        if (this.activity != null && this.container != null) {
            guideView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(
                    R.layout.easy_guide_addapps_help_step1, this.container, true);
            ((ImageView) this.guideView.findViewById(R.id.guide_up_pointer)).bringToFront();
            this.handPointer = (ImageView) this.guideView.findViewById(R.id.guide_hand_pointer);
            // The animator is built around the hand image so playShow can animate it.
            PointAnimator pointAnim = new PointAnimator(this.activity, this.handPointer);
            RelativeLayout textBox = (RelativeLayout) this.guideView.findViewById(R.id.text_box);
            // A click on the text box only moves accessibility focus to it and does not advance
            // the guide.
            textBox.setOnClickListener(new AddAppsStep1ClickListener(this, textBox));
            pointAnim.playShow();
            // The text box scales in with the factors 0.6 and 0.1; the remove steps 1 and 3 pass
            // 0.8 and 0.8.
            pointAnim.playScaleIn(0.6f, 0.1f, textBox);
            // Set only after the layout is attached, so hideGuide has a child to remove.
            this.active = true;
        }
    }
    public void showAddAppsStep2() {
        hideGuide();
        if (this.activity != null && this.container != null) {
            // Step 2 has no hand pointer, and its text box is a TextView whose text is filled in
            // here.
            this.guideView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(
                    R.layout.easy_guide_addapps_help_step2, this.container, true);
            TextView textView = ((TextView) this.guideView.findViewById(R.id.text_box));
            textView.setText(this.activity.getString(R.string.guide_tap_appitem));
            // The same string is set as the content description so it is read aloud.
            textView.setContentDescription(this.activity.getString(R.string.guide_tap_appitem));
            textView.setOnClickListener(new AddAppsStep2ClickListener(this, textView));
            // The no-argument animator only scales in the text view; nothing else is animated.
            new PointAnimator().playScaleIn(0.6f, 0.1f, textView);
            this.active = true;
        }
    }
    /**
     * Step 0 is the quick-edit window variant, steps 1 to 3 are container overlays, and any other
     * number hides the guide.
     */
    public void showRemoveAppsStep(int step) {
        if (step == 0) {
            showRemoveAppsWindowStep1();
        } else if (step == 1) {
            showRemoveAppsStep1();
        } else if (step == 2) {
            showRemoveAppsStep2();
        } else if (step == 3) {
            showRemoveAppsStep3();
        } else {
            hideGuide();
        }
    }
    public void showRemoveAppsWindowStep1() {
        hideGuide();
        if (this.activity != null && this.container != null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
            // The window manager is kept so hideGuide can later remove the same view.
            this.windowManager = (WindowManager) this.activity.getSystemService("window");
            this.layoutParams = new WindowManager.LayoutParams();
            // FLAG_NOT_FOCUSABLE keeps key input with the activity window.
            this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // Translucent so the areas around the drawn content show the activity below.
            this.layoutParams.format = PixelFormat.TRANSLUCENT;
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Inflated without a parent because it goes into its own window, not the container.
            this.guideView = inflater.inflate(R.layout.easy_guide_removeapps_help_step1_quickedit, null);
            this.windowManager.addView(this.guideView, this.layoutParams);
            ((ImageView) this.guideView.findViewById(R.id.guide_up_pointer)).bringToFront();
            this.handPointer = (ImageView) this.guideView.findViewById(R.id.guide_hand_pointer);
            PointAnimator pointAnim = new PointAnimator(this.activity, this.handPointer);
            // Touching the pointed target hides this guide and, on a Launcher, opens home edit.
            pointAnim.setListener(new RemoveAppsDismissListener(this));
            RelativeLayout textBox = (RelativeLayout) this.guideView.findViewById(R.id.text_box);
            textBox.setOnClickListener(new RemoveAppsStep1ClickListener(this, textBox));
            pointAnim.playShow();
            pointAnim.playScaleIn(0.6f, 0.1f, textBox);
            // Recording the view marks this step as window-based for hideGuide.
            this.windowView = this.guideView;
            this.active = true;
        }
    }
    public void showRemoveAppsStep1() {
        hideGuide();
        if (this.activity != null && this.container != null) {
            this.guideView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(
                    R.layout.easy_guide_removeapps_help_step1, this.container, true);
            ((ImageView) this.guideView.findViewById(R.id.guide_down_pointer)).bringToFront();
            this.handPointer = (ImageView) this.guideView.findViewById(R.id.guide_hand_pointer);
            PointAnimator pointAnim = new PointAnimator(this.activity, this.handPointer);
            RelativeLayout textBox = (RelativeLayout) this.guideView.findViewById(R.id.text_box);
            textBox.setOnClickListener(new RemoveAppsDownClickListener(this, textBox));
            pointAnim.playShow();
            // Scale factors differ from the add steps: 0.8 and 0.8.
            pointAnim.playScaleIn(0.8f, 0.8f, textBox);
            this.active = true;
        }
    }
    public void showRemoveAppsStep2() {
        hideGuide();
        if (this.activity != null && this.container != null) {
            // Reuses the add-apps step 2 layout with the remove-button text.
            this.guideView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(
                    R.layout.easy_guide_addapps_help_step2, this.container, true);
            TextView textView = ((TextView) this.guideView.findViewById(R.id.text_box));
            textView.setText(this.activity.getString(R.string.guide_tap_remove_button));
            textView.setContentDescription(this.activity.getString(R.string.guide_tap_remove_button));
            textView.setOnClickListener(new RemoveAppsStep2ClickListener(this, textView));
            new PointAnimator().playScaleIn(0.6f, 0.1f, textView);
            this.active = true;
        }
    }
    public void showRemoveAppsStep3() {
        hideGuide();
        if (this.activity != null && this.container != null) {
            this.guideView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(
                    R.layout.easy_guide_removeapps_help_step3, this.container, true);
            RelativeLayout textBox = (RelativeLayout) this.guideView.findViewById(R.id.text_box);
            textBox.setOnClickListener(new RemoveAppsStep3ClickListener(this, textBox));
            new PointAnimator().playScaleIn(0.8f, 0.8f, textBox);
            this.active = true;
        }
    }
    public void showAddContactStep1() {
        hideGuide();
        if (this.activity != null && this.container != null) {
            this.guideView = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(
                    R.layout.easy_guide_addcontact_help_step1, this.container, true);
            ((ImageView) this.guideView.findViewById(R.id.guide_up_pointer)).bringToFront();
            this.handPointer = (ImageView) this.guideView.findViewById(R.id.guide_hand_pointer);
            PointAnimator pointAnim = new PointAnimator(this.activity, this.handPointer);
            // Touching the pointer target hides the guide through AddContactDismissListener.
            pointAnim.setListener(new AddContactDismissListener(this));
            RelativeLayout textBox = (RelativeLayout) this.guideView.findViewById(R.id.text_box);
            textBox.setOnClickListener(new AddContactClickListener(this, textBox));
            pointAnim.playShow();
            pointAnim.playScaleIn(0.6f, 0.1f, textBox);
            this.active = true;
        }
    }
    /**
     * Removes the overlay shown last. Container steps rely on it being the container's last child.
     * Example: with 3 children, the child at index 2 is removed. With no children nothing is
     * removed, and active is still cleared.
     */
    public void hideGuide() {
        if (this.activity != null && this.container != null && this.active) {
            if (this.windowView != null) {
                // Clearing windowView afterwards lets a later container step be removed from the
                // container again.
                this.windowManager.removeView(this.windowView);
                this.windowView = null;
            } else {
                int index = this.container.getChildCount();
                if (index != 0) {
                    this.container.removeViewAt(index - 1);
                }
            }
            this.active = false;
        }
    }
}
