/*
 * A delete bar for drag operations: setState drives its enabled, selected and activated states and
 * the enabled state of its inner "delete" text, and hitTest checks a point against its bounds.
 * deleteText is bound in onFinishInflate, so setState and reset work only on an inflated bar.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DeleteDragBar extends FrameLayout {
    public DragListener dragListener = new DragBarListener(this);

    private TextView deleteText;

    /**
     * One rectangle shared by all instances, overwritten by every hitTest call.
     */
    private static Rect hitRect = new Rect();

    public DeleteDragBar(Context context) {
        this(context, null);
    }

    public DeleteDragBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDragBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void setState(boolean enable, boolean selected, boolean activated) {
        this.setEnabled(enable);
        deleteText.setEnabled(enable);
        this.setSelected(selected);
        this.setActivated(activated);
    }

    public void reset() {
        setState(true, false, false);
    }

    public boolean hitTest(int x, int y) {
        // getLeft and the other bounds are relative to the parent, so x and y must be in the
        // parent's coordinates.
        hitRect.set(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
        return hitRect.contains(x, y);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        deleteText = (TextView) findViewById(R.id.delete);
    }
}
