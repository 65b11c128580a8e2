/*
 * Wraps ViewPager so that paging by touch can be switched off and the current page can be dimmed
 * in edit mode. setPageScrollEnable gates both touch entry points. setEditMode and each adapter
 * data change call invalidate, so dispatchDraw checks the current page against the adapter again.
 * The edit flag is carried through SavedState, so it comes back with ViewPager's own state after a
 * restore.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The launcher's page pager. Swiping can be switched off (help and delete-drag modes), and in edit
 * mode a page that is hidden is drawn dimmed.
 */
public class CustomViewPager extends ViewPager {
    /**
     * When false, both touch methods return false before ViewPager sees the event, so the pager
     * can neither start nor continue a drag.
     */
    private boolean scrollEnabled = true;
    private boolean editMode = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // Redraws at once, so the overlay appears or disappears without waiting for another draw.
        invalidate();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A new observer is registered each time an adapter is set; a null adapter gets none.
        if (adapter != null)
            adapter.registerDataSetObserver(new PagerDataObserver(this));
    }

    /**
     * Called by PagerDataObserver after ViewPager has moved the pages to their new places; the
     * dimming follows the new page set.
     */
    void dataSetChanged() {
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, ViewPager never intercepts, so children keep the whole gesture.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlay is drawn after the children so that it covers them. The current item goes
        // through the adapter's mapToPosition before isPageEnabled is asked.
        super.dispatchDraw(canvas);
        PageAdapter adapter = (PageAdapter) getAdapter();
        if (editMode && adapter != null && !adapter.isPageEnabled(adapter.mapToPosition(getCurrentItem()))) {
            // ARGB black at alpha 0x99, about 60% opaque, over the whole canvas.
            canvas.drawColor(0x99000000);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.editMode = editMode;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState that onSaveInstanceState above produced.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        editMode = savedState.editMode;
    }

    /**
     * ViewPager's own state with the pager's edit mode.
     */
    public static class SavedState extends BaseSavedState {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
        boolean editMode;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            editMode = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The flag is stored as an int, 1 or 0, after the base state, and the Parcel
            // constructor reads it back in that same order.
            out.writeInt(editMode ? 1 : 0);
        }
    }
}
