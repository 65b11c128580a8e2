/*
 * Touch listener on AppFragment's grid that sets the adapter's selected item view back to full
 * opacity when a gesture ends by release or cancel. It always returns false, so the grid still
 * receives every event for its click and long-click handling.
 */
package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {

    final AppFragment fragment;

    FragmentTouchListener(AppFragment appFragment) {
        fragment = appFragment;
    }

    @Override   
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (fragment.adapter != null && fragment.adapter.getSelectedView() != null) {
                    fragment.adapter.getSelectedView().setAlpha(1.0f);
                }
            }
        }

        return false;
    }
}
