/*
 * Draws a short text string inside a background drawable, one character at a time. setText stores
 * the string and an optionally upper-cased display copy. setDrawRect, setDrawBounds and onLayout
 * each set drawBounds and then call recalculate, which fits the background to drawBounds and
 * passes the measured text size and the area inside the background's padding to
 * DebugDraw.centerRectIn for textBounds. draw walks the display text, applies any span stored for
 * a character's index, and advances x by the per-character padding plus either the glyph's own
 * width (mode 0) or a fixed cell width (modes 1 and 2) in which the glyph is centered.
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
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class AlphabeticalListTextPopup extends View
{
    private boolean upperCase = false;
    private String text = null;
    private String displayText = null;
    private RectF drawBounds = new RectF();
    private RectF textBounds = new RectF();
    private TextPaint textPaint = new TextPaint();
    private Paint.FontMetrics fontMetrics = null;
    /**
     * Per-glyph advance widths of displayText, refilled by recalculate and read by draw.
     */
    private float[] charWidths = null;
    private Drawable background = null;
    /**
     * 0 uses natural widths, 1 uses fixedCharWidth per character, and 2 uses the widest glyph's
     * width per character.
     */
    private int alignMode = 0;
    /**
     * In mode 2, recalculate overwrites this with the widest glyph width.
     */
    private float fixedCharWidth = 0.0f;
    private float charPaddingLeft = 0.0f;
    private float charPaddingRight = 0.0f;
    /**
     * CharacterStyle per displayText index, applied during draw.
     */
    private SparseArray spans = new SparseArray();

    public AlphabeticalListTextPopup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlphabeticalListTextPopup);
        this.background = array.getDrawable(R.styleable.AlphabeticalListTextPopup_textBg);
        this.upperCase = array.getBoolean(R.styleable.AlphabeticalListTextPopup_textUppercase, false);
        this.textPaint.setTextSize(array.getDimension(R.styleable.AlphabeticalListTextPopup_textFontSize, 30.0f));
        this.textPaint.setColor(array.getColor(R.styleable.AlphabeticalListTextPopup_textColor, Color.BLACK));
        this.alignMode = array.getInteger(R.styleable.AlphabeticalListTextPopup_textCharSpacingStrategy, 0);
        this.fixedCharWidth = array.getDimension(R.styleable.AlphabeticalListTextPopup_textCharSpacingWidth, 0.0f);

        // Mode 1 needs a width of at least 1, otherwise it falls back to natural widths.
        if (1 == this.alignMode && this.fixedCharWidth < 1.0F)
        {
            this.alignMode = 0;
        }

        this.charPaddingLeft = array.getDimension(R.styleable.AlphabeticalListTextPopup_textCharPaddingLeft, 0.0f);
        this.charPaddingRight = array.getDimension(R.styleable.AlphabeticalListTextPopup_textCharPaddingRight, 0.0f);
        boolean antiAlias = true;
        this.textPaint.setAntiAlias(antiAlias);
        Paint.Align align = Paint.Align.LEFT;
        this.textPaint.setTextAlign(align);
        // Metrics are taken after the size is set, because recalculate and draw use ascent and
        // descent.
        this.fontMetrics = this.textPaint.getFontMetrics();
        array.recycle();
    }

    /**
     * The background takes drawBounds, and the text box is sized inside the background's padding.
     * The width is length times (charPaddingLeft + charPaddingRight) plus the glyph widths. In mode
     * 1 with 3 characters, width 20, left padding 2 and right padding 4: 3 * 6 + 60 = 78.
     */
    private void recalculate()
    {
        RectF contentBounds = new RectF();
        contentBounds.set(this.drawBounds);

        if (this.background != null)
        {
            Rect backgroundBounds = new Rect((int)this.drawBounds.left, (int)this.drawBounds.top, (int)this.drawBounds.right, (int)this.drawBounds.bottom);
            // The background bounds are truncated to whole pixels.
            this.background.setBounds(backgroundBounds);
            Rect padding = new Rect();
            this.background.getPadding(padding);
            float left = contentBounds.left + (float)padding.left;
            contentBounds.left = left;
            float top = contentBounds.top + (float)padding.top;
            contentBounds.top = top;
            float bottom = contentBounds.bottom - (float)padding.bottom;
            contentBounds.bottom = bottom;
            float right = contentBounds.right - (float)padding.right;
            contentBounds.right = right;
        }

        if (this.displayText != null)
        {
            int length = this.displayText.length();
            float[] widths = new float[length];
            this.charWidths = widths;
            this.textPaint.getTextWidths(this.displayText, this.charWidths);
            // The height is ascent to descent, matching the baseline that draw uses.
            PointF size = new PointF((float)length * (this.charPaddingLeft + this.charPaddingRight), -this.fontMetrics.ascent + this.fontMetrics.descent);

            switch (this.alignMode)
            {
                case 0:
                    float measuredX = size.x;
                    float measured = this.textPaint.measureText(this.displayText);
                    float measuredWidth = measuredX + measured;
                    size.x = measuredWidth;
                    break;

                case 1:
                    float fixedX = size.x;
                    float fixedWidth = (float)length * this.fixedCharWidth;
                    float fixedTotal = fixedX + fixedWidth;
                    size.x = fixedTotal;
                    break;

                case 2:
                    // Empty text gives a cell width of 0.
                    float firstWidth = length > 0 ? this.charWidths[0] : 0.0f;
                    this.fixedCharWidth = firstWidth;
                    int index = 1;

                    while (index < this.charWidths.length)
                    {
                        float width = this.charWidths[index];
                        float widest = this.fixedCharWidth;

                        if (width > widest)
                        {
                            float newWidest = this.charWidths[index];
                            this.fixedCharWidth = newWidest;
                        }

                        ++index;
                    }

                    float widestX = size.x;
                    float widestWidth = (float)length * this.fixedCharWidth;
                    float widestTotal = widestX + widestWidth;
                    size.x = widestTotal;
            }

            DebugDraw.centerRectIn(this.textBounds, contentBounds, size);
        }

        this.invalidate();
    }

    public void clearSpans()
    {
        this.spans.clear();
    }

    public void setDrawRect(float left, float top, float right, float bottom)
    {
        this.drawBounds.set(left, top, right, bottom);
        this.recalculate();
    }

    /**
     * index counts positions in displayText; a later call for the same index replaces the style.
     */
    public void setSpan(int index, CharacterStyle style)
    {
        this.spans.put(index, style);
    }

    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        float extent = this.drawBounds.width();

        // Nothing is drawn when drawBounds has a negative width or height.
        if (extent < 0.0F)
        {
            ;
        }
        else
        {
            extent = this.drawBounds.height();

            if (extent < 0.0F)
            {
                ;
            }
            else
            {
                if (this.background != null)
                {
                    this.background.draw(canvas);
                }

                if (this.displayText != null)
                {
                    int length = this.displayText.length();
                    float x = this.textBounds.left;
                    float bottom = this.textBounds.bottom;
                    float descent = this.fontMetrics.descent;
                    // The baseline sits one descent above the box bottom, so the box's
                    // ascent-to-descent height holds the glyphs.
                    float baseline = bottom - descent;
                    // Spans update this copy, leaving textPaint itself untouched.
                    TextPaint paint = new TextPaint(this.textPaint);

                    for (int index = 0; index < length; ++index)
                    {
                        CharacterStyle style = (CharacterStyle)this.spans.get(index);

                        if (style != null)
                        {
                            style.updateDrawState(paint);
                        }

                        float charX = x + this.charPaddingLeft;

                        if (this.alignMode == 0)
                        {
                            String displayText = this.displayText;
                            float drawX = charX;
                            canvas.drawText(displayText, index, index + 1, drawX, baseline, paint);
                            float charWidth = this.charWidths[index];
                            x = charX + charWidth;
                        }
                        else
                        {
                            // Centers the glyph in its cell: with a cell of 20 and a glyph of 12
                            // it is drawn 4 in.
                            float spare = this.fixedCharWidth - this.charWidths[index];
                            float centerOffset = spare / 2.0F;
                            String displayText = this.displayText;
                            float drawX = charX + centerOffset;
                            canvas.drawText(displayText, index, index + 1, drawX, baseline, paint);
                            float fixedWidth = this.fixedCharWidth;
                            x = charX + fixedWidth;
                        }

                        x += this.charPaddingRight;
                    }
                }
            }
        }
    }

    public String getText()
    {
        return this.text;
    }

    public int getTextColor()
    {
        return this.textPaint.getColor();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Uses the padded content area as drawBounds after each layout change.
        if (changed)
        {
            Rect padding = new Rect(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
            float rectLeft = (float)padding.left;
            float rectTop = (float)padding.top;
            float width = (float)this.getWidth();
            float paddingRight = (float)padding.right;
            float rectRight = width - paddingRight;
            float height = (float)this.getHeight();
            float paddingBottom = (float)padding.bottom;
            float rectBottom = height - paddingBottom;
            this.setDrawRect(rectLeft, rectTop, rectRight, rectBottom);
        }
    }

    /**
     * Gives DebugDraw.centerRect the padded content size and center for drawBounds, then
     * recalculates the text box.
     */
    public void setDrawBounds(PointF center)
    {
        float paddingLeft = (float)this.getPaddingLeft();
        float paddingTop = (float)this.getPaddingTop();
        float paddingRight = (float)this.getPaddingRight();
        float paddingBottom = (float)this.getPaddingBottom();
        RectF padding = new RectF(paddingLeft, paddingTop, paddingRight, paddingBottom);
        float width = (float)this.getWidth();
        float left = padding.left;
        float right = padding.right;
        float contentWidth = width - (left + right);
        float height = (float)this.getHeight();
        float top = padding.top;
        float bottom = padding.bottom;
        float contentHeight = height - (top + bottom);

        PointF size = new PointF(contentWidth, contentHeight);
        DebugDraw.centerRect(this.drawBounds, size, center);
        this.recalculate();
    }

    public void setText(String text)
    {
        // getText returns text as given; only displayText is upper-cased, using toUpperCase with
        // the default locale, and a null text leaves displayText null so nothing is drawn.
        this.text = text;
        String shown = this.text;
        this.displayText = shown;

        if (this.text != null)
        {
            boolean upper = this.upperCase;

            if (upper)
            {
                String upperText = this.text.toUpperCase();
                this.displayText = upperText;
            }
        }

        this.recalculate();
    }
}
