/*
 * Draws a vertical strip of index letters and turns touch positions into a selected letter.
 * updateLayout rebuilds the shown rows from text. When the view holds fewer rows than characters,
 * buildText collapses runs into first letter, placeholder and last letter, and records each hidden
 * run in rangeMap; computeBounds then places the block relative to the anchor point. handleTouch
 * maps a y position to a row through computeIndex, and for placeholder rows to a hidden position
 * through updateSubIndex; getCurrentChar and getMidYForCurrentChar read that selection back. draw
 * paints backgrounds, the selected-row indicator, letters and separator lines from letters, bounds
 * and selectedIndex, while the press and unpress tasks change the pressed look after pressDelay or
 * unpressDelay.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class AlphabeticalListIndicator extends View
{
    /**
     * Below 1 means no fixed height: getCellHeight then derives the row height from the font and
     * lineThickness.
     */
    private float cellHeight = -1.0f;
    private boolean floating = true;
    /**
     * Rows actually shown, rebuilt by each updateLayout; may hold placeholder characters in place
     * of hidden runs of text.
     */
    private StringBuffer letters = new StringBuffer();
    /**
     * Source characters, one per row when they fit; the positions stored in rangeMap index into
     * this string.
     */
    private String text = null;
    private TextPaint textPaint = new TextPaint();
    /**
     * Row in letters under the touch, or -1 for none; reset on every layout.
     */
    private int selectedIndex = -1;
    private int pressDelay = 200;
    private int unpressDelay = 1000;
    /**
     * Marks a collapsed run; replaced by the first character of the overflowGrpSepChar attribute
     * when that is set.
     */
    private char placeholder = '.';
    /**
     * When set, the first source character always keeps its own row ahead of the groups, and
     * handleTouch reports a touch on row 0 as result 2.
     */
    private boolean showFirstChar = false;
    private boolean upperCase = false;
    /**
     * When set and the text is cut, layoutText holds back one row and shifts the block up a row if
     * the touch lands on a placeholder.
     */
    private boolean allowWiggle = true;
    /**
     * Makes the block span the full view height, keeps a separator under the last row, and makes
     * touches off the rows clear the selection.
     */
    private boolean expandToFill = false;
    /**
     * Bounds of the placeholder glyph, used to raise it in drawLetter; stays empty with the
     * Context-only constructor.
     */
    private Rect textBounds = new Rect();
    /**
     * Block area from the last successful updateLayout, in view coordinates, including the
     * vertical padding.
     */
    private RectF bounds = new RectF();
    private IndicatorUnpressTask unpressTask = new IndicatorUnpressTask(this);
    private IndicatorPressTask pressTask = new IndicatorPressTask(this);
    private GestureTracker gestureTracker = new GestureTracker();
    private Drawable background = null;
    private Drawable pressedBackground = null;
    private Drawable indicatorDrawable = null;
    private Paint.FontMetrics fontMetrics = null;
    private Paint linePaint = new Paint();
    private float lineThickness = 1.0f;
    /**
     * Insets of the separator lines from the content edges; draw also centers the letters between
     * them.
     */
    private float startOffset = 0.0f;
    private float endOffset = 0.0f;
    /**
     * Keyed by the index in letters of each placeholder. rangeStart and rangeEnd are the first and
     * last hidden positions in text, and chosenIndex is the chosen hidden position, or -1 when none
     * is chosen.
     */
    private SparseArray rangeMap = new SparseArray();
    private int normalColor;
    private int pressedColor;

    public AlphabeticalListIndicator(Context context)
    {
        super(context);
        // No attributes are read here, so the field defaults apply and text stays null until
        // setText.
        this.fontMetrics = this.textPaint.getFontMetrics();
    }

    public AlphabeticalListIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlphabeticalListIndicator);
        this.pressDelay = array.getInteger(R.styleable.AlphabeticalListIndicator_pressDelay, 200);
        this.unpressDelay = array.getInteger(R.styleable.AlphabeticalListIndicator_unpressDelay, 1000);
        this.showFirstChar = array.getBoolean(R.styleable.AlphabeticalListIndicator_firstCharPreMatches, false);
        this.upperCase = array.getBoolean(R.styleable.AlphabeticalListIndicator_textUppercase, false);
        this.expandToFill = array.getBoolean(R.styleable.AlphabeticalListIndicator_bgFullHeight, false);
        this.cellHeight = array.getDimension(R.styleable.AlphabeticalListIndicator_cellHeight, -1.0f);
        this.floating = array.getBoolean(R.styleable.AlphabeticalListIndicator_isFloating, true);
        this.linePaint.setColor(array.getColor(R.styleable.AlphabeticalListIndicator_cellSepLineColor, Color.WHITE));
        // The default thickness is the display density, i.e. one dp in pixels.
        this.lineThickness = array.getDimension(R.styleable.AlphabeticalListIndicator_cellSepLineThick, this.getResources().getDisplayMetrics().density);
        this.startOffset = array.getDimension(R.styleable.AlphabeticalListIndicator_cellSepLineMarginLeft, 0.0f);
        this.endOffset = array.getDimension(R.styleable.AlphabeticalListIndicator_cellSepLineMarginRight, 0.0f);
        String placeholderString = array.getString(R.styleable.AlphabeticalListIndicator_overflowGrpSepChar);

        if (placeholderString != null)
        {
            // Only the first character of the attribute string is used.
            this.placeholder = placeholderString.charAt(0);
        }

        this.background = array.getDrawable(R.styleable.AlphabeticalListIndicator_indexNormalBg);
        this.pressedBackground = array.getDrawable(R.styleable.AlphabeticalListIndicator_indexSelBg);
        this.indicatorDrawable = array.getDrawable(R.styleable.AlphabeticalListIndicator_indexSelItemBg);
        this.normalColor = array.getColor(R.styleable.AlphabeticalListIndicator_textColor, Color.WHITE);
        this.pressedColor = array.getColor(R.styleable.AlphabeticalListIndicator_selTextColor, Color.WHITE);
        boolean antiAlias = true;
        this.textPaint.setAntiAlias(antiAlias);
        Paint.Align align = Paint.Align.CENTER;
        this.textPaint.setTextAlign(align);
        this.textPaint.setTextSize(array.getDimension(R.styleable.AlphabeticalListIndicator_textFontSize, 10.0f));
        // Metrics are read after the text size is set, since getCellHeight and drawLetter depend
        // on them.
        this.fontMetrics = this.textPaint.getFontMetrics();
        char[] placeholderChars = new char[1];
        placeholderChars[0] = this.placeholder;
        // Measures the placeholder glyph once so drawLetter can lift it by its height.
        this.textPaint.getTextBounds(placeholderChars, 0, placeholderChars.length, this.textBounds);
        this.text = array.getString(R.styleable.AlphabeticalListIndicator_indexStr);
        array.recycle();
    }

    /**
     * Counts whole rows between y and the bottom content edge, truncated. With height 500, bottom
     * padding 10, cell height 30 and y 10 this gives (500 - 10 - 10) / 30 = 16, which layoutText
     * uses as the row capacity.
     */
    private int indexForY(float y)
    {
        return (int)((this.getHeight() - y - this.getPaddingBottom()) / this.getCellHeight());
    }

    /**
     * Maps point.y to a row of buffer, measured from the content top of area. Returns -1 for an
     * empty buffer, -2 above the first row and -3 past the last row; only values of 0 and up are
     * rows, as isValidIndex checks.
     */
    private int computeIndex(RectF area, PointF point, StringBuffer buffer)
    {
        int length = buffer.length();
        int index;

        if (length < 1)
        {
            index = -1;
        }
        else
        {
            float top = area.top + (float)this.getPaddingTop();
            index = (int)((point.y - top) / this.getCellHeight());

            if (index < 0)
            {
                index = -2;
            }
            else if (index >= length)
            {
                index = -3;
            }
        }

        return index;
    }

    /**
     * The transform maps x to width - x, so calling it twice
     * restores the original matrix.
     */
    private void mirrorForRtl(Canvas canvas, float width)
    {
        int layoutDirection = this.getResources().getConfiguration().getLayoutDirection();

        // Does nothing in left-to-right layouts, so the paired calls in draw are then both no-ops.
        if (layoutDirection == LAYOUT_DIRECTION_RTL)
        {
            canvas.translate(width, 0.0f);
            canvas.scale(-1.0f, 1.0f);
        }
    }

    private void drawLetter(Canvas canvas, Rect padding, float width, char letter, float x, float y, float rowHeight, boolean drawLine)
    {
        char[] chars = new char[1];
        float baseline = y - ((rowHeight - (-this.fontMetrics.ascent + this.fontMetrics.descent) - this.lineThickness) / 2.0f + this.fontMetrics.descent + this.lineThickness);
        chars[0] = letter;

        // Placeholders are raised by their own glyph height and are never upper-cased.
        if (chars[0] == this.placeholder)
        {
            baseline -= (float)this.textBounds.height();
        }
        else if (this.upperCase)
        {
            chars[0] = Character.toUpperCase(chars[0]);
        }

        int count = chars.length;
        canvas.drawText(chars, 0, count, x, baseline, this.textPaint);

        // The separator fills the last lineThickness pixels of the row and spans the content width
        // minus startOffset and endOffset.
        if (drawLine)
        {
            float left = padding.left;
            float right = padding.left + width;
            float lineLeft = this.startOffset + left;
            float lineTop = y - this.lineThickness;
            float lineRight = right - this.endOffset;
            Paint paint = this.linePaint;
            canvas.drawRect(lineLeft, lineTop, lineRight, y, paint);
        }
    }

    private boolean isValidIndex(int index)
    {
        boolean valid = true;

        if (index < 0)
        {
            valid = false;
        }

        return valid;
    }

    /**
     * Fills area with a block of count rows plus the vertical padding, across the padded width.
     * Unless expandToFill makes it full height, the block starts at the top when point.y is above
     * the top padding and sits at the bottom when point.y is below the content. Otherwise its
     * first row starts at point.y when the rows fit below it, or it ends near the bottom when they
     * do not. The result is always true.
     */
    private boolean computeBounds(int count, int maxCount, RectF area, PointF point)
    {
        RectF padding = new RectF((float)this.getPaddingLeft(), (float)this.getPaddingTop(), (float)this.getPaddingRight(), (float)this.getPaddingBottom());
        float height = (float)this.getHeight();
        float rowHeight = this.getCellHeight();
        float contentHeight = rowHeight * (float)count;
        float verticalPadding = padding.bottom + padding.top;
        float available = height - verticalPadding;
        area.left = padding.left;
        area.right = (float)this.getWidth() - padding.right;

        if (this.expandToFill)
        {
            area.top = 0.0f;
            area.bottom = height;
        }
        else if (point.y < padding.top)
        {
            area.top = 0.0f;
            area.bottom = area.top + verticalPadding + contentHeight;
        }
        else if (point.y > padding.top + available)
        {
            area.bottom = height;
            area.top = area.bottom - (contentHeight + verticalPadding);
        }
        else
        {
            // Number of whole rows that fit between point.y and the bottom content edge.
            int rowIndex = this.indexForY(point.y);

            // Example with height 500, padding 10 on each side, cell 30, 5 rows and point.y 85:
            // rowIndex is (500 - 85 - 10) / 30 = 13, so top is 75, bottom is 75 + 20 + 150 = 245,
            // and the first row spans 85 to 115.
            if (count <= rowIndex)
            {
                area.top = point.y - padding.top;
                area.bottom = area.top + verticalPadding + contentHeight;
            }
            else if (rowIndex > 0)
            {
                // point.y plus the whole rows below it lands within one row of the bottom content
                // edge, so the block ends there instead of running off the view.
                float anchorY = point.y + rowHeight * (float)rowIndex;
                area.bottom = padding.bottom + anchorY;
                area.top = area.bottom - (contentHeight + verticalPadding);
            }
            else
            {
                // Less than one row remains below the point, so the block is anchored to the view
                // bottom.
                area.bottom = height;
                area.top = area.bottom - (contentHeight + verticalPadding);
            }
        }

        return true;
    }

    // Picks the hidden letter under the touch point when it rests on a placeholder cell.
    private boolean updateSubIndex(int index, RectF area, PointF point)
    {
        boolean changed = true;
        char letter = this.letters.charAt(index);
        char placeholder = this.placeholder;

        if (letter != placeholder)
        {
            changed = false;
        }
        else
        {
            LetterPosition position = (LetterPosition)this.rangeMap.get(index);

            // Only runs hiding at least two positions are split into bands; a run hiding one keeps
            // chosenIndex at -1.
            if (position != null && position.rangeEnd > position.rangeStart)
            {
                // The row is divided into equal bands, one per hidden position. With rangeStart 5,
                // rangeEnd 8 and row 30, each band is 7.5 high, and a point 20 into the row gives
                // 20 / 7.5 = 2, so position 7.
                int count = position.rangeEnd - position.rangeStart + 1;
                float rowHeight = this.getCellHeight();
                float subHeight = rowHeight / (float)count;

                if (subHeight >= 0.0F)
                {
                    float top = area.top + (float)this.getPaddingTop();
                    float rowOffset = rowHeight * (float)index;
                    float offsetInRow = point.y - top - rowOffset;
                    int subIndex = (int)(offsetInRow / subHeight) + position.rangeStart;

                    // The result is true only when the chosen position changes, and handleTouch
                    // treats that as a new selection.
                    if (subIndex == position.chosenIndex)
                    {
                        changed = false;
                    }
                    else
                    {
                        position.chosenIndex = subIndex;
                    }
                }
                else
                {
                    changed = false;
                }
            }
            else
            {
                changed = false;
            }
        }

        return changed;
    }

    // Collapses the text into groups joined by the placeholder when it does not fit.
    private boolean buildText(String source, StringBuffer buffer, int maxCount)
    {
        boolean fits = true;
        int start = 0;
        this.rangeMap.clear();
        int length = source.length();

        // When the text fits, each character gets a row and rangeMap stays empty.
        if (length <= maxCount)
        {
            buffer.append(source);
        }
        else
        {
            // Below 3 rows (4 with showFirstChar) not even one group can be shown, and false
            // aborts the layout.
            short minCount;

            if (this.showFirstChar)
            {
                minCount = 4;
            }
            else
            {
                minCount = 3;
            }

            if (maxCount < minCount)
            {
                fits = false;
            }
            else
            {
                // The first character takes its own row, leaving one row less for the groups.
                if (this.showFirstChar)
                {
                    char first = source.charAt(0);
                    buffer.append(first);
                    start = 1;
                    maxCount--;
                }

                // Each group takes exactly three rows, so maxCount / 3 groups fit, and groupSize
                // splits the remaining characters evenly. Because more characters remain than
                // rows, groupSize is at least 3.
                float maxCountF = (float)maxCount;
                float divisor = 3.0F;
                int groupCount = (int)(maxCountF / divisor);
                float remaining = (float)(length - start);
                float groupCountF = (float)groupCount;
                int groupSize = (int)(remaining / groupCountF);
                // The loop emits groupCount - 1 groups of groupSize, and the last group takes the
                // rest. With letters A to Z, maxCount 10 and no first char: groupCount 3 and
                // groupSize 8 give A.H, I.P and Q.Z, nine rows, with placeholders at rows 1, 4 and
                // 7 hiding positions 1..6, 9..14 and 17..24.
                int group = groupCount + -2;

                while (group >= 0)
                {
                    int end = start + groupSize + -1;

                    // A group of exactly three needs no placeholder, so its letters are copied as
                    // they are.
                    if (3 == groupSize)
                    {
                        this.appendRange(source, buffer, start, end);
                    }
                    else
                    {
                        this.appendGroup(source, buffer, start, end);
                    }

                    start = end + 1;
                    int next = group + -1;
                    group = next;
                }

                int last = length - 1;
                this.appendGroup(source, buffer, start, last);
            }
        }

        return fits;
    }

    /**
     * Writes the first letter, the placeholder and the last letter of source[start..end], and
     * records start + 1 to end - 1 under the placeholder's row with no choice made. buildText
     * always passes end at least start + 2, so the hidden range is never empty.
     */
    private boolean appendGroup(String source, StringBuffer buffer, int start, int end)
    {
        char first = source.charAt(start);
        buffer.append(first);
        char placeholder = this.placeholder;
        buffer.append(placeholder);
        int placeholderIndex = buffer.length() + -1;
        LetterPosition position = (LetterPosition)this.rangeMap.get(placeholderIndex);

        if (position == null)
        {
            position = new LetterPosition(this);
            this.rangeMap.put(placeholderIndex, position);
        }

        int rangeStart = start + 1;
        position.rangeStart = rangeStart;
        int rangeEnd = end + -1;
        position.rangeEnd = rangeEnd;
        position.chosenIndex = -1;
        char last = source.charAt(end);
        buffer.append(last);
        return true;
    }

    /**
     * Fits source into the view's rows and places the block. maxCount is the number of whole rows
     * between the top and bottom padding. Returns false when not even one row fits or buildText
     * rejects the count; otherwise buffer holds the rows and area the block. point.y is moved up
     * half a row, which centers the first row on the touch when computeBounds starts the block at
     * the point; this changes the caller's PointF.
     */
    private boolean layoutText(String source, StringBuffer buffer, RectF area, PointF point, boolean wiggle)
    {
        boolean laidOut = false;
        int maxCount = this.indexForY((float)this.getPaddingTop());

        // With wiggle on and the text cut, one row is held back.
        if (maxCount < source.length() && wiggle)
        {
            int reduced = maxCount + -1;
            maxCount = reduced;
        }

        if (maxCount >= 1)
        {
            buffer.ensureCapacity(maxCount);

            if (this.buildText(source, buffer, maxCount))
            {
                float rowHeight = this.getCellHeight();
                float pointY = point.y;
                float halfRow = rowHeight / 2.0F;
                point.y = pointY - halfRow;

                if (this.computeBounds(buffer.length(), maxCount, area, point))
                {
                    int index = this.computeIndex(area, point, buffer);

                    // When the touch falls on a placeholder, moving the whole block up one row
                    // puts the next row, the last letter of that group, under the touch.
                    if (wiggle && this.isValidIndex(index))
                    {
                        char letter = buffer.charAt(index);
                        int placeholder = this.placeholder;

                        if (letter == placeholder)
                        {
                            float top = area.top - rowHeight;
                            area.top = top;
                            float bottom = area.bottom - rowHeight;
                            area.bottom = bottom;
                        }
                    }

                    laidOut = true;
                }
            }
        }

        return laidOut;
    }

    /**
     * Copies source[start..end] inclusive, one row per character.
     */
    private boolean appendRange(String source, StringBuffer buffer, int start, int end)
    {
        while (start <= end)
        {
            char letter = source.charAt(start);
            buffer.append(letter);
            ++start;
        }

        return true;
    }

    /**
     * Replaces the source and lays it out at once around point.
     */
    public void setText(String text, PointF point)
    {
        this.text = text;
        this.updateLayout(point);
    }

    public boolean isUpperCase()
    {
        return this.upperCase;
    }

    /**
     * Clears the rows and selection first, so a false result leaves nothing to draw or select. A
     * null point anchors at (0, 0), which after the half-row shift lies above the top padding, so
     * the block starts at the top. On success all three drawables take the block area, and bounds
     * keeps it for touch mapping and drawing.
     */
    public boolean updateLayout(PointF point)
    {
        this.letters.setLength(0);
        this.selectedIndex = -1;
        boolean updated;

        if (this.text == null)
        {
            updated = false;
        }
        else
        {
            PointF anchor;

            if (point == null)
            {
                anchor = new PointF();
            }
            else
            {
                anchor = point;
            }

            RectF area = new RectF();
            boolean wiggle = this.allowWiggle;

            if (this.layoutText(this.text, this.letters, area, anchor, wiggle))
            {
                if (this.background != null)
                {
                    Drawable drawable = this.background;
                    int left = (int)area.left;
                    int top = (int)area.top;
                    int right = (int)area.right;
                    int bottom = (int)area.bottom;
                    drawable.setBounds(left, top, right, bottom);
                }

                if (this.pressedBackground != null)
                {
                    Drawable drawable = this.pressedBackground;
                    int left = (int)area.left;
                    int top = (int)area.top;
                    int right = (int)area.right;
                    int bottom = (int)area.bottom;
                    drawable.setBounds(left, top, right, bottom);
                }

                if (this.indicatorDrawable != null)
                {
                    Drawable drawable = this.indicatorDrawable;
                    int left = (int)area.left;
                    int top = (int)area.top;
                    int right = (int)area.right;
                    int bottom = (int)area.bottom;
                    drawable.setBounds(left, top, right, bottom);
                }

                this.bounds.set(area);
                this.invalidate();
                updated = true;
            }
            else
            {
                updated = false;
            }
        }

        return updated;
    }

    // Result: 1 handled, 2 first letter selected, 3 unchanged, 4 outside the letters, 5 outside with selection cleared.
    public int handleTouch(PointF point)
    {
        // Uses bounds and letters from the last layout, so no row can match until updateLayout has
        // succeeded.
        int index = this.computeIndex(this.bounds, point, this.letters);
        int result;

        if (!this.isValidIndex(index))
        {
            // With expandToFill the block covers the view, so a touch off the rows drops the
            // selection.
            if (this.expandToFill)
            {
                this.clearSelection();
                result = 5;
            }
            else
            {
                result = 4;
            }
        }
        else if (this.updateSubIndex(index, this.bounds, point))
        {
            this.selectedIndex = index;
            this.invalidate();
            result = 1;
        }
        else if (index == this.selectedIndex)
        {
            result = 3;
        }
        else
        {
            this.selectedIndex = index;
            this.invalidate();

            if (this.selectedIndex == 0 && this.showFirstChar)
            {
                result = 2;
            }
            else
            {
                result = 1;
            }
        }

        return result;
    }

    public boolean isFloating()
    {
        return this.floating;
    }

    public void clearSelection()
    {
        this.selectedIndex = -1;
        this.invalidate();
    }

    public boolean isInside(PointF point)
    {
        // getLeft, getTop, getRight and getBottom are in the parent's coordinates, so point must
        // be too.
        float left = (float)this.getLeft();
        float top = (float)this.getTop();
        float right = (float)this.getRight();
        float bottom = (float)this.getBottom();
        return (new RectF(left, top, right, bottom)).contains(point.x, point.y);
    }

    public boolean isFirstSelected()
    {
        boolean firstSelected;

        if (this.selectedIndex != 0 || !this.showFirstChar)
        {
            firstSelected = false;
        }
        else
        {
            firstSelected = true;
        }

        return firstSelected;
    }

    /**
     * Letters are centered horizontally between the separator insets and stacked down from the
     * content top of bounds. While pressed, the pressed background (or else the normal one) and
     * the indicator are drawn; otherwise only the normal background is drawn.
     */
    public void draw(Canvas canvas)
    {
        DebugDraw.drawDebugOverlay(this, canvas);
        super.draw(canvas);
        Rect padding = new Rect(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());

        if (this.letters != null && this.letters.length() >= 1)
        {
            float rowHeight = this.getCellHeight();
            int letterCount = this.letters.length();
            float contentWidth = this.getWidth() - (padding.left + padding.right);
            float offsetStart = this.startOffset;
            float halfFree = (contentWidth - (this.startOffset + this.endOffset)) / 2.0F;
            float leftEdge = padding.left;
            // Center of the span between startOffset and endOffset; the paint is center-aligned,
            // so each letter centers on it.
            float originX = offsetStart + leftEdge + halfFree;
            float originY = this.bounds.top + (float)this.getPaddingTop();
            PointF origin = new PointF(originX, originY);
            float viewWidth = (float)this.getWidth();
            float leftPadding = (float)this.getPaddingLeft();
            float rightPadding = (float)this.getPaddingRight();
            // Mirroring maps x to mirrorWidth - x, which sends paddingLeft to width -
            // paddingRight. With width 100, left padding 10 and right padding 20, mirrorWidth is
            // 90 and 10 maps to 80, so in RTL the backgrounds stay in the block but are drawn
            // flipped.
            float mirrorWidth = viewWidth + leftPadding - rightPadding;
            this.mirrorForRtl(canvas, mirrorWidth);
            int hiddenLineIndex;

            if (this.isPressed())
            {
                if (this.pressedBackground != null)
                {
                    this.pressedBackground.draw(canvas);
                }
                else if (this.background != null)
                {
                    this.background.draw(canvas);
                }

                if (this.indicatorDrawable != null && this.selectedIndex >= 0 && this.selectedIndex < letterCount)
                {
                    // The indicator spans two rows centered on the selected row, from half a row
                    // above its top to half a row below its bottom. With row 30 and the selected
                    // row at 90 to 120 it spans 75 to 135; left and right keep the values set in
                    // updateLayout.
                    float rowBottom = origin.y;
                    float rowNumber = (float)(this.selectedIndex + 1);
                    float rowOffset = rowNumber * rowHeight;
                    rowBottom += rowOffset;
                    float halfRow = rowHeight / 2.0F;
                    // The separator of the row above lies on the selected row's top edge and is
                    // skipped while the indicator shows.
                    hiddenLineIndex = this.selectedIndex + -1;
                    float topEdge = rowBottom - 3.0F * halfRow;
                    int indicatorTop = (int)topEdge;
                    float bottomEdge = rowBottom + halfRow;
                    int indicatorBottom = (int)bottomEdge;
                    Rect indicatorBounds = this.indicatorDrawable.getBounds();
                    int indicatorLeft = indicatorBounds.left;
                    this.indicatorDrawable.setBounds(indicatorLeft, indicatorTop, indicatorBounds.right, indicatorBottom);
                    this.indicatorDrawable.draw(canvas);
                }
                else
                {
                    hiddenLineIndex = -1;
                }
            }
            else
            {
                if (this.background != null)
                {
                    this.background.draw(canvas);
                }

                hiddenLineIndex = -1;
            }

            // The second call undoes the first, so the letters are not mirrored.
            this.mirrorForRtl(canvas, mirrorWidth);

            for (int index = 0; index < letterCount; ++index)
            {
                boolean drawLine;

                // Each row draws its separator at its bottom; the last row does so only with
                // expandToFill.
                if (index < letterCount + -1 || this.expandToFill)
                {
                    drawLine = true;
                }
                else
                {
                    drawLine = false;
                }

                if (this.isPressed())
                {
                    if (index == this.selectedIndex)
                    {
                        int color = this.pressedColor;
                        this.textPaint.setColor(color);
                        // The selected row keeps its separator only when there is no pressed
                        // background.
                        drawLine &= this.pressedBackground == null;
                    }
                    else
                    {
                        int color = this.normalColor;
                        this.textPaint.setColor(color);
                    }

                    if (index == hiddenLineIndex)
                    {
                        drawLine = false;
                    }
                }
                else
                {
                    int color = this.normalColor;
                    this.textPaint.setColor(color);
                }

                char letter = this.letters.charAt(index);
                float letterX = origin.x;
                float letterTop = origin.y;
                float rowNumber = (float)(index + 1);
                float letterY = letterTop + rowNumber * rowHeight;
                this.drawLetter(canvas, padding, contentWidth, letter, letterX, letterY, rowHeight, drawLine);
            }
        }
    }

    /**
     * Cancels pressTask first, so only one of the two tasks is pending. Schedules unpressTask
     * after unpressDelay only while pressed and not already pending. Returns whether it scheduled.
     */
    public boolean scheduleUnpress()
    {
        boolean scheduled = false;
        this.pressTask.cancel();

        IndicatorUnpressTask task = this.unpressTask;

        if (!task.isPending() && this.isPressed())
        {
            int delay = this.unpressDelay;
            task.schedule(delay);
            scheduled = true;
        }

        return scheduled;
    }

    /**
     * Mirror of scheduleUnpress: cancels unpressTask first, then schedules pressTask after
     * pressDelay only while not pressed.
     */
    public boolean schedulePress()
    {
        boolean scheduled = false;
        this.unpressTask.cancel();

        IndicatorPressTask task = this.pressTask;

        if (!task.isPending() && !this.isPressed())
        {
            int delay = this.pressDelay;
            task.schedule(delay);
            scheduled = true;
        }

        return scheduled;
    }

    /**
     * A fixed cellHeight below 1 counts as unset; the derived height is the font's top to bottom
     * plus lineThickness, so each row has room for its separator.
     */
    public float getCellHeight()
    {
        float height;

        if (this.cellHeight < 1.0F)
        {
            height = -this.fontMetrics.top + this.fontMetrics.bottom + this.lineThickness;
        }
        else
        {
            height = this.cellHeight;
        }

        return height;
    }

    /**
     * Returns the shown letter or, for a placeholder, the text character at its chosen hidden
     * position; null when nothing is selected or no position is chosen. Characters come from
     * letters and text as stored, without the upper-casing drawLetter applies.
     */
    public Character getCurrentChar()
    {
        Character current;

        if (this.selectedIndex >= 0 && this.selectedIndex < this.letters.length())
        {
            char letter = this.letters.charAt(this.selectedIndex);
            int placeholder = this.placeholder;

            if (letter == placeholder)
            {
                LetterPosition position = (LetterPosition)this.rangeMap.get(this.selectedIndex);

                if (position == null)
                {
                    current = null;
                }
                else if (position.chosenIndex >= position.rangeStart && position.chosenIndex <= position.rangeEnd)
                {
                    current = this.text.charAt(position.chosenIndex);
                }
                else
                {
                    current = null;
                }
            }
            else
            {
                current = letter;
            }
        }
        else
        {
            current = null;
        }

        return current;
    }

    /**
     * Center of the selected row in view coordinates, or -1 with no selection. With row 30,
     * bounds.top 75, top padding 10 and row 2: 60 + 75 + 10 + 15 = 160.
     */
    public float getMidYForCurrentChar()
    {
        float midY;

        if (this.selectedIndex == -1)
        {
            midY = -1.0F;
        }
        else
        {
            float rowHeight = this.getCellHeight();
            float top = this.bounds.top;
            float paddingTop = (float)this.getPaddingTop();
            float rowTop = rowHeight * (float)this.selectedIndex + top + paddingTop;
            float halfRow = rowHeight / 2.0F;
            midY = halfRow + rowTop;
        }

        return midY;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // After a size or position change, lays out again anchored at the top, dropping any
        // selection.
        if (changed)
        {
            PointF anchor = null;
            this.updateLayout(anchor);
        }
    }

    public void setAllowWiggle(boolean allowWiggle)
    {
        // Takes effect from the next updateLayout.
        this.allowWiggle = allowWiggle;
    }

    public void setPressedImmediate(boolean pressed)
    {
        // The non-short-circuit | runs all three calls, so the gesture ends and both tasks are
        // cancelled even when an earlier call returns true.
        boolean needsInvalidate = this.gestureTracker.finishGesture() | this.unpressTask.cancel() | this.pressTask.cancel();
        boolean pressedChanged;

        if (pressed != this.isPressed())
        {
            pressedChanged = true;
        }
        else
        {
            pressedChanged = false;
        }

        needsInvalidate |= pressedChanged;
        this.setPressed(pressed);

        if (needsInvalidate)
        {
            this.invalidate();
        }
    }
}
