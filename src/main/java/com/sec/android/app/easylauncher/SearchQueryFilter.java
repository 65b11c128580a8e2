package com.sec.android.app.easylauncher;

import com.sec.android.app.easylauncher.apps.AppItem;

import java.util.ArrayList;
import java.util.Iterator;

// This class implements the `filterApps` method to filter a list of apps
// based on the query entered in the search view.
// The method returns an ArrayList of filtered apps.
// If the search view is not null, the query is retrieved from the search view.
// If the apps adapter is not null, the query is set in the adapter.
// Then, for each app in the list of apps, if the app's title contains the query,
// the app is added to the filtered list.
class SearchQueryFilter {

    /**
     * The activity whose searchView, appsAdapter and apps list are read on every call.
     */
    final SearchActivity activity;

    SearchQueryFilter(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public ArrayList filterApps() {
        String query = "";

        ArrayList appList = new ArrayList();

        if (activity.searchView != null) {
            // The query is upper-cased, and each title is upper-cased below, so matching ignores
            // case.
            query = activity.searchView.getQuery().toString().toUpperCase();
        }

        if (activity.appsAdapter != null) {
            // The adapter receives the same upper-cased query that is used for matching.
            activity.appsAdapter.setQuery(query);
        }

        // activity.apps must be non-null here.
        Iterator appsIterator = activity.apps.iterator();

        while (appsIterator.hasNext()) {
            AppItem app = (AppItem)appsIterator.next();

            // An empty query matches every title because indexOf("") returns 0.
            if (app.getTitle().toUpperCase().indexOf(query) != -1) {
                appList.add(app);
            }
        }

        return appList;
    }
}
