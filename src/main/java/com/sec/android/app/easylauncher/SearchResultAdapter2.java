package com.sec.android.app.easylauncher;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.CscFeature;
import com.sec.android.app.easylauncher.apps.AppItem;

import java.util.ArrayList;

/**
 * Adapter over items, the filtered results. items is null until refreshItems runs, so getCount
 * and getView need refreshItems first.
 */
class SearchResultAdapter2 extends AllAppsAdapter {

    ArrayList items;

    final AlphabeticalSearchListViewActivity activity;

    AppListFilter filter;

    Context context2;

    String query;

    public SearchResultAdapter2(AlphabeticalSearchListViewActivity alphabeticalSearchListViewActivity, Context context) {
        activity = alphabeticalSearchListViewActivity;
        filter = new AppListFilter(alphabeticalSearchListViewActivity);
        context2 = context;
        query = "";
    }

    /**
     * Colors the first case-insensitive occurrence of the query in the title. When
     * getPrefixCharForIndian returns characters, their position and length are used instead of the
     * query's.
     */
    private void highlightMatch(TextView textView, String title) {
        query = query.trim();

        int matchLength = query.length();
        Spannable spannable = new SpannableString(title);
        char[] searchedStucture = null; // Android has no Indic prefix matcher, so the plain indexOf below is used
        int matchStart = 0;

        if (searchedStucture != null) {
            String prefix = new String(searchedStucture);

            matchStart = title.toLowerCase().indexOf(prefix.toLowerCase());
            matchLength = prefix.length();
        } else {
            // Matched in upper case as AppListFilter matches, then mapped back to the title.
            int upperStart = title.toUpperCase().indexOf(query.toUpperCase());
            matchStart = SearchResultAdapter.titleIndex(title, upperStart + 1) - 1;
            matchLength = SearchResultAdapter.titleIndex(title, upperStart + query.toUpperCase().length()) - matchStart;
        }

        spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.search_app_name_highlight_color)), matchStart, matchLength + matchStart, 0);
        textView.setText(spannable);
    }

    @Override public AppItem getAppItem(int position) {
        return (AppItem)items.get(position);
    }

    public void refreshItems() {
        // The filter also pushes its current query back into this adapter through setQuery.
        items = filter.filterApps();
        notifyDataSetChanged();

        // The index view is shown or hidden only when the CSC feature does not disable the
        // fast-scroll index.
        if (!CscFeature.getInstance().getEnableStatus("CscFeature_Launcher_DisableFastScrollIndex")) {
            if (items.size() == 0) {
                activity.indexViewRoot.setVisibility(View.INVISIBLE);
            } else {
                activity.indexViewRoot.setVisibility(View.VISIBLE);
            }
        }

        // While apps are still loading, an empty result hides the list without showing
        // the no-result view.
        if (items.size() == 0) {
            activity.listContainer.setVisibility(View.GONE);
            if (((EasyController)activity.getApplicationContext()).isAppsLoaded()) {
                activity.noResultView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.listContainer.setVisibility(View.VISIBLE);
            activity.noResultView.setVisibility(View.GONE);
        }
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Removes the item from the filtered results only. activity.apps keeps it until the next
     * refresh.
     */
    @Override AppItem removeItem(int position) {
        AppItem remove = (AppItem)items.remove(position);

        super.notifyDataSetChanged();

        return remove;
    }

    @Override public void clear() {
        super.clear();
        filter = null;
        query = "";
        if (items != null) {
            items.clear();
        }
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return this.getAppItem(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View linearLayout = convertView;
        if (linearLayout == null) {
            linearLayout = activity.getLayoutInflater().inflate(R.layout.easy_allapps_list_item, null);
        }

        TextView textView = (TextView)linearLayout.findViewById(R.id.list_item_text);
        ImageView imageView = (ImageView)linearLayout.findViewById(R.id.list_item_icon);
        AppItem appItem = (AppItem)items.get(position);
        // With a query the row text is highlighted. Without one it is plain, and right-aligned in
        // RTL layouts, and vertically centred.
        if (!query.isEmpty()) {
            this.highlightMatch(textView, appItem.getTitle());
        } else {
            // A recycled row keeps any gravity set on it earlier.
            if (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

            textView.setText(appItem.getTitle());
        }

        imageView.setImageDrawable(appItem.getIcon());
        return linearLayout;
    }
}
