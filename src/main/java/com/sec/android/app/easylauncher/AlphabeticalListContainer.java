/*
 * Lays out an apps ListView beside a row of AlphabeticalListIndicator children, so that dragging
 * across them scrolls the list by a growing title prefix. onInterceptTouchEvent claims a
 * touch-down on indicator 0 inside touchArea, and the later moves of that gesture go to
 * onTouchEvent. Moving past the active indicator's edge toward the list opens the next indicator,
 * which findNextPrefix fills with the distinct characters that follow the current prefix in
 * adapter titles; moving back hides the deeper ones. Each touch on the active indicator builds the
 * prefix from indicators 0 up to it, shows it in the optional text popup and scrolls the list to
 * the first title at or after it. Two per-character position caches speed these searches and are
 * cleared when the adapter is replaced.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.android.app.CscFeature;
import com.sec.android.app.easylauncher.apps.AppItem;

import java.text.Collator;
import java.util.ArrayList;

public class AlphabeticalListContainer extends ViewGroup implements AbsListView.OnScrollListener {
    /**
     * Region, in this view's coordinates, where a touch-down may start fast scrolling. onLayout
     * sets it to the strip the indicators occupy, so it stays empty and contains nothing until the
     * first layout.
     */
    private final RectF touchArea = new RectF();
    /**
     * Position of the previous move. handleTouchMove lets the pointer advance to a deeper
     * indicator only if this earlier point lay inside the active one.
     */
    private final PointF lastTouchPoint = new PointF();
    /**
     * Index into indicators of the indicator being dragged, or -1 when no fast scroll is in
     * progress; onTouchEvent ignores every event while it is -1.
     */
    private int activeIndicatorIndex = -1;
    /**
     * Prefix length the popup spans were last built for; -1 forces showPrefixPopup to rebuild them
     * on its next call.
     */
    private int lastPopupLength = -1;
    /**
     * Cache from a first character to the position of the first title collating at or after it
     * (non-exclusive findPosition), used as the search start in scrollListToPrefix.
     */
    private final SparseIntArray selectionByChar = new SparseIntArray();
    /**
     * Cache from a first character to the position of the first title beginning with it (exclusive
     * findPosition), used as the scan start in findNextPrefix. Both caches hold adapter positions
     * and are valid only for the adapter they were filled from.
     */
    private final SparseIntArray startIndexByChar = new SparseIntArray();
    /**
     * Indicator children in child order; every drag starts on index 0, and higher indices are
     * opened one after another as the pointer moves toward the list.
     */
    private ArrayList indicators = new ArrayList();
    private ListView listView = null;
    private AlphabeticalListTextPopup textPopup = null;
    /**
     * Screen coordinates of the last touch-down seen by onInterceptTouchEvent;
     * getLastRawTouchPoint hands out this same instance.
     */
    private PointF rawTouchPoint = new PointF();
    /**
     * 0 stacks indicators from the left edge rightward and 1 from the right edge leftward. Any
     * other value leaves indicators unplaced in onLayout and makes handleTouchMove treat every
     * position as lying on the active indicator.
     */
    private final int alignment;
    /**
     * Popup centre for a one-character prefix; popupStepX and popupStepY are added once for each
     * further character.
     */
    private final float popupOffsetX;
    private final float popupOffsetY;
    private final float popupStepX;
    private final float popupStepY;
    private final int highlightColor;
    private final Collator collator = Collator.getInstance();

    /**
     * An RTL layout direction always gets alignment 0, which puts the indicators on the left.
     * Otherwise the indexGravity attribute decides, defaulting to 1 (right). Popup dimensions
     * default to 0 and the highlight colour defaults to black.
     */
    public AlphabeticalListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlphabeticalListContainer);
        if(this.getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL)
        {
            this.alignment = 0;
        }else{
            this.alignment = ta.getInt(R.styleable.AlphabeticalListContainer_indexGravity, 1);
        }
        this.popupOffsetX = ta.getDimension(R.styleable.AlphabeticalListContainer_popupWidth, 0.0f);
        this.popupOffsetY = ta.getDimension(R.styleable.AlphabeticalListContainer_popupHeight, 0.0f);
        this.popupStepX = ta.getDimension(R.styleable.AlphabeticalListContainer_popupWidthInc, 0.0f);
        this.popupStepY = ta.getDimension(R.styleable.AlphabeticalListContainer_popupHeightInc, 0.0f);
        this.highlightColor = ta.getColor(R.styleable.AlphabeticalListContainer_firstCharColor, Color.BLACK);
        ta.recycle();
    }

    /**
     * Linear scan of adapter positions minIndex..maxIndex; a negative or out-of-range bound falls
     * back to the list's edge. Non-exclusive mode returns the first position whose whole title
     * collates at or after match, or maxIndex + 1 if none does. Exclusive mode compares only the
     * first match.length() characters and returns the first position where they equal match, or
     * -1. The early stop relies on titles being in collation order. Example with titles Apple,
     * Banana, Camera: match "B" gives 1 in both modes, while "Bz" gives 2 non-exclusive and -1
     * exclusive.
     */
    private int findPosition(String match, int minIndex, int maxIndex, boolean exclusive, boolean last) {
        if (match.length() < 1) {
            return -1;
        }

        AllAppsAdapter adapter = (AllAppsAdapter) this.listView.getAdapter();
        int count = adapter.getCount();
        int lastIndex = count - 1;
        // With an empty adapter lastIndex is -1, so minIndex becomes 0, maxIndex -1, and the loop
        // never runs.
        if (minIndex < 0 || minIndex > lastIndex) {
            minIndex = 0;
        }

        if (maxIndex < 0 || maxIndex > lastIndex) {
            maxIndex = lastIndex;
        }

        int matchLength = match.length();
        int result = -1;

        int i;
        for (i = minIndex; i <= maxIndex; ++i) {
            AppItem item = adapter.getAppItem(i);
            if (item.getTitle() != null) {
                if (exclusive) {
                    // substring would throw for a title shorter than the match, and such a title
                    // cannot start with it anyway.
                    if (matchLength > item.getTitle().length()) {
                        continue;
                    }

                    result = this.collator.compare(item.getTitle().substring(0, matchLength), match);
                } else {
                    result = this.collator.compare(item.getTitle(), match);
                }

                if (result >= 0) {
                    break;
                }
            }
        }

        // In exclusive mode, stopping on a title that sorts after match, or running off the end,
        // means no title starts with it.
        if (result != 0 && exclusive) {
            return -1;
        }

        return i;
    }

    /**
     * Joins the current characters of indicators 0 through indicatorIndex; for example 'C' then
     * 'a' gives "Ca". Returns null as soon as any of them has no current character.
     */
    private String buildPrefix(int indicatorIndex) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i <= indicatorIndex; ++i) {
            Character c = ((AlphabeticalListIndicator) this.indicators.get(i)).getCurrentChar();
            if (c == null) {
                return null;
            }

            buffer.append(c.charValue());
        }

        return buffer.toString();
    }

    /**
     * Returns each distinct character that follows prefix in some title, in list order, or null if
     * there is none; a null prefix is built from indicators 0..indicatorIndex. The scan starts at
     * the cached first title beginning with prefix's first character. Titles no longer than prefix
     * are skipped. Example: prefix "C" over Calc, Camera, Chrome, Clock gives "ahl".
     */
    private String findNextPrefix(int indicatorIndex, String prefix, boolean foldCase) {
        if (prefix == null) {
            prefix = buildPrefix(indicatorIndex);
            if (prefix == null) {
                return null;
            }
        }

        char firstChar = prefix.charAt(0);
        int start = this.startIndexByChar.get(firstChar, -1);
        if (-1 == start) {
            // The position is cached only on success, so a character with no titles is searched
            // again on every call.
            start = findPosition(Character.toString(firstChar), -1, -1, true, false);
            if (-1 == start) {
                return null;
            }
            this.startIndexByChar.put(firstChar, start);
        }

        AllAppsAdapter adapter = (AllAppsAdapter) this.listView.getAdapter();
        int count = adapter.getCount();
        int prefixLength = prefix.length();
        StringBuilder resultBuilder = new StringBuilder();

        for(int i = start; i < count; ++i) {
            AppItem item = adapter.getAppItem(i);
            if (item.getTitle().length() > prefixLength) {
                int result = this.collator.compare(item.getTitle().substring(0, prefixLength), prefix);
                // Titles are sorted, so once the leading part sorts after prefix no later title
                // can match.
                if (result > 0) {
                    break;
                }

                // Titles whose leading part sorts before prefix are passed over; only an exact
                // match contributes a character.
                if (result >= 0) {
                    char nextChar = item.getTitle().charAt(prefixLength);
                    if (foldCase) {
                        // Skip characters already present in either case; new ones are added in lower case.
                        char upperChar = Character.toUpperCase(nextChar);
                        if (-1 != resultBuilder.indexOf(Character.toString(upperChar))) {
                            continue;
                        }

                        nextChar = Character.toLowerCase(upperChar);
                        if (-1 != resultBuilder.indexOf(Character.toString(nextChar))) {
                            continue;
                        }
                    } else {
                        // Without folding, the upper and lower case forms of a letter are kept as
                        // separate entries.
                        if (-1 != resultBuilder.indexOf(Character.toString(nextChar))) {
                            continue;
                        }
                    }

                    resultBuilder.append(nextChar);
                }
            }
        }

        if (resultBuilder.length() < 1) {
            return null;
        }

        return resultBuilder.toString();
    }

    /**
     * Hands pos to the indicator in the indicator's own coordinates and acts on the command it
     * returns. 1 and 2 show the current prefix and scroll the list, with 2 jumping to position 0.
     * 5 hides the popup, and any other value does nothing.
     */
    private void handleIndicatorTouch(int indicatorIndex, PointF pos) {
        AlphabeticalListIndicator indicator = (AlphabeticalListIndicator) this.indicators.get(indicatorIndex);
        PointF indicatorPos = new PointF();
        indicatorPos.set(pos);
        indicatorPos.x -= (float) indicator.getLeft();
        indicatorPos.y -= (float) indicator.getTop();

        int command = indicator.handleTouch(indicatorPos);
        switch (command) {
            case 1:
            case 2:
                String prefix = buildPrefix(indicatorIndex);
                // Nothing is shown or scrolled until every indicator up to this one has a
                // character.
                if (prefix == null) {
                    return;
                }

                showPrefixPopup(prefix);
                scrollListToPrefix(command == 2, prefix);
                break;
            case 5:
                if (this.textPopup != null) {
                    this.textPopup.setVisibility(INVISIBLE);
                }

                return;
            default:
        }

        return;
    }

    /**
     * Does nothing when the layout has no popup. Placement and spans depend only on the prefix
     * length, so they are rebuilt only when the length changes, while the text is set on every
     * call.
     */
    private void showPrefixPopup(String prefix) {
        if (this.textPopup != null) {
            int prefixLength = prefix.length();

            // Only update the spans if the length has changed.
            if (prefixLength != this.lastPopupLength) {
                // The centre moves linearly with length: offsets (100, 50), steps (20, 10) and a
                // three-character prefix give (140, 70).
                PointF center = new PointF(this.popupOffsetX + (float) (prefixLength - 1) * this.popupStepX, this.popupOffsetY + (float) (prefixLength - 1) * this.popupStepY);
                this.textPopup.setDrawBounds(center);
                this.textPopup.clearSpans();

                // For longer prefixes, span 0 takes the highlight colour and span 1 the popup's
                // own text colour; a single character gets no spans.
                if (prefixLength > 1) {
                    int color = this.textPopup.getTextColor();
                    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(this.highlightColor);
                    this.textPopup.setSpan(0, highlightSpan);
                    ForegroundColorSpan normalSpan = new ForegroundColorSpan(color);
                    this.textPopup.setSpan(1, normalSpan);
                }

                this.lastPopupLength = prefixLength;
            }

            if (this.textPopup.getVisibility() != View.VISIBLE) {
                this.textPopup.setVisibility(View.VISIBLE);
            }

            this.textPopup.setText(prefix);
        }

    }

    /**
     * Puts the first title collating at or after prefix at the top of the list, or position 0 when
     * atBeginning is set. The search starts at the cached position for prefix's first character,
     * which a whole-list search fills on first use.
     */
    private void scrollListToPrefix(boolean atBeginning, String prefix) {
        int topIndex;
        if (atBeginning) {
            topIndex = 0;
        } else {
            char currentChar = prefix.charAt(0);
            topIndex = this.selectionByChar.get(currentChar, -1);
            if (topIndex == -1) {
                topIndex = findPosition(Character.toString(currentChar), -1, -1, false, false);
                // The cached value may be one past the last position when no title reaches the
                // character; findPosition then treats that start as out of range and searches from
                // 0.
                this.selectionByChar.put(currentChar, topIndex);
            }

            topIndex = findPosition(prefix, topIndex, -1, false, true);
        }

        this.listView.setSelectionFromTop(topIndex, 0);
    }

    /**
     * Collapses the fast scroll. Deeper indicators are hidden at once, while indicator 0 stays and
     * is scheduled to unpress. Resetting lastPopupLength makes the next popup rebuild its spans. It
     * always returns true so it can serve as the handled result.
     */
    private boolean cancelFastScroll() {
        // With no active drag, activeIndicatorIndex is -1 and only the popup and state fields are
        // reset, so onLayout can call this at any time.
        for(int i = this.activeIndicatorIndex; i >= 0; --i) {
            AlphabeticalListIndicator indicator = (AlphabeticalListIndicator) this.indicators.get(i);
            indicator.clearSelection();
            if (i > 0) {
                indicator.setPressedImmediate(false);
                indicator.setVisibility(INVISIBLE);
            } else {
                indicator.scheduleUnpress();
            }
        }

        if (this.textPopup != null) {
            this.textPopup.setVisibility(INVISIBLE);
        }

        this.activeIndicatorIndex = -1;
        this.lastPopupLength = -1;
        return true;
    }

    /**
     * Classifies pos against the active indicator's horizontal span: 1 beyond its edge toward the
     * list, 0 within it, -1 on the outer side. Moving outward walks back to the nearest shallower
     * indicator containing pos, hiding and clearing the ones left behind. Moving toward the list
     * opens further indicators. Finally pos is recorded and forwarded to the active indicator, and
     * the event is always reported as handled.
     */
    private boolean handleTouchMove(PointF pos) {
        int result = -1;
        AlphabeticalListIndicator indicator = (AlphabeticalListIndicator) this.indicators.get(this.activeIndicatorIndex);
        switch(alignment) {
            case 0:
                if (pos.x > (float) indicator.getRight()) {
                    result = 1;
                } else if (pos.x >= (float) indicator.getLeft()) {
                    result = 0;
                }
                break;
            case 1:
                if (pos.x < (float) indicator.getLeft()) {
                    result = 1;
                } else if (pos.x <= (float) indicator.getRight()) {
                    result = 0;
                }
                break;
            default:
                result = 0;
        }

        // Advancing also needs the previous point inside the active indicator, so a move that
        // jumps straight past it counts only as staying on it.
        if (result == 1 && !indicator.isInside(this.lastTouchPoint)) {
            result = 0;
        }

        int count;
        if (result < 0) {
            for(count = this.activeIndicatorIndex; count >= 0; --count) {
                AlphabeticalListIndicator candidate = (AlphabeticalListIndicator) this.indicators.get(count);
                if (candidate.isInside(pos)) {
                    this.activeIndicatorIndex = count;
                    break;
                }

                // Indicator 0 is never hidden here, even when the walk passes it.
                if (count > 0) {
                    candidate.setVisibility(INVISIBLE);
                    candidate.clearSelection();
                }
            }
        } else if (result > 0 && !indicator.isFirstSelected()) {
            count = this.indicators.size();

            // One large move can open several indicators in turn. The loop stops when one fails to
            // open, when the newly opened one contains pos, or after the last indicator.
            for(int i = this.activeIndicatorIndex + 1; i < count && activateIndicator(pos, null, i); ++i) {
                this.activeIndicatorIndex = i;
                if (((AlphabeticalListIndicator) this.indicators.get(i)).isInside(pos)) {
                    break;
                }
            }
        }

        this.lastTouchPoint.set(pos);
        handleIndicatorTouch(this.activeIndicatorIndex, pos);
        return true;
    }

    /**
     * Opens the indicator at indicatorIndex with the characters that can follow the prefix chosen
     * in the indicators before it, folding case when this indicator is upper case. Returns false
     * for index 0, or when no title extends the prefix, and leaves the indicator untouched in that
     * case. The indicator gets pos in its own x coordinate, with y aligned to the previous
     * indicator's current character whenever that midpoint is known (not -1).
     */
    private boolean activateIndicator(PointF pos, String prefix, int indicatorIndex) {
        if (indicatorIndex < 1) {
            return false;
        } else {
            int prevIndicatorIndex = indicatorIndex - 1;
            AlphabeticalListIndicator indicator = (AlphabeticalListIndicator) this.indicators.get(indicatorIndex);
            prefix = findNextPrefix(prevIndicatorIndex, prefix, indicator.isUpperCase());
            if (prefix == null) {
                return false;
            } else {
                PointF indicatorPos = new PointF();
                indicatorPos.set(pos);
                indicatorPos.x -= (float) indicator.getLeft();
                float midY = ((AlphabeticalListIndicator) this.indicators.get(prevIndicatorIndex)).getMidYForCurrentChar();
                if (midY != -1.0f) {
                    indicatorPos.y = midY;
                } else {
                    indicatorPos.y -= (float) indicator.getTop();
                }

                // The same feature flag that hides indicators at inflation keeps newly opened ones
                // GONE, although they are still pressed and filled.
                if(CscFeature.getInstance().getEnableStatus("CscFeature_Launcher_DisableFastScrollIndex")) {
                    indicator.setVisibility(GONE);
                } else {
                    indicator.setVisibility(VISIBLE);
                }

                indicator.setPressedImmediate(true);
                indicator.setText(prefix, indicatorPos);
                return true;
            }
        }

    }

    private void clearCaches() {
        this.selectionByChar.clear();
        this.startIndexByChar.clear();
    }

    /**
     * Discards the cached positions and each indicator's selection. Indicators after the first
     * also lose their character lists, since those came from the old titles.
     */
    private void resetIndicators() {
        this.clearCaches();
        int count = this.indicators.size();

        for (int i = 0; i < count; ++i) {
            AlphabeticalListIndicator indicator = (AlphabeticalListIndicator) this.indicators.get(i);
            indicator.clearSelection();
            if (i > 0) {
                indicator.setText(null, null);
            }
        }

    }

    @Override
    public void draw(Canvas canvas) {
        // The overlay is issued before the normal drawing of this view and its children.
        DebugDraw.drawDebugOverlay(this, canvas);
        super.draw(canvas);
    }

    /**
     * Returns null until onFinishInflate has found the list; the cast expects the list to hold an
     * AllAppsAdapter.
     */
    public AllAppsAdapter getAdapter() {
        return this.listView != null ? (AllAppsAdapter) this.listView.getAdapter() : null;
    }

    /**
     * Returns the live field rather than a copy, so later touch-downs change what callers hold.
     */
    public PointF getLastRawTouchPoint() {
        return this.rawTouchPoint;
    }

    /**
     * Collects each indicator child in child order and the first text popup, and hides them all
     * when the fast-scroll index feature flag is enabled. The layout must contain a ListView with
     * id apps_list. This container becomes that list's scroll listener, which drives indicator 0's
     * pressed state.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.textPopup = null;
        int count = this.getChildCount();

        for(int i = 0; i < count; ++i) {
            View v = this.getChildAt(i);
            if (v instanceof AlphabeticalListIndicator) {
                this.indicators.add(v);
                if(CscFeature.getInstance().getEnableStatus("CscFeature_Launcher_DisableFastScrollIndex")) {
                    v.setVisibility(GONE);
                }
            } else if (this.textPopup == null && v instanceof AlphabeticalListTextPopup) {
                this.textPopup = (AlphabeticalListTextPopup) v;
                if(CscFeature.getInstance().getEnableStatus("CscFeature_Launcher_DisableFastScrollIndex")) {
                    v.setVisibility(GONE);
                }
            }
        }

        if (!this.indicators.isEmpty()) {
            ((AlphabeticalListIndicator) this.indicators.get(0)).setAllowWiggle(false);
        }

        this.listView = (ListView) this.findViewById(R.id.apps_list);
        this.listView.setOnScrollListener(this);
    }

    /**
     * Takes over a gesture only for a touch-down inside touchArea that lands on a visible
     * indicator 0; returning true sends the rest of the gesture to onTouchEvent. lastPopupLength
     * is reset so the popup rebuilds its spans, and the touch is handled before
     * activeIndicatorIndex is set to 0.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.indicators.size() < 1) {
            return false;
        } else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        } else {
            // Recorded for every touch-down once indicators exist, including ones that are then
            // not taken over.
            this.rawTouchPoint.set(ev.getRawX(), ev.getRawY());
            PointF pos = new PointF(ev.getX(), ev.getY());
            if (!this.touchArea.contains(pos.x, pos.y)) {
                return false;
            } else {
                AlphabeticalListIndicator indicator = (AlphabeticalListIndicator) this.indicators.get(0);
                if (indicator.getVisibility() == VISIBLE && indicator.isInside(pos)) {
                    this.lastPopupLength = -1;
                    handleIndicatorTouch(0, pos);
                    this.activeIndicatorIndex = 0;
                    indicator.setPressedImmediate(true);
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Indicators are stacked in child order from the aligned edge. The list fills the span between
     * listLeft and right at its measured height, centred vertically, and other children are
     * centred in the padded bounds. Any layout change first cancels a fast scroll. Example with
     * alignment 1, width 480, no padding, a non-floating 40-wide indicator and then a floating
     * 60-wide one: they sit at 440–480 and 380–440, the list spans 0–440, and touchArea spans
     * 380–480.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int width = this.getMeasuredWidth() - paddingLeft - this.getPaddingRight();
        int height = this.getMeasuredHeight() - paddingTop - this.getPaddingBottom();
        RectF bounds = new RectF((float) paddingLeft, (float) paddingTop, (float) (paddingLeft + width), (float) (paddingTop + height));
        if (changed) {
            this.cancelFastScroll();
        }

        int left = this.alignment == 0 ? paddingLeft : paddingLeft + width;
        int right = paddingLeft + width;
        int count = this.getChildCount();
        int indicatorsWidth = 0;
        int listLeft = paddingLeft;

        for(int i = 0; i < count; ++i) {
            View v = this.getChildAt(i);
            if (v != this.listView) {
                int childWidth = v.getMeasuredWidth();
                int childHeight = v.getMeasuredHeight();
                if (v instanceof AlphabeticalListIndicator) {
                    AlphabeticalListIndicator indicator = (AlphabeticalListIndicator) v;
                    indicatorsWidth += childWidth;
                    switch (this.alignment) {
                        case 0:
                            indicator.layout(left, paddingTop, left + childWidth, paddingTop + childHeight);
                            left += childWidth;
                            // Non-floating indicators narrow the list so it does not sit beneath
                            // them.
                            if (!indicator.isFloating()) {
                                listLeft = left;
                            }
                            break;
                        case 1:
                            indicator.layout(left - childWidth, paddingTop, left, paddingTop + childHeight);
                            left -= childWidth;
                            if (!indicator.isFloating()) {
                                right = left;
                            }
                            break;
                    }
                } else {
                    int childLeft = (int) ((int) bounds.left + (bounds.width() - (float) childWidth) / 2.0F);
                    int childTop = (int)(bounds.top + (bounds.height() - (float)childHeight) / 2.0F);
                    v.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                }
            }
        }

        int listHeight = this.listView.getMeasuredHeight();
        int listTop = (int)(bounds.top + (bounds.height() - (float)listHeight) / 2.0F);
        this.listView.layout(listLeft, listTop, right, listTop + listHeight);

        switch(alignment) {
            case 0:
                this.touchArea.set((float)paddingLeft, (float)paddingTop, (float)indicatorsWidth, bounds.bottom);
                break;
            case 1:
                this.touchArea.set(bounds.right - (float)indicatorsWidth, (float)paddingTop, bounds.right, bounds.bottom);
                break;
        }

    }

    /**
     * Sets this view's size from the specs, then measures each non-GONE child against the same
     * full specs for onLayout to place.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Keeps indicator 0's pressed look in step with list scrolling from any source, not only fast
     * scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!this.indicators.isEmpty()) {
            AlphabeticalListIndicator indicator = (AlphabeticalListIndicator) this.indicators.get(0);
            switch(scrollState) {
                // An idle list unpresses indicator 0 after a delay; any scrolling state presses it.
                case SCROLL_STATE_IDLE:
                    indicator.scheduleUnpress();
                    break;
                default:
                    indicator.schedulePress();
            }

        }
    }

    /**
     * Acts only while a drag that onInterceptTouchEvent started is active, and returns false
     * otherwise. Up and cancel collapse the drag, moves go to handleTouchMove, and other actions
     * are left unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (this.activeIndicatorIndex >= 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handled = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handled = this.cancelFastScroll();
                    break;
                case MotionEvent.ACTION_MOVE:
                    handled = this.handleTouchMove(new PointF(ev.getX(), ev.getY()));
            }
        }

        return handled;
    }

    /**
     * Ignored before inflation. Afterwards the caches and indicator contents are reset, because
     * their positions and characters came from the previous adapter's titles.
     */
    public void setAdapter(AllAppsAdapter adapter) {
        if (this.listView != null) {
            this.listView.setAdapter(adapter);
            this.resetIndicators();
        }
    }

    /**
     * Ignored until onFinishInflate has found the list.
     */
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        if (this.listView != null) {
            this.listView.setOnItemLongClickListener(listener);
        }
    }
}
