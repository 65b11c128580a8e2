package com.sec.android.app.easylauncher;

import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

// ClickSoundListener implements the OnTouchListener interface
// and overrides the onTouch method to play a sound effect when a view is touched and
// the view is not focused.
// When the user lifts their finger from the view, the onTouch method will play the
// standard click sound effect using the playSoundEffect method with the CLICK parameter.
final class ClickSoundListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The sound plays only for a release on a view that does not have
        // focus.
        if (!v.isFocused() && event.getAction() == MotionEvent.ACTION_UP) {
            v.playSoundEffect(SoundEffectConstants.CLICK);
        }

        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
