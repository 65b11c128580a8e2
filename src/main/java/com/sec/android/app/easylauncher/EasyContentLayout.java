/*
 * Lets content be dragged as a floating image. createDragView snapshots a child into an ImageView
 * placed in a top-left-anchored window near the last touch-down point, marks a drag as started and
 * posts AddViewRunnable after 500 ms. While a drag is active, onInterceptTouchEvent takes every
 * touch, and onTouchEvent moves the image, drops it on release (notifying dropListener) or removes
 * it on cancel. The drag and drop listeners and the add-view listener are supplied by callers
 * through the setters.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class EasyContentLayout extends RelativeLayout {
    /**
     * Coordinates of the last ACTION_DOWN seen by onInterceptTouchEvent, in this layout's own
     * coordinates; they place the image when a drag starts.
     */
    private Point touchPosition = new Point(0, 0);

    WindowManager windowManager;

    WindowManager.LayoutParams windowParams;

    ImageView dragView;

    /**
     * Half the source view's size, so the image is centred on the finger. For example, a 200x100
     * source touched at (300, 400) gives an offset of (100, 50) and a window at (200, 350).
     */
    private Point dragOffset = new Point(0, 0);

    /**
     * Set true in createDragView before the image window exists, so touches during the 500 ms
     * delay are already intercepted.
     */
    boolean dragging = false;

    private Context context;

    private final String tag = "EasyLauncher.EasyContentLayout";

    private int selectItemIndex = -1;

    private DropListener dropListener;

    private DragListener dragListener;

    ContentListener addViewListener;

    ImageView dragImage;

    public EasyContentLayout(Context context) {
        super(context);
        init(context);
    }

    public EasyContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Does nothing while dragView is null; otherwise it recentres the window on (x, y) and reports
     * the raw point to dragListener.
     */
    private void moveDragView(int x, int y) {
        if (dragView != null) {
            windowParams.x = x - dragOffset.x;
            windowParams.y = y - dragOffset.y;
            windowManager.updateViewLayout(dragView, windowParams);
            if (dragListener != null) {
                dragListener.onDragMoved(x, y);
            }
        }
    }

    private void init(Context c) {
        context = c;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        // x and y of the drag window count from the top left of the screen
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;

        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.TRANSLUCENT;
    }

    /**
     * Clears the drag flag even when no window was added, and detaches the window when one is
     * present.
     */
    private void removeDragView() {
        dragging = false;
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }

    }

    private void drop(int x, int y) {
        Log.v(tag, "onDrop mDragView: " + dragView);

        // A drop is reported even when the drag started but its window has not yet appeared.
        if (dragging || dragView != null) {
            dragging = false;
            if (dropListener != null)
                dropListener.onDropped(x, y);
            removeDragView();
        }
    }

    public void cancelDrag() {
        removeDragView();
    }

    void createDragView(View source) {
        // The cache must be enabled before getDrawingCache; createBitmap copies it, so disabling
        // the cache afterwards is safe.
        source.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(source.getDrawingCache());
        dragImage = new ImageView(context);
        dragImage.setImageBitmap(bm);

        dragOffset.x = (int) (source.getWidth() * 0.5);
        dragOffset.y = (int) (source.getHeight() * 0.5);

        Log.v(tag, "createDragView mTouchPosition.x: " + touchPosition.x
                + " mTouchPosition.y : " + touchPosition.y);

        windowParams.x = touchPosition.x - dragOffset.x;
        windowParams.y = touchPosition.y - dragOffset.y;
        Log.v(tag, "createDragView wmParams.x: " + windowParams.x
                + " wmParams.y : " + windowParams.y);
        dragging = true;

        // AddViewRunnable is posted to this view's queue and runs after 500 ms.
        postDelayed(new AddViewRunnable(this), 500);
        source.setDrawingCacheEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchPosition.set(x, y);
                break;
            default:
                break;
        }

        // During a drag the gesture is stolen from children; otherwise normal interception
        // applies.
        return dragging || dragView != null ? true : super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                moveDragView(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drop(x, y);
                break;
            // Cancel falls through to default, which does nothing more.
            case MotionEvent.ACTION_CANCEL:
                removeDragView();
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setOnAddViewListener(ContentListener listener) {
        addViewListener = listener;
    }

    public void setOnDragListener(DragListener l) {
        dragListener = l;
    }

    public void setOnDropListener(DropListener l) {
        dropListener = l;
    }

    public void setSelectItemIndex(int selectItemIndex) {
        this.selectItemIndex = selectItemIndex;
    }

}
