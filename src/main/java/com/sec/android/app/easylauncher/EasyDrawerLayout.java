/*
 * A DrawerLayout that returns false for back key-up instead of letting the drawer consume it.
 * While the hosting Launcher is in help mode, it swallows touch release and cancel, so the drawer
 * does not act on them. The scrim tint is set only by the two-argument constructor, the one used
 * when inflating from XML.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class EasyDrawerLayout extends DrawerLayout {

    public EasyDrawerLayout(Context context) {
        super(context);
    }

    public EasyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 50 out of 255 gives black at roughly 20% opacity.
        setScrimColor(Color.argb(50, 0, 0, 0));
    }

    public EasyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking removes the pointer-index bits, so multi-touch events compare against the plain
        // action codes.
        final int maskedAction = (action & MotionEvent.ACTION_MASK);
        Log.d("EasyDrawerLayout", "onTouchEvent-action : " + maskedAction + " ACTION_UP : "
                + MotionEvent.ACTION_UP);

        switch (maskedAction) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The cast requires that this layout always sits inside a Launcher activity.
                if (((Launcher) getContext()).isHelpMode()) {
                    return true;
                }
        }

        return super.onTouchEvent(ev);
    }

}
