/*
 * Searches the launcher's apps: onCreate copies the values of EasyController.appMap into apps,
 * sets up the SearchView and a SearchResultAdapter list, and each query change refreshes the
 * adapter. Taps go to SearchItemClickListener and the back layout closes the screen. A receiver
 * for the list update action is registered on this activity in onCreate and unregistered in
 * onDestroy. addAppToScreen places an app on the screen named by the ScreenPosion extra and saves
 * it through EasyProvider.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.EasyProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener, View.OnKeyListener,
        SearchView.OnQueryTextListener {
    
    List apps;
    SearchView searchView;
    SearchResultAdapter appsAdapter;
    private boolean hasQueried;

    BroadcastReceiver packageReceiver = new SearchAppsReceiver(this);

    AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
    LinearLayout backDownLayout;

    /**
     * A missing ScreenPosion falls back to EasyController.appsScreenPosition; the database is
     * closed after the update.
     */
    final void addAppToScreen(AppItem anAppItem) {
        EasyProvider provider = new EasyProvider(EasyController.getInstance());
        anAppItem.setScreen(getIntent().getIntExtra("ScreenPosion", EasyController.appsScreenPosition));
        provider.updateAppInfo(anAppItem);
        if (provider != null) {
            provider.closeDatabase();
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.easy_allapps_search_layout);
        
        EasyController context = (EasyController) getApplicationContext();
        // When restored from saved state with apps not yet loaded, loading starts again; apps then
        // copies whatever appMap holds at this moment, so later changes to appMap do not reach it.
        if ((savedInstanceState != null) && !context.isAppsLoaded()) {
            context.startLoadingApps();
        }
        apps = new ArrayList(context.appMap.values()); 
        searchView = (SearchView)findViewById(R.id.search_input);
        // Expands the search field and focuses it so typing can start at once.
        searchView.onActionViewExpanded();
        searchView.requestFocus();
        searchView.setOnKeyListener(this);
        searchView.setOnQueryTextListener(this);
        hasQueried = false;
        ListView lv = (ListView) findViewById(R.id.apps_list);
        appsAdapter = new SearchResultAdapter(this, this);
        // Refreshes once before any query arrives.
        appsAdapter.refresh();
        lv.setAdapter(appsAdapter);
        lv.setOnItemClickListener(itemClickListener);

        if (((EasyController)getApplicationContext()).isMegaProduct()) {
            setRequestedOrientation(ActivityInfo.
                    SCREEN_ORIENTATION_UNSPECIFIED);
        }
        
        backDownLayout = (LinearLayout) findViewById(R.id.menu_selected_back_down);
        backDownLayout.setOnClickListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(EasyController.listUpdateAction);
        registerReceiver(packageReceiver, filter);
    }
    
    @Override
    protected void onDestroy() {
        if (appsAdapter != null ) {
            appsAdapter.clearResults();
        }
        appsAdapter = null;
        apps = null;
        searchView = null;
        backDownLayout = null;
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKey(View view, int keycode, KeyEvent event) {
        // Returning false passes every key on to the SearchView's own handling.
        return false;
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.entry, R.anim.background_holder);
        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The first callback is skipped when its text is empty, since onCreate already refreshed;
        // after that every change refreshes, so clearing "ab" to "" refreshes too.
        if (hasQueried || !newText.isEmpty()) {
            appsAdapter.refresh();
        }
        hasQueried = true;
        // Returning false lets the SearchView apply its default behavior.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.background_holder, R.anim.exit);
    }
    
}
