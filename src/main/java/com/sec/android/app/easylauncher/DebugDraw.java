/*
 * Static helpers for debug drawing, centering geometry and touch sounds. drawDebugOverlay paints a
 * translucent random-colored box over a view together with its class name. Colors come from a
 * cache keyed by view hashCode, and the label paint is created lazily. The three rectangle methods
 * write the computed edges into the RectF passed in. All state is static and shared by every
 * caller.
 */
package com.sec.android.app.easylauncher;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemProperties;
import android.view.View;
import android.widget.SearchView;

import java.util.HashMap;
import java.util.Random;

final class DebugDraw {
    private static int lastSeed;
    private static int lastIndex;
    private static final Paint borderPaint;
    static int[] clrs;
    private static HashMap debugMap;
    private static boolean debugEnabled;
    private static final Canvas drawingCanvas;
    private static final Rect drawRect;
    private static final Paint fillPaint;
    static int idx;
    private static Paint labelPaint;
    private static final Paint outlinePaint;
    private static final Paint textPaint;

    static {
        lastSeed = -1;
        lastIndex = -1;
        drawRect = new Rect();
        drawingCanvas = new Canvas();
        fillPaint = new Paint();
        borderPaint = new Paint();
        outlinePaint = new Paint();
        textPaint = new Paint();
        labelPaint = null;
        debugEnabled = true;
        // Clears dithering and sets anti-aliasing and bitmap filtering for anything drawn through
        // this canvas.
        drawingCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        clrs = new int[]{Color.RED, Color.GREEN, Color.BLUE};
        idx = 0;
        debugMap = new HashMap();
    }

    /**
     * Each RGB channel is random in [min, min + range - 1]; range must be positive. For example,
     * randomColor(127, 155, 100) gives half-transparent colors with channels 155 to 254.
     */
    public static int randomColor(int alpha, int min, int range) {
        return Color.argb(alpha, new Random().nextInt(range) + min, new Random().nextInt(range) + min, new Random().nextInt(range) + min);
    }

    /**
     * Centers a box of size innerPoint inside a box of size outerPoint anchored at the origin. For
     * example, outer (100, 60) and inner (40, 20) give left 30, top 20, right 70 and bottom 40.
     */
    public static void setPos(RectF rectf, PointF outerPoint, PointF innerPoint) {
        rectf.left = (outerPoint.x - innerPoint.x) / 2.0f;
        rectf.top = (outerPoint.y - innerPoint.y) / 2.0f;
        rectf.right = rectf.left + innerPoint.x;
        rectf.bottom = rectf.top + innerPoint.y;
    }

    /**
     * Like setPos, but offset by outerRect's left and top. For example, outerRect (10, 10, 110,
     * 70) with size (40, 20) gives left 40, top 30, right 80 and bottom 50.
     */
    public static void centerRectIn(RectF innerRect, RectF outerRect, PointF pos) {
        innerRect.left = outerRect.left + ((outerRect.width() - pos.x) / 2.0f);
        innerRect.top = outerRect.top + ((outerRect.height() - pos.y) / 2.0f);
        innerRect.right = innerRect.left + pos.x;
        innerRect.bottom = innerRect.top + pos.y;
    }

    /**
     * Places a rectangle of the given size centred on the given point. For example, size (40, 20)
     * at (50, 30) gives left 30, top 20, right 70 and bottom 40.
     */
    public static void centerRect(RectF rect, PointF size, PointF center) {
        rect.left = center.x - size.x / 2.0f;
        rect.top = center.y - size.y / 2.0f;
        rect.right = rect.left + size.x;
        rect.bottom = rect.top + size.y;
    }

    public static void installClickSound(View view) {
        if ((view instanceof SearchView)) {
            // Finds SearchView's inner text field by the platform resource name and attaches the
            // click sound to it. Other view types are left unchanged.
            view.findViewById(view.getResources().getIdentifier("android:id/search_src_text", null, null))
                    .setOnTouchListener(new ClickSoundListener());
        }
    }

    /**
     * spew defaults to false, so this overload draws nothing.
     */
    public static void drawDebugOverlay(View view, Canvas canvas) {
        drawDebugOverlay(view, canvas, false);
    }

    public static void drawDebugOverlay(View view, Canvas canvas, boolean spew) {
        if (spew) {
            // The box is offset by the scroll position so it covers the area that is currently
            // visible.
            int left = view.getScrollX();
            int top = view.getScrollY();
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();

            canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, getViewPaint(view));

            initLabelPaint();

            String label = view.getClass().getSimpleName();

            // Centers the class name horizontally and places it near the box's bottom edge using
            // the label paint's font metrics.
            canvas.drawText(label, (((float) view.getWidth()) - DebugDraw.labelPaint.measureText(label)) / 2.0f + ((float) left), ((float) bottom) - ((DebugDraw.labelPaint.ascent() + DebugDraw.labelPaint.descent()) + DebugDraw.labelPaint.getTextSize()), DebugDraw.labelPaint);
        }
    }

    // Turned off for good once the device turns out to be a gprimelte.
    public static final boolean isDebugEnabled() {
        if (SystemProperties.get("ro.product.name").contains("gprimelte")) {
            debugEnabled = false;
        }

        return debugEnabled;
    }

    private static Paint getViewPaint(View view) {
        // Keying by hashCode keeps a view's color the same across frames. Entries are never
        // removed, and views with equal hashes share one paint.
        Integer cacheKey = Integer.valueOf(view.hashCode());
        Paint viewPaint = (Paint) debugMap.get(cacheKey);

        if (viewPaint == null) {
            viewPaint = new Paint();
            viewPaint.setColor(randomColor(127, 155, 100));
            debugMap.put(cacheKey, viewPaint);
        }

        return viewPaint;
    }

    private static void initLabelPaint() {
        if (labelPaint == null) {
            labelPaint = new Paint();
            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextSize(10.0f);
        }
    }
}
