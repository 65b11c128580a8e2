/*
 * Shows every app from the controller's app map in an alphabetical list container, with a search
 * field whose text changes refresh a SearchResultAdapter2. onCreate builds the field, the adapter,
 * the help overlay and an optional app-market intent, then registers a list-update and package
 * receiver on the application context, which onDestroy unregisters on that same context.
 * Submitting a query only hides the keyboard and drops focus. A row click either stores the app on
 * a screen position passed in by the caller or launches it, and help mode suppresses launching.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.EasyProvider;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

import java.util.ArrayList;

/**
 * Lists every app alphabetically with a search field. Clicking a row (SearchItemClickListener2)
 * launches the app, or, when started for a slot, saves it to the screen taken from the
 * "ScreenPosion" extra.
 */
public class AlphabeticalSearchListViewActivity extends Activity implements
        View.OnKeyListener, SearchView.OnQueryTextListener  {
    /**
     * Found lazily in setupList and set back to null in onDestroy.
     */
    private ListView appsList;
    private ComponentName marketComponent;
    LinearLayout menuLayout;
    /**
     * A copy of the map's values taken once in onCreate, so later map changes do not appear in
     * this list.
     */
    ArrayList apps;
    Context appContext;
    AlphabeticalListContainer listContainer;
    View noResultView;
    View indexViewRoot;
    boolean helpMode;
    /**
     * Stays false until a text-change callback arrives, so the first callback with empty text
     * skips a refresh.
     */
    private boolean queryChanged;
    Toast toast;
    GuideOverlay helpOverlay;
    SearchView searchView;
    SearchResultAdapter2 adapter;

    /**
     * True only until the first onResume, which uses it to choose the entry animation over the
     * return animation.
     */
    private boolean firstResume;

    /**
     * Left null when no market activity resolves in onCreate, and openMarket then does nothing.
     */
    private Intent marketIntent = null;

    BroadcastReceiver packageReceiver = new AppListUpdateReceiver(this);

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the SearchView's own handling.
        return false;
    }

    public void openMarket() {
        if (marketIntent != null) {
            launchIntent(marketIntent, "app market");
        }

    }

    /**
     * Hands the intent to LauncherUtils.startMainActivity with this activity and returns false
     * whatever happens.
     */
    boolean launchIntent(Intent intent, Object tracking) {
        LauncherUtils.startMainActivity(intent, this);
        return false;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        firstResume = true;

        appContext = getApplicationContext();

        setContentView(R.layout.easy_allapps_alphabetical_search_layout);

        indexViewRoot = findViewById(R.id.index_view_root);
        noResultView = findViewById(R.id.no_result_text);

        EasyController controller = ((EasyController) getApplicationContext());
        // Needs EasyController to be the application class, and its appMap must already exist,
        // which EasyController.onCreate ensures.
        apps = new ArrayList(controller.appMap.values());

        searchView = (SearchView) findViewById(R.id.search_input);
        DebugDraw.installClickSound(searchView);
        searchView.setOnKeyListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setQuery("", false);
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();

        // search_src_text
        EditText editText = (EditText) searchView.findViewById(getResources()
                .getIdentifier("android:id/search_src_text", null, null));
        // The filter array replaces any filters the field already had, so this MaxLengthFilter,
        // built with 30, is its only input filter.
        InputFilter maxLength = new MaxLengthFilter(this, 30);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = maxLength;
        editText.setFilters(FilterArray);

        // onActionViewExpanded gives the field focus; dropping it here lets the list container
        // take focus below.
        searchView.setFocusable(false);
        searchView.clearFocus();


        // Reset after the field is configured, so any text callback fired by setQuery above is not
        // counted, and the next empty-text callback still skips a refresh.
        queryChanged = false;

        listContainer = (AlphabeticalListContainer) findViewById(R.id.listcontainer);
        adapter = new SearchResultAdapter2(this, this);
        // The adapter is filled before it is attached, so the list has entries on its first
        // layout.
        adapter.refreshItems();
        listContainer.requestFocus();

        // startLoadingApps marks apps as loaded as soon as its task starts, so a second visit does
        // not start another load while one is running.
        if (!((EasyController) getApplicationContext()).isAppsLoaded())
            ((EasyController) getApplicationContext()).startLoadingApps();
        if (adapter != null) {
            listContainer.setAdapter(adapter);
        }
        // In help mode, overlay step 2 is shown, and clicks on rows with an intent never launch
        // anything.
        helpMode = getIntent().getBooleanExtra("HelpMode", false);

        // Attached to the decor view's root so the guide can cover the whole window, search field
        // included.
        helpOverlay = new GuideOverlay(this, (ViewGroup) getWindow().getDecorView()
                .getRootView());
        if (helpMode)
            helpOverlay.showAddAppsStep(2);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setAttributes(params);
        }

        // ACTION_MAIN with CATEGORY_APP_MARKET resolves to an app-store activity; resolveActivity
        // returns null when none is installed.
        final Intent marketQueryIntent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_APP_MARKET);
        marketComponent = marketQueryIntent
                .resolveActivity(getPackageManager());

        if (marketComponent != null) {
            marketIntent = marketQueryIntent;
        }
        menuLayout = (LinearLayout) findViewById(R.id.menu_selected_back_down);

        menuLayout.setOnClickListener(new HideKeyboardClickListener(this));

        // On products whose name contains "mega", the orientation is left to the system.
        if (controller.isMegaProduct())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        IntentFilter intentFilNew = new IntentFilter();
        // listUpdateAction is the action EasyController.addAppEntry broadcasts after each app it
        // records.
        intentFilNew.addAction(EasyController.listUpdateAction);
        intentFilNew.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilNew.addAction(Intent.ACTION_PACKAGE_CHANGED);
        intentFilNew.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilNew.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Registered on the application context, so it outlives this activity unless onDestroy
        // unregisters it on the same context.
        appContext.registerReceiver(packageReceiver, intentFilNew);

        // Must run after setContentView, because setupList looks up the list view by id.
        setupList();
    }

    /**
     * The screen comes from the "ScreenPosion" extra and defaults to
     * EasyController.appsScreenPosition when the extra is absent. The item is written through a
     * fresh EasyProvider, whose database is then closed.
     */
    final void saveAppScreen(AppItem info){
        if (appContext == null )
            appContext = EasyController.getInstance();
        EasyProvider databaseHelper = new EasyProvider(appContext);
        info.setScreen(this.getIntent().getIntExtra("ScreenPosion",
                EasyController.appsScreenPosition));
        databaseHelper.updateAppInfo(info);
        if (databaseHelper != null)
            databaseHelper.closeDatabase();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu_market, menu);

        return true;
    }

    @Override
    protected void onDestroy() {


        // Unregisters on appContext, the same context used for registration in onCreate; the
        // getInstance fallback covers a null field.
        if (adapter!=null)
            adapter.clear();
        appsList = null;

        if (appContext == null )
            appContext = EasyController.getInstance();
        appContext.unregisterReceiver(packageReceiver);
        adapter = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the market entry returns false so the framework can pass it on.
        boolean handled = true;
        switch (item.getItemId()) {
            /* Options menu item */
            case R.id.options_menu_market:
                openMarket();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {

        // Plays the entry animation pair as the activity leaves the foreground.
        overridePendingTransition(R.anim.entry, R.anim.background_holder);
        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Refreshes on every change except a first callback with empty text. For example, an
        // initial "" does nothing, while "" after the user erases "ab" refreshes. Returning false
        // lets the SearchView perform its default action.
        if (queryChanged || !newText.isEmpty())
            adapter.refreshItems();

        queryChanged = true;

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // hide input SIP
        if (searchView != null) {
            // Uses the application context's input method service to hide the keyboard attached to
            // the search field's window.
            InputMethodManager imm = (InputMethodManager) appContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            searchView.clearFocus();
        }

        // Returning false leaves the SearchView free to run its default submit action.
        return false;
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (firstResume) {
            overridePendingTransition(R.anim.entry, R.anim.background_holder);
            firstResume = false;
        } else {
            overridePendingTransition(R.anim.background_holder, R.anim.exit);
        }

        // When the keyboard is not shown, or the insets are not yet available (null), focus is
        // taken from the search field so it does not sit focused with no keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        if (imm != null)
            if (!(insets != null && insets.isVisible(WindowInsets.Type.ime())) && searchView != null) {
                searchView.clearFocus();
            }

    }

    private void setupList() {
        if (null == appsList) {
            appsList = (ListView) findViewById(R.id.apps_list);
        }

        // In RTL layouts, apply an inset on the right side rather than on the
        // left.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            appsList.setDivider(getResources().getDrawable(
                    R.drawable.list_view_inset_right, null));
            appsList.setDividerHeight(getResources().getDimensionPixelSize(
                    R.dimen.divider_height));
        }

        appsList.setOnItemClickListener(new SearchItemClickListener2(this));
    }

    /**
     * Items without an intent are saved to the requested screen. Items with an intent launch only
     * when the clicked row view is selected and help mode is off.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
            AppItem item = (AppItem) adapter.getItem(position);
            Intent intent = item.getIntent();
            if (intent == null) {
                saveAppScreen(item);

            } else {
                boolean isSelected = view.isSelected();
                if ((view != null) && isSelected) {
                    if (!helpMode) {
                        launchIntent(item.getIntent(), null);
                    }
                }
            }
        }
    };

}
