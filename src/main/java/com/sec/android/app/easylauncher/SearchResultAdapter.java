/*
 * Lists the search activity's filtered apps and highlights where the typed query appears in each
 * title. refresh asks the query filter for a new list and redraws, while setQuery only stores the
 * query, so a new query appears at the next refresh or redraw. highlightMatch finds the query in
 * the upper-cased title, maps those indexes back into the title with titleIndex, and widens the
 * end over combining marks.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.easylauncher.apps.AppItem;

import java.util.ArrayList;

class SearchResultAdapter extends BaseAdapter {
    final SearchActivity activity;
    Context context;
    ArrayList items;
    /**
     * The query is matched as it stands against the upper-cased title, so letters match only when
     * the query is in upper case.
     */
    String query;
    SearchQueryFilter searcher;

    public SearchResultAdapter(SearchActivity activity, Context context) {
        this.activity = activity;
        this.searcher = new SearchQueryFilter(activity);
        this.context = context;
        this.query = "";
    }

    private void highlightMatch(TextView textView, String text) {
        Spannable highlighted = new SpannableString(text);
        String upperText = text.toUpperCase();
        int upperStart = upperText.indexOf(this.query);
        // The +1 and -1 make start the title char whose upper case holds the first matched char.
        // Example: "Straße" with query "SS" has upperStart 4, so start is titleIndex(5) - 1 = 4
        // and end is titleIndex(6) = 5, which highlights only "ß".
        int start = titleIndex(text, upperStart + 1) - 1;
        int end = titleIndex(text, this.query.length() + upperStart);
        // Extend the highlight over combining marks that follow the match
        while (end < text.length()) {
            if (isCombiningMark(text.charAt(end))) {
                end++;
            } else {
                highlighted.setSpan(
                        new ForegroundColorSpan(this.activity.getResources().getColor(R.color.search_app_name_highlight_color)),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                textView.setText(highlighted);
                return;
            }
        }
        // Reached when the combining marks run to the end of the title, so the span ends at the
        // title's length.
        highlighted.setSpan(
                new ForegroundColorSpan(this.activity.getResources().getColor(R.color.search_app_name_highlight_color)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(highlighted);
    }

    /**
     * Maps an index in the upper-cased title back to the title, rounding up. A char's upper case
     * can be longer (ß gives SS): for "Straße" (STRASSE), upper indexes 4, 5, 6 and 7 give 4, 5,
     * 5 and 6.
     */
    static int titleIndex(String title, int upperIndex) {
        int index = 0;
        for (int upperLength = 0; index < title.length() && upperLength < upperIndex; index++) {
            // Each char is upper-cased on its own, and its length is added, to follow how far the
            // whole title expanded.
            upperLength += title.substring(index, index + 1).toUpperCase().length();
        }
        return index;
    }

    public void refresh() {
        this.items = this.searcher.filterApps();
        notifyDataSetChanged();
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * True for a char whose UTF-16 value lies in one of a fixed set of ranges; any other char ends
     * the widening in highlightMatch.
     */
    public boolean isCombiningMark(char ch) {
        return (ch >= 2304 && ch <= 2307) || (ch >= 2362 && ch <= 2383)
                || (ch >= 2385 && ch <= 2391) || (ch >= 2433 && ch <= 2435)
                || (ch >= 2492 && ch <= 2519) || (ch >= 2530 && ch <= 2531)
                || (ch >= 2946 && ch <= 2947) || (ch >= 3006 && ch <= 3021)
                || (ch >= 3073 && ch <= 3075) || (ch >= 3134 && ch <= 3158)
                || (ch >= 3170 && ch <= 3171) || (ch >= 3202 && ch <= 3203)
                || (ch >= 3260 && ch <= 3286) || (ch >= 3298 && ch <= 3299)
                || (ch >= 2561 && ch <= 2563) || (ch >= 2620 && ch <= 2641)
                || (ch >= 2672 && ch <= 2673) || (ch >= 2689 && ch <= 2691)
                || (ch >= 2748 && ch <= 2765) || (ch >= 2786 && ch <= 2787)
                || (ch >= 3330 && ch <= 3331) || (ch >= 3390 && ch <= 3415)
                || (ch >= 3426 && ch <= 3427) || (ch >= 3458 && ch <= 3459)
                || (ch >= 3530 && ch <= 3571);
    }

    /**
     * Resets the query so rows show plain titles, and empties the current list in place. refresh
     * calls through the filter, which is dropped here.
     */
    void clearResults() {
        this.searcher = null;
        this.query = "";
        if (this.items != null) {
            this.items.clear();
        }
    }

    @Override
    public int getCount() {
        // items stays null until the first refresh, so refresh must run before the list is shown.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from items, so getItem and getItemId give no item data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            // Inflated without a parent, so the layout params of the row's root from its XML are
            // not applied.
            view = this.activity.getLayoutInflater().inflate(R.layout.easy_allapps_list_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.list_item_text);
        ImageView iconView = (ImageView) view.findViewById(R.id.list_item_icon);
        AppItem item = (AppItem) this.items.get(position);
        // An empty query shows the plain title, without looking for a match.
        if (this.query.isEmpty()) {
            textView.setText(item.getTitle());
        } else {
            highlightMatch(textView, item.getTitle());
        }
        iconView.setImageDrawable(item.getIcon());
        return view;
    }
}
