/*
 * Runs the launcher's home screen: a swipeable pager of contact, main and app fragments, a row of
 * page indicators, an action bar showing one app widget, an optional side drawer, and edit,
 * delete-drag and guided help modes. onCreate reads resource flags to choose the drawer or plain
 * layout, builds the widget host and page adapter, wires indicators and listeners, and then
 * reapplies the restored edit mode. Mode state is kept in static fields (editMode, deleteDragMode,
 * moreAppsMode, helpRemoveDone, position), so it outlives a single activity instance in the
 * process. Writing a flag changes no views: setEditMode, setDeleteDragMode or updateHelpMode must
 * follow. Back presses, new home intents and help intents leave a mode through exitHelp and
 * setEditMode, and onDestroy releases the adapter, widget host and badge observer.
 */
package com.sec.android.app.easylauncher;

import android.app.StatusBarManager;
import android.appwidget.AppWidgetHostView;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.AppWidgetItem;
import com.sec.android.app.easylauncher.apps.LauncherSettings;
import com.sec.android.app.easylauncher.apps.LauncherUtils;

public class Launcher extends FragmentActivity implements View.OnClickListener
{
    /**
     * Found in the layout during onCreate and nulled by releaseResources. onBackPressed and
     * onNewIntent check it for null first; most other methods assume it is set.
     */
    CustomViewPager pager;
    /**
     * Owns the page fragments and converts between page-type numbers and visible pager indexes
     * through getVisibleIndex, getPageIndex and mapToPosition. It is nulled when the activity is
     * destroyed.
     */
    PageAdapter pagerAdapter;

    /**
     * Current pager index. Because it is static it survives recreation, and it is also saved under
     * mPosition. onCreate starts it at the visible contact page count. onClick and onBackPressed
     * also use it directly as an index into the page visibility array.
     */
    public static int position;
    
    /**
     * One slot per page type. setupDrawer fills it and updateDrawerIcons sets each image from page
     * visibility.
     */
    ImageView[] drawerIcons;
    
    /**
     * DEBUG is true on every build that is not a user (shipping) build. It gates the verbose
     * logging.
     */
    static final boolean DEBUG = !"user".equals(Build.TYPE);

    /**
     * Saved and restored with the instance state. Assigning it has no effect on views: callers
     * follow it with setEditMode(editMode), or in the drawer layout they lock the drawer.
     */
    public static boolean editMode = false;

    /**
     * Changed only through setDeleteDragMode, which compares the old and new values and does
     * nothing when they are equal.
     */
    public static boolean deleteDragMode = false;

    /**
     * Set when the apps list is opened so that the next home intent does not jump back to the home
     * page. onNewIntent and onStart clear it.
     */
    public static boolean moreAppsMode = false;

    /**
     * Set by setHelpRemoveDone and cleared by exitHelp. While help mode is active, the edit-mode
     * button finishes the guide only when this flag is true.
     */
    public static boolean helpRemoveDone = false;

    private boolean pendingRestore = false;

    /**
     * LauncherSettings singleton fetched in onCreate and returned by getLauncherSettings. It is
     * null after releaseResources.
     */
    LauncherSettings badgeCounts;

    /**
     * Created in onCreate with widgetHandler. It supplies the app list and the action bar widget.
     * It is destroyed and nulled on release, after which onWidgetsUpdated does nothing.
     */
    public LocalWidgetProvider widgetHost;

    /**
     * Bound to the looper of the thread that constructs the activity. It carries the badge
     * observer's handler and the delayed back press.
     */
    private Handler mainHandler;

    /**
     * Looked up in onCreate. Its component name is the target of the settings options item.
     */
    private AppItem easySettingsApp;

    /**
     * Looked up again on every refreshActionBarWidget call. dispatchKeyEvent checks it for null
     * because it stays unset until the first refresh.
     */
    RelativeLayout actionbarWidgetFrame;

    PageChangeListener pageChangeListener;
    /**
     * Shown only while delete-drag mode is on. In that mode it also receives the drag events of
     * drawerContent.
     */
    DeleteDragBar deleteDragBar;
    /**
     * The R.id.drawer_content layout. It takes drag and add-view listeners and receives its top
     * margin from setDrawerTopMargin.
     */
    EasyContentLayout drawerContent;

    /**
     * Created only in setupDrawer, so it is null in the plain layout. onPostCreate,
     * onConfigurationChanged and onOptionsItemSelected check it for null before use.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Set only in the drawer layout. Every use outside drawer-only branches is guarded by a null
     * check.
     */
    DrawerLayout drawerLayout;
    private ListView leftDrawerList;

    private LinearLayout leftDrawer;
    private DrawerAdapter drawerAdapter;

    /**
     * Fetched on each setSystemUiTransparency call. It serves only as a gate: if the service is
     * missing, no window flags change.
     */
    private StatusBarManager statusBarManager;

    private Menu optionsMenu;

    /**
     * Container for the indicator row. Its bottom margin depends on edit mode, and delete-drag
     * mode hides it.
     */
    LinearLayout pageIndicator;

    EasyController controller;

    /**
     * Indicator views indexed by page position. This array and pageIndicatorLayouts are filled in
     * onCreate from the id arrays below.
     */
    TextView[] pageIndicators;
    View[] pageIndicatorLayouts;

    /**
     * Each id array holds six entries, and the loops index them up to
     * EasyController.pageTypeCount, so that count must not exceed six.
     */
    private int[] indicatorIds = { R.id.indicator1, R.id.indicator2, R.id.indicator3, R.id.indicator4,
            R.id.indicator5, R.id.indicator6 };

    private int[] indicatorLayoutIds = { R.id.indicator1_layout, R.id.indicator2_layout, R.id.indicator3_layout,
            R.id.indicator4_layout, R.id.indicator5_layout, R.id.indicator6_layout };

    private int[] drawerIconIds = { R.id.drawer_icon1, R.id.drawer_icon2, R.id.drawer_icon3, R.id.drawer_icon4,
            R.id.drawer_icon5, R.id.drawer_icon6 };

    // Page show/hide controls and edit mode views
    View pageShowHideView;
    /**
     * The show and hide buttons exist only in the plain layout. In the drawer layout they stay
     * null, which is why updatePageShowHideButtons returns early when a drawer menu is supported.
     */
    TextView pageShowButton;
    TextView pageHideButton;
    /**
     * editShortcut and setWallpaperView exist only in the drawer layout and are looked up in
     * setupDrawer.
     */
    View editShortcut;
    TextView editShortcutText;
    View setWallpaperView;
    /**
     * Assigned by setupActionBar, which returns before reaching it when the action bar home view
     * is missing. updateHelpMode then uses it without a null check.
     */
    TextView actionbarTitleEdit;
    /**
     * Visible only in drawer-layout edit mode. In help mode it finishes the remove guide;
     * otherwise a click on it acts as back.
     */
    Button editModeButton;

    // help mode
    final int HELP_MODE_NONE = -1;
    /**
     * handleHelpIntent chooses among these from the guide_mode extra: "addapps" gives ADD_APPS,
     * "remove_items" gives REMOVE_ITEMS, and anything else gives OTHER. HELP_MODE_NONE (-1) means
     * help is off.
     */
    final int HELP_MODE_ADD_APPS = 0;
    final int HELP_MODE_REMOVE_ITEMS = 1;
    final int HELP_MODE_OTHER = 2;

    /**
     * Set when a help intent's help_activity_type is "ExternalHelpActivity". createHelpIntent
     * reads it once to build the action-based help intent and then clears it.
     */
    private boolean helpActivityPending = false;
    /**
     * Saved and restored with the instance state. isHelpMode tests it against HELP_MODE_NONE.
     */
    public int helpMode = HELP_MODE_NONE;
    /**
     * The step passed to updateHelpGuide, recorded before any remapping. onResume and
     * onPanelClosed act only on step 1 of the remove-items guide.
     */
    public int helpStep = -1;
    GuideOverlay helpGuider;
    /**
     * True when the config_support_longClick_remove integer resource equals 1.
     */
    boolean longClickRemove = false;
    /**
     * True when config_support_drawer_menu equals 1. It chooses the layout and selects the drawer
     * path or the applyEditMode path for edit mode.
     */
    boolean drawerMenuSupported = false;

