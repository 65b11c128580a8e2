/*
 * Shows the alphabetical list of all apps in an AlphabeticalListContainer backed by an
 * AllAppsAdapter, and saveAppScreen stores an item's screen through EasyProvider. onCreate wires
 * the adapter, the help overlay, the app market intent and a package receiver registered on the
 * application context; onDestroy clears the adapter and unregisters that receiver from the same
 * context. The options menu opens SearchActivity, passing a successful search back to this
 * activity's caller when it was started for a result, or opens the market. onPause and onResume
 * choose the window transition animations, and the first resume uses a different pair.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.EasyProvider;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

public class AlphabeticalListViewActivity extends Activity
{
    AllAppsAdapter adapter;
    AlphabeticalListContainer listContainer;
    boolean helpMode;
    private boolean firstResume;
    GuideOverlay helpController;
    private Context appContext;
    private Intent marketIntent = null;
    private ComponentName marketComponent;
    private ListView appsList;
    /**
     * Reacts to list updates and package events; registered in onCreate and unregistered in
     * onDestroy.
     */
    BroadcastReceiver packageReceiver = new ActivityRefreshReceiver(this);

    AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener2(this);

    /**
     * Sets the item's screen from the ScreenPosion extra, defaulting to
     * EasyController.appsScreenPosition, writes it through a new EasyProvider and then closes its
     * database. Falls back to EasyController.getInstance() when appContext is null.
     */
    final void saveAppScreen(AppItem item)
    {
        if (appContext == null)
        {
            appContext = EasyController.getInstance();
        }

        EasyProvider provider = new EasyProvider(appContext);
        int screen = this.getIntent().getIntExtra("ScreenPosion", EasyController.appsScreenPosition);
        item.setScreen(screen);
        provider.updateAppInfo(item);
        if (provider != null)
        {
            provider.closeDatabase();
        }
    }

    /**
     * Looks the list up only once and attaches the item click listener.
     */
    private void setupListView()
    {
        if (appsList == null)
        {
            ListView list = (ListView)this.findViewById(R.id.apps_list);
            appsList = list;
        }

        appsList.setOnItemClickListener(itemClickListener);
    }

    public void openMarket()
    {
        // Does nothing when no activity resolved for the market intent in onCreate.
        if (marketIntent != null)
        {
            this.launchIntent(marketIntent, "app market");
        }
    }

    boolean launchIntent(Intent intent, Object tag)
    {
        // Starts through LauncherUtils.startMainActivity and returns false whatever happens.
        LauncherUtils.startMainActivity(intent, this);
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 101:

                // A successful search, request 101 and result RESULT_OK, is passed back to this
                // activity's caller with an empty intent, and this activity finishes.
                if (resultCode == Activity.RESULT_OK)
                {
                    Intent result = new Intent();
                    this.setResult(Activity.RESULT_OK, result);
                    this.finish();
                }
            default:
        }
    }

    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean first = true;
        this.firstResume = first;
        this.appContext = this.getApplicationContext();
        this.setContentView(R.layout.easy_allapps_alphabetical_layout);
        AlphabeticalListContainer container = (AlphabeticalListContainer)this.findViewById(R.id.listcontainer);
        this.listContainer = container;
        AllAppsAdapter newAdapter = new AllAppsAdapter(this.appContext);
        this.adapter = newAdapter;
        // These casts require the application object to be an EasyController.
        boolean appsLoaded = ((EasyController)this.getApplicationContext()).isAppsLoaded();

        if (!appsLoaded)
        {
            ((EasyController)this.getApplicationContext()).startLoadingApps();
        }

        if (this.adapter != null)
        {
            this.listContainer.setAdapter(this.adapter);
        }

        boolean inHelpMode = this.getIntent().getBooleanExtra("HelpMode", false);
        this.helpMode = inHelpMode;
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        ViewGroup rootView = (ViewGroup)decorView.getRootView();
        GuideOverlay overlay = new GuideOverlay(this, rootView);
        this.helpController = overlay;

        if (this.helpMode)
        {
            // Help mode opens the add-apps guide at step 2.
            this.helpController.showAddAppsStep(2);
        }

        Context applicationContext = this.getApplicationContext();
        boolean megaProduct = ((EasyController) applicationContext).isMegaProduct();
        if (megaProduct)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        String mainAction = "android.intent.action.MAIN";
        Intent mainIntent = new Intent(mainAction);
        String marketCategory = "android.intent.category.APP_MARKET";
        Intent intent = mainIntent.addCategory(marketCategory);
        PackageManager packageManager = this.getPackageManager();
        // resolveActivity returns null when no app handles the market category, which leaves
        // marketIntent null and the market menu item without effect.
        ComponentName component = intent.resolveActivity(packageManager);
        this.marketComponent = component;

        if (this.marketComponent != null)
        {
            this.marketIntent = intent;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(EasyController.listUpdateAction);
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_INSTALL");
        // Registered on the application context, so onDestroy must unregister it from that same
        // appContext.
        this.appContext.registerReceiver(this.packageReceiver, filter);
        this.setupListView();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = this.getMenuInflater();
        int menuRes = R.menu.options_menu;
        inflater.inflate(menuRes, menu);
        return true;
    }

    protected void onDestroy()
    {
        AllAppsAdapter emptyAdapter = null;
        if (adapter != null)
        {
            this.adapter.clear();
        }

        appsList = null;

        // appContext is only null if onCreate never set it; the controller instance is then used
        // so that unregistering still has a context.
        if (this.appContext == null)
        {
            Context controller = EasyController.getInstance();
            this.appContext = controller;
        }

        this.appContext.unregisterReceiver(this.packageReceiver);
        this.adapter = emptyAdapter;
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;

        switch (item.getItemId())
        {
            case R.id.options_menu_search:

                // When started for a result, the search reuses this activity's intent with request
                // 101 so onActivityResult can pass a successful search on; otherwise it starts as
                // a plain activity.
                if (this.getCallingActivity() != null)
                {
                    Intent searchIntent = this.getIntent();
                    searchIntent.setClass(this, SearchActivity.class);
                    int requestCode = 101;
                    this.startActivityForResult(searchIntent, requestCode);
                }
                else
                {
                    Intent searchIntent = new Intent(this, SearchActivity.class);
                    this.startActivity(searchIntent);
                }

                break;

            case R.id.options_menu_market:
                this.openMarket();
                break;
            default:
                // Unknown items return false so the framework can handle them.
                handled = false;
        }

        return handled;
    }

    public void onOptionsMenuClosed(Menu menu)
    {
        super.onOptionsMenuClosed(menu);
    }

    protected void onPause()
    {
        int enterAnim = R.anim.entry;
        int exitAnim = R.anim.background_holder;
        this.overridePendingTransition(enterAnim, exitAnim);
        super.onPause();
    }

    public boolean onPrepareOptionsMenu(Menu menu)
    {
        boolean prepared = super.onPrepareOptionsMenu(menu);
        return prepared;
    }

    protected void onRestart()
    {
        super.onRestart();
    }

    protected void onResume()
    {
        super.onResume();

        // The first resume after onCreate uses the entry pair; later resumes use background_holder
        // with exit.
        if (this.firstResume)
        {
            int enterAnim = R.anim.entry;
            int exitAnim = R.anim.background_holder;
            this.overridePendingTransition(enterAnim, exitAnim);
            boolean notFirst = false;
            this.firstResume = notFirst;
        }
        else
        {
            int enterAnim = R.anim.background_holder;
            int exitAnim = R.anim.exit;
            this.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
