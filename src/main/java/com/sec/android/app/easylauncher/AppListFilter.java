package com.sec.android.app.easylauncher;

import com.sec.android.app.easylauncher.apps.AppItem;

import java.util.ArrayList;
import java.util.Iterator;

// This class is responsible for filtering the app list based on the query string.
// It uses the observableSearchView to get the query string and the adapter to set
// the query
// If the observableSearchView is null, it returns all the apps.
// If the adapter is not null, it sets the query using adapter.setQuery(query).
// It then iterates through the apps list and checks if the query string is present
// in the app title after converting it to uppercase.
// The filter method returns an ArrayList of AppItem objects that match the
// query string.
class AppListFilter {

    final AlphabeticalSearchListViewActivity activity;

    AppListFilter(AlphabeticalSearchListViewActivity alphabeticalSearchListViewActivity) {
        activity = alphabeticalSearchListViewActivity;
    }

    public ArrayList filterApps() {
        String query = "";
        ArrayList appList = new ArrayList();

        // With no search view the query stays empty, and an empty query matches every app.
        if (activity.searchView != null) {
            query = activity.searchView.getQuery().toString().toUpperCase();
        }

        if (activity.adapter != null) {
            // The adapter receives the upper-cased query for highlighting. It compares in upper
            // case there too.
            activity.adapter.setQuery(query);
        }

        // activity.apps must be non-null here.
        Iterator iterator = activity.apps.iterator();

        while (iterator.hasNext()) {
            AppItem app = (AppItem)iterator.next();

            // Both sides are upper-cased, so matching ignores case.
            if (app.getTitle().toUpperCase().indexOf(query) != -1) {
                appList.add(app);
            }
        }

        return appList;
    }
}