    /**
     * Starts true. onResume clears it and onPause sets it, so onPanelClosed can ignore panel
     * closes that happen while the activity is not resumed.
     */
    private boolean paused = true;

    /**
     * Singleton obtained in onCreate and released in releaseResources.
     */
    private LauncherHelper launcherHelper = null;
    /**
     * Passed to LocalWidgetProvider in onCreate and nulled on release.
     */
    Handler widgetHandler = new WidgetHandler(this);
    /**
     * Registered in onCreate for LauncherSettings.CONTENT_URI and its descendants, and
     * unregistered in releaseResources.
     */
    private ContentObserver badgeObserver;

    /**
     * Holds one listener at a time. onActivityResult forwards only request code 2 to it.
     */
    ActivityResultListener activityResultListener;

    /**
     * The handler, badge observer and page listener are created at construction, so onCreate
     * can register them right away.
     */
    public Launcher()
    {
        pendingRestore = false;
        mainHandler = new Handler();
        badgeObserver = new FavoritesObserver(this, mainHandler);
        pageChangeListener = new PageChangeHandler(this);
    }

    /**
     * Does nothing unless both accessibility and touch exploration are on. In that case it sends a
     * window-state-changed event carrying the text, tagged with the application context's class
     * and package name.
     */
    public void announceForAccessibility(String text)
    {
        if (isAccessibilityTouchEnabled()) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) this.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                event.setClassName(this.getApplicationContext().getClass().getName());
                event.setPackageName(this.getApplicationContext().getPackageName());
                event.setEnabled(true);
                event.setBeforeText("");
                event.getText().add(text);
                accessibilityManager.sendAccessibilityEvent(event);
            }

        }
    }

    /**
     * Each call replaces the stored listener. If a second request starts before the first result
     * arrives, the first listener never receives its result.
     */
    public void startActivityForResultWithListener(Intent intent, int requestCode, ActivityResultListener listener)
    {
        activityResultListener = listener;
        startActivityForResult(intent, requestCode);
    }

    /**
     * moreAppsMode is set before the activity starts, so a home intent that arrives while the list
     * is open does not move the pager back to the home page.
     */
    private void openAppsList()
    {
        if (DEBUG)
            Log.i("EasyLauncher.Launcher", "startAppsList apps list ");

        Intent intent = new Intent();
        intent.setClass(this, AlphabeticalSearchListViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        setMoreAppsMode(true);
        startActivity(intent);
    }

    /**
     * Must run after setContentView, because setDrawerTopMargin looks up R.id.drawer_content in
     * the inflated layout.
     */
    private void initWindow()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Keep the content below the status bar and the action bar.
        setDrawerTopMargin(false);
    }

    public void setMoreAppsMode(boolean mode)
    {
        moreAppsMode = mode;
    }

    /**
     * Returns null when no intent is built, and exitHelp checks for that. A pending external-help
     * request produces an action intent and clears the flag, so the next call takes the other
     * branch. Otherwise, when the smallest width is at least 600dp or tablet mode is on (for
     * example 720dp), the package's launch intent is used, which the package manager returns as
     * null if nothing matches. Smaller screens get an explicit second-depth activity component.
     */
    private Intent createHelpIntent()
    {
        Intent intent = null;
        if (helpActivityPending) {
            try {
                intent = new Intent("com.samsung.helphub.HELP");
                intent.putExtra("helphub:section", "homescreen");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                helpActivityPending = false;
            } catch (ActivityNotFoundException e) {
                if (DEBUG)
                    Log.e("EasyLauncher.Launcher", "Unable to launch  intent= com.samsung.helphub.HELP", e);
            }
        } else
            try {
                if (getResources().getConfiguration().smallestScreenWidthDp >= 600
                        || ((EasyController) getApplicationContext()).isTabletMode()) {
                    intent = getPackageManager().getLaunchIntentForPackage("com.samsung.helphub");
                } else {
                    intent = new Intent();
                    intent.setClassName("com.samsung.helphub", "com.samsung.helphub.HelpHubSecondDepthActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }

            } catch (ActivityNotFoundException e) {
                if (DEBUG)
                    Log.e("EasyLauncher.Launcher", "Unable to launch HelpHub Activity", e);
            }
        return intent;
    }

    /**
     * Called only from onDestroy. The adapter is unbound before its reference is dropped, and the
     * widget host is destroyed before it is nulled. Once pager and pagerAdapter are null, the
     * guarded handlers onBackPressed and onNewIntent do nothing.
     */
    private void releaseResources()
    {
        if (pagerAdapter != null)
            pagerAdapter.unbind();

        pagerAdapter = null;

        if (widgetHost != null)
            widgetHost.destroy();

        widgetHandler = null;
        widgetHost = null;
        pager = null;
        getApplicationContext().getContentResolver().unregisterContentObserver(badgeObserver);
        badgeCounts = null;

        if (launcherHelper != null)
            launcherHelper.release();
    }

    /**
     * Shows the first getCount() indicators and hides the rest. For example, with six page types
     * and four visible pages, indicators 0 to 3 are shown and 4 and 5 are gone. Each description
     * reads "i+1 of count" followed by the double-tap hint, and is set even on hidden indicators.
     */
    public void refreshPageIndicators()
    {
        for (int i = 0; i < EasyController.pageTypeCount; i++) {
            if (i < pagerAdapter.getCount()) {
                pageIndicators[i].setVisibility(View.VISIBLE);
                pageIndicatorLayouts[i].setVisibility(View.VISIBLE);
            } else {
                pageIndicators[i].setVisibility(View.GONE);
                pageIndicatorLayouts[i].setVisibility(View.GONE);
            }

            StringBuilder desc = new StringBuilder();
            desc.append(getResources().getString(R.string.easy_launcher_tts_of, i + 1, pagerAdapter.getCount()))
                    .append(", ")
                    .append(getResources().getString(R.string.easy_launcher_tts_double_tap));
            pageIndicators[i].setContentDescription(desc.toString());

        }
        pageIndicator.setVisibility(View.VISIBLE);
        // Scrolling is turned on unconditionally and then off again in help mode, so the guide
        // overlay cannot be swiped away from its page.
        pager.setPageScrollEnable(true);

        if (isHelpMode()) {
            pager.setPageScrollEnable(false);
        }
    }

    /**
     * page is a page-type number. A hidden page maps to -1, in which case nothing moves and the
     * drawer stays open.
     */
    public void goToPage(int page)
    {
        int index = pagerAdapter.getVisibleIndex(page);
        if (index != -1) {
            pager.setCurrentItem(index);
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(leftDrawer);
            }
        }

    }

    /**
     * After releaseResources widgetHost is null, so late widget updates are ignored.
     */
    public void onWidgetsUpdated()
    {
        if (widgetHost != null) {
            widgetHost.refreshProviders();
            Log.d("EasyLauncher.Launcher", "widgetBindPackagesUpdated: ");

            refreshWidgets();

        }
    }

    /**
     * refreshActionBarWidget dereferences widgetHost, so this must be called only while the host
     * exists. The main and contact fragments are then re-attached so that they pick up the
     * refreshed widgets.
     */
    void refreshWidgets()
    {
        refreshActionBarWidget();

        if (pagerAdapter != null) {
            if (pagerAdapter.mainFragment != null)
                pagerAdapter.mainFragment.attachActivity(this);

            if (pagerAdapter.contactFragments != null) {
                for (ContactFragment f : pagerAdapter.contactFragments) {
                    if (f != null)
                        f.attachWidget(this);
                }
            }

        }
    }

    /**
     * The home indicator sits at the index equal to the visible contact page count. With two
     * visible contact pages, indicator 2 gets the home drawables and the others get pointer
     * drawables. The selected indicator gets the "on" variant and a focused accessibility event.
     * The loop stops at the first missing indicator.
     */
    void updatePageIndicators(int position)
    {
        for (int i = 0; i < EasyController.pageTypeCount; i++) {
            if (pageIndicators[i] == null)
                break;

            pageIndicators[i].clearFocus();

            if (i == pagerAdapter.getVisibleContactPageCount()) {
                // setting home indicator
                pageIndicators[i].setBackgroundResource(R.drawable.easy_main_home);

            } else {
                pageIndicators[i].setBackgroundResource(R.drawable.easy_main_pointer);
            }

            if (i == position) {
                if (i == pagerAdapter.getVisibleContactPageCount()) {
                    // setting selected home indicator
                    pageIndicators[i].setBackgroundResource(R.drawable.easy_main_homeon);

                } else {
                    pageIndicators[i].setBackgroundResource(R.drawable.easy_main_pointeron);
                }

                pageIndicators[i].sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public boolean isDeleteDragMode()
    {
        return deleteDragMode;
    }
    public boolean isMoreAppsMode()
    {
        return moreAppsMode;
    }

    /**
     * Does not write editMode; callers set the field first. Without a drawer, the work is
     * delegated to applyEditMode. With a drawer, it adjusts margins, dim, pager, action bar and
     * drawer lock directly, and entering edit mode advances the help guide to step 2.
     */
    void setEditMode(boolean edit)
    {
        if (!drawerMenuSupported)
            applyEditMode(edit);
        else {
            updateIndicatorMargins(edit);
            setWindowDim(edit);

            if (edit) {
                pager.setEditMode(true);
                pagerAdapter.releaseFragments();
                editModeButton.setVisibility(View.VISIBLE);
                editShortcutText.setTextColor(0xFF6B6B6B);
                getActionBar().setDisplayHomeAsUpEnabled(false);
                getActionBar().setDisplayShowCustomEnabled(false);
                // Locking the drawer closed stops it from being swiped open over the edit view.
                // The exit branch unlocks it again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                updateHelpGuide(2);
            } else {
                pager.setEditMode(false);
                editModeButton.setVisibility(View.GONE);
                editShortcutText.setTextColor(0xFFF5F5F5);
                getActionBar().setDisplayHomeAsUpEnabled(true);
                getActionBar().setDisplayShowCustomEnabled(true);
                pager.invalidate();

                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        }
    }

    public void setDragListeners(DropListener dropListener, ContentListener addViewListener)
    {
        drawerContent.setOnDropListener(dropListener);
        drawerContent.setOnAddViewListener(addViewListener);
    }

    public void createDragView(View view)
    {
        drawerContent.createDragView(view);
    }

    /**
     * Resets the delete bar and then returns its hit test for the given coordinates, so each drag
     * position is judged on its own.
     */
    boolean dispatchDrag(int x, int y)
    {
        deleteDragBar.reset();

        return deleteDragBar.hitTest(x, y);
    }

    /**
     * Both of these delegate to the application object, which holds the per-page on/off settings.
     */
    public boolean[] getPageVisibility()
    {
        return ((EasyController) getApplicationContext()).getPageOnOff();
    }

    public int getPageCountSetting()
    {
        return ((EasyController) getApplicationContext()).countEnabledPages();
    }

    public LauncherSettings getLauncherSettings()
    {
        return badgeCounts;
    }

    /**
     * The action bar frame is cleared on every call and then gets one child. With no widget it
     * gets the add placeholder; with a widget but no host view it gets the error layout. Otherwise
     * the host view gets negative margins taken from the widget bounds. For example, bounds (8, 4,
     * 8, 4) give margins of -8, -4, -8, -4, so the view extends 8px past each side and 4px past
     * the top and bottom.
     */
    void refreshActionBarWidget()
    {
        AppWidgetItem widget;
        AppWidgetHostView view = null;
        widget = widgetHost.findWidget(-1, 100);

        actionbarWidgetFrame = (RelativeLayout) findViewById(R.id.actionbar_widget_frame_layout);
        actionbarWidgetFrame.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        if (widget != null)
            view = widget.getHostView();

        if (view == null) {
            if (widget != null) {
                View error = RelativeLayout.inflate(this, R.layout.easy_appwidget_error_layout, null);
                actionbarWidgetFrame.addView(error, params);
                actionbarWidgetFrame.setVisibility(View.VISIBLE);
            } else {
                View add = RelativeLayout.inflate(this, R.layout.easy_appwidget_add_layout, null);
                actionbarWidgetFrame.addView(add, params);
                actionbarWidgetFrame.setVisibility(View.VISIBLE);
            }
        } else {
            Rect bounds = widget.getBounds();
            params.leftMargin = -bounds.left;
            params.rightMargin = -bounds.right;
            params.topMargin = -bounds.top;
            params.bottomMargin = -bounds.bottom;
            view.setLayoutParams(params);
            actionbarWidgetFrame.addView(view);
            actionbarWidgetFrame.setVisibility(View.VISIBLE);
        } 
    }

    /**
     * Both the service and touch exploration must be enabled. Accessibility without touch
     * exploration returns false.
     */
    public boolean isAccessibilityTouchEnabled()
    {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * The edit-mode path used without a drawer. index is computed from position before the adapter
     * is notified, so it reflects the mapping in effect before the change. On entering edit mode
     * the pager moves to that index, and indicators and show/hide buttons follow it.
     */
    void applyEditMode(boolean edit)
    {
        setDrawerTopMargin(edit);
        updateIndicatorMargins(edit);

        View v = getActionBarContainer();
        int index = pagerAdapter.getPageIndex(position);
        pagerAdapter.notifyDataSetChanged();
        refreshPageIndicators();

        setWindowDim(edit);

        if (edit) {
            if (v != null)
                v.setVisibility(View.GONE);

            if (isHelpMode()) {
                pageShowHideView.setVisibility(View.INVISIBLE);
            } else {
                pageShowHideView.setVisibility(View.VISIBLE);
            }

            pager.setEditMode(true);
            // Setting the item must come after notifyDataSetChanged, otherwise the index could
            // refer to a page the adapter does not yet report.
            pager.setCurrentItem(index);
            updatePageIndicators(index);
            pagerAdapter.releaseFragments();

            updatePageShowHideButtons(index);

            // update mini-fragments to put them into remove mode
            if (pagerAdapter.contactFragments != null) {
                for (ContactFragment f : pagerAdapter.contactFragments) {
                    if (f != null)
                        f.setEditMode(true, this);
                }
            }

            updateHelpGuide(2);
        } else {
            if (v != null)
                v.setVisibility(View.VISIBLE);
            pageShowHideView.setVisibility(View.GONE);

            pager.setEditMode(false);
            // If the page count shrank under the current position, the pager steps back one. For
            // example, with position 4 and four pages after the change, it moves to item 3.
            // Otherwise only the indicators are refreshed.
            if (position >= pagerAdapter.getCount())
                pager.setCurrentItem(position - 1);
            else 
                updatePageIndicators(position);
            
            pagerAdapter.releaseFragments();
            pager.invalidate();
            
        }
    }

    /**
     * With a drawer, the three edit entry points toggle the drawer and stop. Without a drawer,
     * they advance the help guide when help is on and then fall through into the edit_shortcut
     * case, which enters edit mode.
     */
    void onEditActionSelected(int id)
    {
        switch (id) {
            case R.id.actionbar_title_edit:
            case R.id.actionbar_edit_image:
            case R.id.options_home_edit:
                if (drawerMenuSupported && drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(leftDrawer)) {
                        drawerLayout.closeDrawer(leftDrawer);
                    } else {
                        drawerLayout.openDrawer(leftDrawer);
                    }
                    break;
                } else if (isHelpMode()) {
                    updateHelpGuide(2);
                }
            // With a drawer, this case only closes and locks the drawer and does not call
            // setEditMode. Without a drawer, setEditMode applies the mode. If edit mode is already
            // on, nothing happens.
            case R.id.edit_shortcut:
                if (!editMode) {
                    editMode = true;

                    if (pagerAdapter.contactFragments != null) {
                        // update widget fragments to put them into remove mode
                        for (ContactFragment f : pagerAdapter.contactFragments) {
                            if (f != null)
                                f.setEditMode(true, this);
                        }
                    }

                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(leftDrawer);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else
                        setEditMode(editMode);
                }

                break;

        }
    }

    /**
     * Step 3 marks removal as complete. A delayed back press is then scheduled when there is no
     * drawer menu, or when in HELP_MODE_OTHER.
     */
    void setHelpRemoveDone(boolean done)
    {
        helpRemoveDone = done;
        if (helpMode == HELP_MODE_REMOVE_ITEMS) {
            updateHelpGuide(3);
            if (!drawerMenuSupported)
                scheduleBackPress();
        } else if (helpMode == HELP_MODE_OTHER)
            scheduleBackPress();
    }

    /**
     * Every mode first disables page scrolling. NONE turns it back on, hides the guide, clears
     * editMode and reapplies non-edit views. REMOVE_ITEMS opens the drawer or options menu at step
     * 1. ADD_APPS and OTHER hide the edit title and lock the drawer closed.
     */
    void updateHelpMode()
    {
        pagerAdapter.notifyDataSetChanged();
        pager.setPageScrollEnable(false);

        switch (helpMode) {
            case HELP_MODE_NONE:
                helpGuider.hideGuide();
                closeOptionsMenu();
                editMode = false;
                if (drawerMenuSupported)
                    getActionBar().setDisplayHomeAsUpEnabled(true);
                actionbarTitleEdit.setVisibility(View.VISIBLE);

                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(leftDrawer);
                }
                if (drawerAdapter != null)
                    drawerAdapter.notifyDataSetChanged();

                pagerAdapter.notifyDataSetChanged();
                pager.setPageScrollEnable(true);

                // editMode was cleared above, so this always leaves edit mode and restores the
                // normal views.
                setEditMode(editMode);

                break;
            case HELP_MODE_REMOVE_ITEMS:

                if (drawerMenuSupported) {
                    if (drawerAdapter != null)
                        drawerAdapter.notifyDataSetChanged();

                    if (drawerLayout != null)
                        drawerLayout.openDrawer(leftDrawer);
                } else
                    openOptionsMenu();

                updateHelpGuide(1);
                break;
            case HELP_MODE_ADD_APPS:
            case HELP_MODE_OTHER:
                getActionBar().setDisplayHomeAsUpEnabled(false);
                actionbarTitleEdit.setVisibility(View.GONE);
                if (drawerLayout != null)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            default:

        }
    }

    /**
     * helpStep records the step as passed. Without a drawer, the remove guide remaps it: 1 becomes
     * 0, and 3 becomes 4 with a completion toast. For example, updateHelpGuide(3) stores 3 but
     * shows step 4. Outside help mode, or with no guider, it only logs.
     */
    void updateHelpGuide(int step)
    {
        if (isHelpMode() && helpGuider != null) {
            helpStep = step;
            switch (helpMode) {
                case HELP_MODE_REMOVE_ITEMS:
                    if (!drawerMenuSupported) {
                        if (step == 1)
                            step = 0;
                        else if (step == 3) {
                            step = 4;
                            showToast(R.string.guide_remove_item_complete);
                        }
                    }
                    helpGuider.showRemoveAppsStep(step);
                    break;
                default:
            }
        } else
            Log.i("EasyLauncher.Launcher", "mHelpGuider : " + helpGuider);
    }

    void showToast(int stringId)
    {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns before wiring anything when the action bar home view is missing, which leaves
     * actionbarTitleEdit null. Otherwise the container is pushed down by the status bar height
     * because the window draws behind a translucent status bar.
     */
    private void setupActionBar()
    {
        // Only when the action bar home view exists.
        if (findViewById(android.R.id.home) == null) {
            return;
        }

        getActionBar().setDisplayShowHomeEnabled(false);

        ViewGroup v = (ViewGroup) getActionBarContainer();

        if (v != null) {
            final int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_height);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            lp.topMargin = statusBarHeight;
            v.setLayoutParams(lp);
        }

        actionbarTitleEdit = (TextView) findViewById(R.id.actionbar_title_edit);
        actionbarTitleEdit.setOnClickListener(this);
        String editStr = getResources().getString(R.string.easy_launcher_options_menu_edit)
                + getResources().getString(R.string.easy_launcher_tts_button);
        actionbarTitleEdit.setContentDescription(editStr);


        findViewById(R.id.actionbar_edit_image).setOnClickListener(this);

        refreshActionBarWidget();
    }

    /**
     * Runs only in the drawer layout, after setContentView. Passing pageTypeCount to
     * updateDrawerIcons means every icon is refreshed.
     */
    void setupDrawer()
    {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawerList = (ListView) findViewById(R.id.left_drawer_list);
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);

        drawerAdapter = new DrawerAdapter(this);
        leftDrawerList.setAdapter(drawerAdapter);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setupActionBar();
        drawerToggle = new DrawerToggle(this, this, drawerLayout,
                 R.drawable.tw_ic_ab_drawer_holo_dark, R.string.drawer_open, R.string.drawer_close);

        drawerLayout.setDrawerListener(drawerToggle);
        editShortcut = drawerLayout.findViewById(R.id.edit_shortcut);
        editShortcutText = (TextView) drawerLayout.findViewById(R.id.edit_shortcut_tv);

        editShortcut.setOnClickListener(this);

        setWallpaperView = drawerLayout.findViewById(R.id.set_wallpaper);
        setWallpaperView.setOnClickListener(this);

        if (drawerIcons == null) {
            drawerIcons = new ImageView[EasyController.pageTypeCount];
        }

        for (int i = 0; i < EasyController.pageTypeCount; i++) {
            drawerIcons[i] = (ImageView) drawerLayout.findViewById(drawerIconIds[i]);
        }

        updateDrawerIcons(EasyController.pageTypeCount, false);
    }

    /**
     * A page equal to pageTypeCount refreshes every icon; any other value refreshes only that
     * page. For example, page 3 runs the loop for i = 3 only and sets the app icon on or off.
     * Indexes 0 and 1 use contact icons and index 2 uses the home icon. The loop stops at the
     * first missing icon.
     */
    void updateDrawerIcons(int page, boolean visible)
    {
        boolean[] pageVisibility = getPageVisibility();
        int startPos = 0;
        int endPos = EasyController.pageTypeCount;

        if (page != EasyController.pageTypeCount) {
            startPos = page;
            endPos = page + 1;
        }

        for (int i = startPos; i < endPos; i++) {
            if (drawerIcons[i] == null) {
                break;
            }

            if (i == 0 || i == 1) {
                if (pageVisibility[i])
                    drawerIcons[i].setImageResource(R.drawable.drawer_icon_contacts_on);
                else
                    drawerIcons[i].setImageResource(R.drawable.drawer_icon_contacts_off);
            } else if (i == 2) {
                if (pageVisibility[i])
                    drawerIcons[i].setImageResource(R.drawable.drawer_icon_home_on);
                else
                    drawerIcons[i].setImageResource(R.drawable.drawer_icon_home_off);
            } else {
                if (pageVisibility[i])
                    drawerIcons[i].setImageResource(R.drawable.drawer_icon_app_on);
                else
                    drawerIcons[i].setImageResource(R.drawable.drawer_icon_app_off);
            }
        }
    }

    /**
     * Acts only in plain-layout edit mode. Both buttons are dimmed and their descriptions cleared,
     * then for indexes other than 2 and 3 the button matching the page's current state is styled
     * selected. The other button's description carries the hint for the action. Indexes 2 and 3
     * hide both buttons. index is used directly as an index into the page visibility array.
     */
    void updatePageShowHideButtons(int index)
    {
        if (drawerMenuSupported || !Launcher.editMode)
            return;

        pageShowButton.setTextColor(0x99F5F5F5);
        pageHideButton.setTextColor(0x99F5F5F5);

        pageShowButton.setContentDescription(null);
        pageHideButton.setContentDescription(null);

        if (index != 2 && index != 3) {
            pageShowButton.setVisibility(View.VISIBLE);
            pageHideButton.setVisibility(View.VISIBLE);
            String selectedStr = getString(R.string.easy_launcher_tts_button);
            if (getPageVisibility()[index]) {
                pageShowButton.setBackgroundResource(R.drawable.btn_show);
                pageHideButton.setBackgroundResource(R.drawable.btn_hide);
                pageShowButton.setTextColor(Color.BLACK);
                pageHideButton.setTextColor(0xFFF5F5F5);
                StringBuilder desc = new StringBuilder();
                desc.append(getString(R.string.easy_launcher_page_hide)).append(", ").append(selectedStr).append(", ")
                        .append(getString(R.string.easy_launcher_tts_hide_page));
                pageHideButton.setContentDescription(desc.toString());
                desc = new StringBuilder();
                desc.append(getString(R.string.easy_launcher_page_show)).append(", ").append(selectedStr);
                pageShowButton.setContentDescription(desc.toString());
            } else {
                pageShowButton.setBackgroundResource(R.drawable.btn_hide);
                pageHideButton.setBackgroundResource(R.drawable.btn_show);
                pageShowButton.setTextColor(0xFFF5F5F5);
                pageHideButton.setTextColor(Color.BLACK);
                StringBuilder desc = new StringBuilder();
                desc.append(getString(R.string.easy_launcher_page_show)).append(", ").append(selectedStr).append(", ")
                        .append(getString(R.string.easy_launcher_tts_show_page));
                pageShowButton.setContentDescription(desc.toString());
                desc = new StringBuilder();
                desc.append(getString(R.string.easy_launcher_page_hide)).append(", ").append(selectedStr);
                pageHideButton.setContentDescription(desc.toString());
            }
            pager.invalidate();
        } else {
            pageShowButton.setBackgroundResource(R.drawable.btn_showandhide_hide);
            pageHideButton.setBackgroundResource(R.drawable.btn_showandhide_hide);
            pageShowButton.setVisibility(View.INVISIBLE);
            pageHideButton.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Called with true from onResume and false from onPause. With focus, a missing system setting
     * counts as 1. A non-zero value clears translucent status and draws system bar backgrounds;
     * zero, or no focus, selects translucent status instead. Each branch also forces the
     * fullscreen and force-not-fullscreen bits through setFlags with a matching mask.
     */
    void setSystemUiTransparency(boolean hasFocus)
    {
        statusBarManager = (StatusBarManager) getSystemService("statusbar");

        if (statusBarManager != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (hasFocus) {
                int isSetStatusTrans = 0;
                try {
                    isSetStatusTrans = Settings.System.getInt(getContentResolver(),
                        "android.wallpaper.settings_systemui_transparency");
                } catch (Settings.SettingNotFoundException e) {
                    Log.d("EasyLauncher.Launcher", "setSystemUiTransparency.SettingNotFoundException : set as TRUE");
                    isSetStatusTrans = 1;
                }

                if (isSetStatusTrans != 0) {
                    getWindow().setAttributes(params);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {

                    getWindow().setAttributes(params);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            getWindow().setAttributes(params);
            Log.d("EasyLauncher.Launcher",
                    "Launcher::setSystemUiTransparency(): getSystemUiVisibility() after setting  = "
                            + Integer.toHexString(getWindow().getDecorView().getSystemUiVisibility()));
        }
    }

    /**
     * The drawer layout uses the edit-mode margin and the plain layout uses the quick-edit margin.
     * Outside edit mode both use the normal bottom margin.
     */
    public void updateIndicatorMargins(boolean edit)
    {
        final int bottomMargin = getResources().getDimensionPixelSize(R.dimen.page_indicator_margin_bottom);
        final int bottomMarginEdit = getResources().getDimensionPixelSize(R.dimen.page_indicator_margin_bottom_editmode);
        final int bottomMarginQuickEdit = getResources().getDimensionPixelSize(
                R.dimen.page_indicator_margin_bottom_quick_editmode);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pageIndicator.getLayoutParams();

        if (drawerMenuSupported)
            lp.bottomMargin = edit ? bottomMarginEdit : bottomMargin;
        else
            lp.bottomMargin = edit ? bottomMarginQuickEdit : bottomMargin;
        pageIndicator.setLayoutParams(lp);
    }

    /**
     * In edit mode the action bar is hidden, so the content starts at the top. Otherwise it is
     * pushed down by the status bar height plus the action bar height; if those dimensions were
     * 24px and 56px, the margin would be 80px.
     */
    public void setDrawerTopMargin(boolean edit)
    {
        final int totalHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_height)
                + getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        ViewGroup shiftLayout = (ViewGroup) findViewById(R.id.drawer_content);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) shiftLayout.getLayoutParams();
        if (edit)
            lp.topMargin = 0;
        else 
            lp.topMargin = totalHeight;
        shiftLayout.setLayoutParams(lp);

    }

    /**
     * visibleIndex is taken before the setting changes, because a page that has just been hidden
     * no longer has a visible index. If the current page is hidden, the pager moves to the
     * previous page or stays at 0. For example, with position 3 and hidden index 3, it moves to
     * item 2.
     */
    public void setPageShow(int page, boolean show)
    {
        int visibleIndex = pagerAdapter.getVisibleIndex(page);
        boolean currentPage = position == visibleIndex;
        ((EasyController) getApplicationContext()).setPageOnOff(page, show);
        pagerAdapter.notifyDataSetChanged();
        refreshPageIndicators();
        updateDrawerIcons(page, show);
        Log.i("EasyLauncher.Launcher", "2 setPageShow Launcher.mPosition : " + position + " index : " + visibleIndex);
        if (currentPage && !show) {
            if (visibleIndex > 0) {
                pager.setCurrentItem(visibleIndex - 1);
            } else {
                pager.setCurrentItem(visibleIndex);
            }
        }
    }

    /**
     * Edit mode dims whatever is behind the window to 0.3. Leaving edit mode removes the dim flag
     * and resets the amount to 1.0.
     */
    private void setWindowDim(boolean edit)
    {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (edit) {
            params.dimAmount = 0.3f;
            params.flags |= (WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            params.dimAmount = 1.0f;
            params.flags &= ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(params);
    }
    /**
     * Resolves the platform's action_bar_container id by name. An id of 0 yields null, and every
     * caller checks for null.
     */
    View getActionBarContainer()
    {
        int id = getResources().getIdentifier("action_bar_container", "id", "android");
        return id != 0 ? (ViewGroup) getWindow().findViewById(id) : null;
    }
    /**
     * Entering drag mode hides the action bar and indicators, shows the delete bar, routes
     * drawerContent drag events to it, freezes the pager and locks the drawer. Leaving reverses
     * these steps and cancels any drag still in progress.
     */
    void setDeleteDragMode(boolean dragMode)
    {
        //don't handle listeners if nothing changes
        if (deleteDragMode != dragMode) {
            deleteDragMode = dragMode;

            View v = getActionBarContainer();
            setWindowDim(dragMode);

            if (dragMode) {
                if (v != null)
                    v.setVisibility(View.GONE);
                deleteDragBar.setVisibility(View.VISIBLE);
                drawerContent.setOnDragListener(deleteDragBar.dragListener);
                pageIndicator.setVisibility(View.GONE);
                pager.setEditMode(true);
                pager.setPageScrollEnable(false);

                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            } else {
                if (v != null)
                    v.setVisibility(View.VISIBLE);
                deleteDragBar.setVisibility(View.GONE);
                pageIndicator.setVisibility(View.VISIBLE);
                pager.setEditMode(false);
                pager.setPageScrollEnable(true);
                pager.invalidate();


                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }

                drawerContent.cancelDrag();
            }
        }
    }

    void openWallpaperChooser()
    {
        Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivity(Intent.createChooser(wallpaperIntent, getString(R.string.chooser_wallpaper)));
    }


    boolean isHelpMode()
    {
        return helpMode != HELP_MODE_NONE;
    }

    /**
     * helpMode is cleared before updateHelpMode so that the NONE branch runs and restores normal
     * views. With helpHub true, the help app opens only if createHelpIntent returned an intent.
     */
    public void exitHelp(boolean helpHub)
    {
        Log.d("EasyLauncher.Launcher", "exitHelp");
        helpMode = HELP_MODE_NONE;
        if (helpHub) {
            Intent helpHubIntent = createHelpIntent();
            if (helpHubIntent != null)
                startActivity(helpHubIntent);
        }
        updateHelpMode();
        helpRemoveDone = false;
    }

    /**
     * The back press runs 2000 ms later on the main handler.
     */
    public void scheduleBackPress()
    {
        // Press back after a short delay.
        mainHandler.postDelayed(new BackPressRunnable(this), 2000);
    }

    /**
     * Asks the main fragment, every app fragment and the extra page to dismiss any open dialog.
     * appFragments is iterated without a null check, so the adapter must always provide that
     * array.
     */
    void dismissPageDialogs()
    {
        if (pagerAdapter != null) {
            if (pagerAdapter.mainFragment != null)
                pagerAdapter.mainFragment.dismissDialog();

            for (AppFragment f : pagerAdapter.appFragments) {
                if (f != null) {
                    f.dismissDialog();
                }
            }

            if (pagerAdapter.extraPage != null)
                pagerAdapter.extraPage.dismissDialog();

        }

    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if(drawerToggle != null)
            drawerToggle.syncState();
       
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        if(drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Static mode fields are overwritten only when saved state exists. Otherwise they keep
     * whatever values an earlier instance in the same process left.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean("mEditMode");
            position = savedInstanceState.getInt("mPosition");
            helpMode = savedInstanceState.getInt("mHelpMode");
            Log.d("EasyLauncher.Launcher", "-----------mEditMode : " + editMode + " mPosition : " + position
                    + " mHelpMode : " + helpMode);
        }
        Log.d("EasyLauncher.Launcher", "onCreate : " + editMode + " mPosition : " + position + " mHelpMode : "
                + helpMode);

        // Both flags are read from integer resources and are true only when the value is 1.
        longClickRemove = getResources().getInteger(R.integer.config_support_longClick_remove) == 1;
        drawerMenuSupported = getResources().getInteger(R.integer.config_support_drawer_menu) == 1;

        if (drawerMenuSupported) {
            setContentView(R.layout.easy_launcher_drawer_layout);
        } else {
            setContentView(R.layout.easy_launcher_layout);
            pageShowHideView = findViewById(R.id.page_show_hide);
            pageShowButton = (TextView) findViewById(R.id.page_show_button);
            pageHideButton = (TextView) findViewById(R.id.page_hide_button);
            pageShowButton.setOnClickListener(this);
            pageHideButton.setOnClickListener(this);
        }

        // Rotation is unlocked when the smallest width is at least 600dp or tablet mode is on.
        if (getResources().getConfiguration().smallestScreenWidthDp >= 600
                || ((EasyController) getApplicationContext()).isTabletMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        controller = (EasyController) getApplicationContext();
        widgetHost = new LocalWidgetProvider(this, widgetHandler);
        // The app list comes from the widget host, and apps are marked not loaded until loading
        // completes.
        controller.setAppList(widgetHost.getWidgets());
        controller.setAppsLoaded(false);

        pager = (CustomViewPager) findViewById(R.id.pager);
        initWindow();

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new PageAdapter(fragmentManager, this);
        pager.setAdapter(pagerAdapter);
        // Starts on the home page, whose index equals the number of visible contact pages; with
        // two such pages it starts on item 2. position is then set to the same index.
        pager.setCurrentItem(pagerAdapter.getVisibleContactPageCount(), true);
        pager.setOnPageChangeListener(pageChangeListener);
        // With the limit set to the number of page types, every page stays created while off
        // screen.
        pager.setOffscreenPageLimit(EasyController.pageTypeCount);
        pager.setOnTouchListener(new LauncherTouchListener(this));
        position = pagerAdapter.getVisibleContactPageCount();

        pageIndicator = (LinearLayout) findViewById(R.id.pageindicator);

        if (pageIndicators == null) {
            pageIndicators = new TextView[EasyController.pageTypeCount];
        }
        if (pageIndicatorLayouts == null) {
            pageIndicatorLayouts = new View[EasyController.pageTypeCount];
        }

        // Indicator and layout views share one click listener. onClick maps their ids back to an
        // index.
        for (int i = 0; i < EasyController.pageTypeCount; i++) {
            pageIndicators[i] = (TextView) findViewById(indicatorIds[i]);
            pageIndicators[i].setOnClickListener(this);
            pageIndicatorLayouts[i] = findViewById(indicatorLayoutIds[i]);
            pageIndicatorLayouts[i].setOnClickListener(this);
        }

        refreshPageIndicators();
        updatePageIndicators(pagerAdapter.getVisibleContactPageCount());

        editModeButton = (Button) findViewById(R.id.editmode);
        editModeButton.setOnClickListener(this);

        deleteDragBar = (DeleteDragBar) findViewById(R.id.delete_drag_bar);
        drawerContent = (EasyContentLayout) findViewById(R.id.drawer_content);

        if (drawerMenuSupported) {
            setupDrawer();
        } else {
            setupActionBar();
        }

        // Runs after every view reference is set, because the restored edit mode touches the
        // pager, indicators, buttons and action bar.
        setEditMode(editMode);

        easySettingsApp = LauncherUtils.getEasySettingsInfo(getApplicationContext());
        badgeCounts = LauncherSettings.getInstance(getApplicationContext());
        getApplicationContext().getContentResolver()
                .registerContentObserver(LauncherSettings.CONTENT_URI, true, badgeObserver);
        launcherHelper = LauncherHelper.getInstance(this);
        // The guide overlay attaches to the decor view's root so it can draw over the action bar
        // and the pages.
        helpGuider = new GuideOverlay(this, (ViewGroup) getWindow().getDecorView().getRootView());
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {

            // The wallpaper chooser is blocked during help mode so that it cannot interrupt the
            // guide.
            case R.id.set_wallpaper:
                if (!isHelpMode()) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(leftDrawer);
                    }

                    openWallpaperChooser();
                }
                break;

            case R.id.actionbar_title_edit:
            case R.id.actionbar_edit_image:
            case R.id.edit_shortcut:
                onEditActionSelected(view.getId());
                break;
            case R.id.editmode:
                // In help mode this button finishes the remove guide only after removal is done:
                // it shows step 4 and a toast and then schedules a back press. Outside help mode
                // it hides itself and acts as back.
                if (isHelpMode()) {
                    if (helpRemoveDone) {
                        updateHelpGuide(4);
                        showToast(R.string.guide_remove_item_complete);
                        scheduleBackPress();
                    }
                } else {
                    view.setVisibility(View.GONE);
                    onBackPressed();
                }
                break;
            case R.id.page_show_button:
            case R.id.page_hide_button:
                // position is used directly as the page index for the visibility setting, and the
                // buttons are restyled to match.
                boolean show = view.getId() == R.id.page_show_button;
                ((EasyController) getApplicationContext()).setPageOnOff(position, show);
                updatePageShowHideButtons(position);
                break;
            default:
                // Any other id is matched against the indicator and indicator-layout ids, and the
                // pager jumps to that index without animation.
                for (int i = 0; i < EasyController.pageTypeCount; i++) {
                    if (indicatorIds[i] == view.getId() || indicatorLayoutIds[i] == view.getId()) {
                        pager.setCurrentItem(i, false);
                        break;
                    }

                }

        }
    }
    @Override
    protected void onPause()
    {
        // Set before anything else so that a panel closing during the pause is ignored by
        // onPanelClosed. The drawer stays open in help mode because the guide may rely on it.
        paused = true;

        if (!isHelpMode() && drawerLayout != null)
            drawerLayout.closeDrawer(leftDrawer);

        setSystemUiTransparency(false);
        overridePendingTransition(R.anim.entry, R.anim.background_holder);
        super.onPause();
    }
    /**
     * Closes the drawer and re-attaches every fragment, then leaves help mode (opening the help
     * app) or edit mode. super.onBackPressed is never called, so back never finishes this
     * activity.
     */
    @Override
    public void onBackPressed()
    {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(leftDrawer)) {
            drawerLayout.closeDrawer(leftDrawer);
        }

        if (pagerAdapter != null && pager != null) {
            if (pagerAdapter.mainFragment != null)
                pagerAdapter.mainFragment.reattachActivity(this);

            if (pagerAdapter.contactFragments != null) {
                for (ContactFragment f : pagerAdapter.contactFragments) {
                    if (f != null)
                        f.checkEditState(this);
                }
            }
            
            for (AppFragment f : pagerAdapter.appFragments) {
                if (f != null) {
                    f.attachActivity(this);

                }
            }
            
            if (isHelpMode()) {
                exitHelp(true);
            } else if (editMode) {
                boolean visible = getPageVisibility()[position];
                // Leaving edit mode while the current page is hidden would strand the pager on a
                // page that is about to disappear, so it first moves to item 2, while the pager
                // still holds every page. position is used directly as the index into the page
                // visibility array.
                if (visible == false)

                    pager.setCurrentItem(2);
                editMode = false;
                setEditMode(editMode);
            }
        }

    }

    /**
     * Only key-down events are handled here. The up, right and down cases end with break, so they
     * still reach the super call at the end.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

                // DPAD_LEFT is not listed. Up, right and down move focus from the action bar
                // widget into the current page, or else pass the key to the main fragment while on
                // the home page.
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Move the focus from the action bar widget into the current page
                    if (actionbarWidgetFrame != null && (actionbarWidgetFrame.hasFocus() || actionbarWidgetFrame.isFocused())) {
                        if (pagerAdapter != null)
                        {
                        	actionbarWidgetFrame.clearFocus();
                        	// position is converted to an adapter position, and the key goes to
                        	// the matching handler of that fragment's type.
                        	Fragment fragment = pagerAdapter.getItem(pagerAdapter.mapToPosition(position));
                        	if(fragment != null && fragment instanceof MainFragment)
                        	{
                        		((MainFragment)fragment).handleKeyFocus(event.getKeyCode());
                        	}
                        	else if (fragment != null && fragment instanceof AppFragment)
                        		((AppFragment)fragment).handleKeyCode(event.getKeyCode());
                        	else if (fragment != null && fragment instanceof ContactFragment)
                        		((ContactFragment)fragment).onKeyNavigate(event.getKeyCode());
                        	
                        }
                    } else if (pagerAdapter != null && pagerAdapter.mainFragment != null
                            && position == pagerAdapter.getVisibleContactPageCount()) {
                        pagerAdapter.mainFragment.handleKeyDown(event.getKeyCode(), event);
                    }

                    break;

                // Home moves the pager to the home page index and consumes the key.
                case KeyEvent.KEYCODE_HOME:
                    pager.setCurrentItem(pagerAdapter.getVisibleContactPageCount());
                    return true;

                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_BUTTON_B:
                case KeyEvent.KEYCODE_BUTTON_C:
                case KeyEvent.KEYCODE_BUTTON_X:
                case KeyEvent.KEYCODE_BUTTON_Y:
                case KeyEvent.KEYCODE_BUTTON_Z:
                case KeyEvent.KEYCODE_BUTTON_L1:
                case KeyEvent.KEYCODE_BUTTON_R1:
                case KeyEvent.KEYCODE_BUTTON_L2:
                case KeyEvent.KEYCODE_BUTTON_R2:
                case KeyEvent.KEYCODE_BUTTON_THUMBL:
                case KeyEvent.KEYCODE_BUTTON_THUMBR:
                case KeyEvent.KEYCODE_BUTTON_START:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                case KeyEvent.KEYCODE_BUTTON_MODE:
                case KeyEvent.KEYCODE_BUTTON_1:
                case KeyEvent.KEYCODE_BUTTON_2:
                case KeyEvent.KEYCODE_BUTTON_3:
                case KeyEvent.KEYCODE_BUTTON_4:
                case KeyEvent.KEYCODE_BUTTON_5:
                case KeyEvent.KEYCODE_BUTTON_6:
                case KeyEvent.KEYCODE_BUTTON_7:
                case KeyEvent.KEYCODE_BUTTON_8:
                case KeyEvent.KEYCODE_BUTTON_9:
                case KeyEvent.KEYCODE_BUTTON_10:
                case KeyEvent.KEYCODE_BUTTON_11:
                case KeyEvent.KEYCODE_BUTTON_12:
                case KeyEvent.KEYCODE_BUTTON_13:
                case KeyEvent.KEYCODE_BUTTON_14:
                case KeyEvent.KEYCODE_BUTTON_15:
                case KeyEvent.KEYCODE_BUTTON_16:
                    // Gamepad buttons are consumed on key down
                    return true;

                // The menu key-down is never passed to super. The return value reports it as
                // consumed only in edit or help mode.
                case KeyEvent.KEYCODE_MENU:
                    // Let's Not trigger Easy Home Menu when its Help Mode
                    return editMode || isHelpMode();

                default:
                    return super.dispatchKeyEvent(event);
            } // switch
        } // if
        return super.dispatchKeyEvent(event);
    }

    /**
     * super runs first and its result is returned unchanged, whether or not a dialer or camera
     * launch happens. The extra handling applies only when the configured keyboard is a 12-key
     * pad.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = super.onKeyDown(keyCode, event);
        if (getResources().getConfiguration().keyboard == Configuration.KEYBOARD_12KEY) {
            // On a 12-key keypad, the digits, STAR and POUND all open the dialer with an empty tel:
            // URI, and only POUND adds the isPoundKey extra.
            if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_POUND) {
                Intent intent = null;
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));

                } else if (keyCode == KeyEvent.KEYCODE_POUND) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
                    intent.putExtra("isPoundKey", true);

                } else {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
                }

                startActivity(intent);

            } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
                // The camera key opens the still-image camera in a new task and clears any
                // activities above its target.
                Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        return result;
    }

    /**
     * Always returns true, so the menu is shown whenever it is requested.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        Log.d("EasyLauncher.Launcher", "onPrepareOptionsMenu mEditMode : " + editMode);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        Log.d("EasyLauncher.Launcher", "onCreateOptionsMenu mEditMode : " + editMode);
        super.onCreateOptionsMenu(menu);

        this.getMenuInflater().inflate(R.menu.easy_edit_menu, menu);

        optionsMenu = menu;

        // The help item stays visible only when DebugDraw reports debug enabled.
        if (!DebugDraw.isDebugEnabled()) {
            optionsMenu.findItem(R.id.options_home_help).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;

        // In the drawer layout the toggle gets the first chance to handle an item, such as the
        // home button. The switch runs only if the toggle declines.
        if (!drawerMenuSupported || (drawerToggle == null) || !drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {

                // Help and edit items are ignored while help mode is active. Unknown items return
                // false so that other handlers can process them.
                case R.id.options_home_help:
                    if (helpMode == HELP_MODE_NONE) {
                        openHelpHub();
                    }
                    break;

                case R.id.options_home_edit:
                    if (helpMode == HELP_MODE_NONE) {
                        onEditActionSelected(R.id.options_home_edit);
                    }
                    break;

                case R.id.options_home_search:
                    LauncherUtils.startSearch(this);
                    break;

                case R.id.options_home_notification:
                    LauncherUtils.expandStatusBar(getApplicationContext());
                    break;
                case R.id.options_home_settings:
                    Intent intent = new Intent();
                    intent.setComponent(easySettingsApp.getComponentName());
                    LauncherUtils.startMainActivity(intent, this);
                    break;

                default:
                    result = false;

            }
        }
        return result;
    }

    @Override
    public boolean onSearchRequested()
    {
        // The last argument requests global search rather than an in-app search.
        startSearch(null, false, null, true);
        return true;
    }

    /**
     * The last decimal digit of the help package's versionCode selects the extra. For example, 23
     * gives digit 3 and uses the appid key, 22 uses the section key, and 21, or any other digit,
     * starts nothing. If the package is missing, only a stack trace is printed.
     */
    public void openHelpHub()
    {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.samsung.helphub", 0);
            int testVersion = (info.versionCode) % 10;

            if (testVersion == 1) {

            } else if (testVersion == 2) {
                Intent intent = new Intent("com.samsung.helphub.HELP");
                intent.putExtra("helphub:section", "easy_mode");
                startActivity(intent);
            } else if (testVersion == 3) {
                Intent intent = new Intent("com.samsung.helphub.HELP");
                intent.putExtra("helphub:appid", "easy_mode");
                startActivity(intent);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Paired with the enter broadcast in onResume: stopping announces easyMode false and resuming
     * announces true.
     */
    @Override
    protected void onStop()
    {
        Log.d("EasyLauncher.Launcher", "onStop");
        Intent enterIntent = new Intent();
        enterIntent.setAction("com.android.launcher.action.ENTER_EASYLAUNCHER");
        enterIntent.putExtra("easyMode", false);
        sendBroadcast(enterIntent);
        super.onStop();
    }

    /**
     * Handles only ACTION_MAIN, and only while the pager exists. An intent without a guide_mode
     * extra is a home press; one with the extra goes to handleHelpIntent.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        if (pagerAdapter != null && pager != null) {
            final String action = intent.getAction();

            if (Intent.ACTION_MAIN.equals(action)) {
                String extra = intent.getStringExtra("sec.android.intent.extra.LAUNCHER_ACTION");

                if (intent.getExtras() == null || intent.getStringExtra("homescreen:guide_mode") == null) {
                    // Ignore a plain bring-to-front without a launcher action
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            && extra == null) {
                        return;
                    }

                    // A home press leaves help mode without opening the help app, and leaves edit
                    // mode through onBackPressed, before the dialogs are dismissed.
                    if (isHelpMode()) {
                        if (DEBUG)
                            Log.i("EasyLauncher.Launcher", " help mode is true");
                        exitHelp(false);
                    }

                    if (isEditMode()) {
                        if (DEBUG)
                            Log.i("EasyLauncher.Launcher", " edit mode is true");
                        onBackPressed();
                    }
                    Log.d("EasyLauncher.Launcher", "onNewIntent getMainHomeIndex mMoreAppsMode : " + moreAppsMode);
                    helpMode = HELP_MODE_NONE;
                    dismissPageDialogs();

                    // The ALL_APPS launcher action opens the apps list and removes the extra from
                    // this intent. Otherwise, unless the apps list is already open, the menu
                    // closes and the pager returns home. moreAppsMode is then cleared either way.
                    if (extra != null && extra.equals("com.android.launcher2.ALL_APPS")) {
                        openAppsList();
                        intent.removeExtra("sec.android.intent.extra.LAUNCHER_ACTION");
                    } else if (!moreAppsMode) {
                        closeOptionsMenu();
                        pager.setCurrentItem(pagerAdapter.getVisibleContactPageCount(), true);
                    }
                    moreAppsMode = false;

                } else {
                    Log.i("EasyLauncher.Launcher", " help mode intent");
                    handleHelpIntent(intent);
                }
            }
        }
    }

    /**
     * Any current help or edit mode is left first, so the new guide starts from normal views. The
     * help_activity_type extra only sets helpActivityPending, which createHelpIntent reads when
     * help exits.
     */
    void handleHelpIntent(Intent intent)
    {
        if (isHelpMode()) {
            exitHelp(false);
        }

        if (isEditMode()) {
            editMode = false;
            setEditMode(editMode);
        }
        dismissPageDialogs();
        if ("ExternalHelpActivity".equals(intent.getStringExtra("help_activity_type"))) {
            helpActivityPending = true;
        }
        String guideMode = intent.getStringExtra("homescreen:guide_mode");
        Log.i("EasyLauncher.Launcher", "helpMode : " + guideMode);

        if ("addapps".equals(guideMode)) {
            helpMode = HELP_MODE_ADD_APPS;
        } else if ("remove_items".equals(guideMode)) {
            helpMode = HELP_MODE_REMOVE_ITEMS;
        } else {
            helpMode = HELP_MODE_OTHER;
        }
        updateHelpMode();
    }
    /**
     * Resources are released before super.onDestroy. System.gc only requests a collection.
     */
    @Override
    protected void onDestroy()
    {
        releaseResources();
        super.onDestroy();
        System.gc();
    }

    /**
     * Closing the options panel at step 1 of the remove guide ends help and opens the help app.
     * This applies without a drawer, where updateHelpMode opened the options menu.
     */
    @Override
    public void onPanelClosed(int featureId, Menu menu)
    {
        if (paused) {
            return;
        }
        if (helpMode == HELP_MODE_REMOVE_ITEMS && helpStep == 1) {
            exitHelp(true);
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        paused = false;

        // Edit mode locks the drawer closed again after a resume.
        if (editMode && drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // The options menu is reopened at step 1 of the remove guide, because a close while paused
        // did not end help.
        if (isHelpMode() &&  helpMode == HELP_MODE_REMOVE_ITEMS && helpStep == 1) {
            openOptionsMenu();
        }

        setSystemUiTransparency(true);
        Intent homeModeIntent = new Intent();
        homeModeIntent.setAction("com.android.launcher.action.HOME_MODE_CHANGE");
        homeModeIntent.putExtra("currentMode", "easylauncher");
        sendBroadcast(homeModeIntent);
        Intent enterIntent = new Intent();
        enterIntent.setAction("com.android.launcher.action.ENTER_EASYLAUNCHER");
        enterIntent.putExtra("easyMode", true);
        sendBroadcast(enterIntent);

    }

    /**
     * Only request code 2 is forwarded. The listener remains stored after use.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 2:
                if (activityResultListener != null)
                    activityResultListener.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }
    /**
     * Writes the three keys that onCreate reads back: edit mode, position and help mode.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Save the current page number.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            Log.d("EasyLauncher.Launcher", "onSaveInstanceState:mEditMode : " + editMode + " mHelpMode : "
                    + helpMode);
            outState.putBoolean("mEditMode", editMode);
            outState.putInt("mPosition", position);
            outState.putInt("mHelpMode", helpMode);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Clears moreAppsMode on every start, for example when returning from the apps list, so later
     * home presses return to the home page.
     */
    @Override
    public void onStart()
    {
        Log.d("EasyLauncher.Launcher", "onStart");
        super.onStart();
        moreAppsMode = false;
    }

}
