/*
 * Robolectric tests that drive the app list screens, the search screen and the shared app map
 * through the real classes, with Host supplying installed apps, package broadcasts and looper
 * idling. Each test starts from reset process and mode state with the default workspace installed,
 * plus two unplaced apps whose titles share "Note". Tests open an activity and call Host.settle so
 * that background loads can post back. They then act through queries, taps, menu items or
 * broadcasts and check list titles, cells read back with Host.favoriteAt, started intents and
 * result codes.
 */
package com.sec.android.app.easylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.DefaultAppsLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6, 7, 15 and 18: the apps lists, search, keeping them current, the default layout. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppListsTest {
    /**
     * Twenty-six names, one for each initial letter, so every letter of the index has apps under
     * it.
     */
    static final String[] NATO = {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel",
            "India", "Juliett", "Kilo", "Lima", "Mike", "November", "Oscar", "Papa", "Quebec", "Romeo", "Sierra",
            "Tango", "Uniform", "Victor", "Whiskey", "Xray", "Yankee", "Zulu"};

    @Before
    public void device() throws Exception {
        // Runs before anything touches the lazily created application, so it reads its screen
        // sizes afresh.
        Host.newProcess();
        Host.resetModes();
        Host.installDefaultWorkspace();
        Host.installApp("com.test.notebook", "com.test.notebook.Main", "Notebook");
        // The expected order puts Notebook before Note pad, although plain char order would
        // reverse them because a space (32) sorts before 'b' (98).
        Host.installApp("com.test.notepad", "com.test.notepad.Main", "Note pad");
    }

    /**
     * Reads items through getItemAtPosition, so the result is what the adapter holds after
     * filtering, not the rows laid out on screen.
     */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++)
            titles.add(((AppItem) list.getItemAtPosition(i)).getTitle());
        return titles;
    }

    static AlphabeticalSearchListViewActivity openSearchList() throws Exception {
        // setup runs create, start and resume; settle then lets the background app load deliver
        // its list.
        AlphabeticalSearchListViewActivity list = Robolectric.buildActivity(AlphabeticalSearchListViewActivity.class).setup().get();
        Host.settle();
        return list;
    }

    @Test
    public void theSearchListShowsUnplacedAppsSortedAndFiltersThem() throws Exception {
        // A non-ASCII title, to check sorting and substring matching beyond ASCII.
        Host.installApp("com.test.strasse", "com.test.strasse.Main", "Straße");
        AlphabeticalSearchListViewActivity activity = openSearchList();
        ListView list = (ListView) activity.findViewById(R.id.apps_list);

        // The default workspace apps are installed but absent here, so only apps without a cell
        // are listed.
        assertEquals(java.util.Arrays.asList("Notebook", "Note pad", "Straße"), titles(list));

        activity.searchView.setQuery("pad", false);
        assertEquals(java.util.Arrays.asList("Note pad"), titles(list));
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_text);
        // "pad" starts at index 5 of "Note pad" (N0 o1 t2 e3 space4 p5), so the highlight spans 5
        // to 8.
        ForegroundColorSpan[] spans = ((Spanned) row.getText()).getSpans(0, 8, ForegroundColorSpan.class);
        assertEquals(5, ((Spanned) row.getText()).getSpanStart(spans[0]));
        assertEquals(8, ((Spanned) row.getText()).getSpanEnd(spans[0]));
        activity.searchView.setQuery("sse", false);
        Spanned street = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_text)).getText();
        // "sse" matches "Straße" from index 4, the ß, to its end at 6: two characters of the title
        // carry three of the query.
        assertEquals(4, street.getSpanStart(street.getSpans(0, 6, ForegroundColorSpan.class)[0]));

        // With no match, the no-result view replaces the list container.
        activity.searchView.setQuery("zzz", false);
        assertEquals(View.VISIBLE, activity.noResultView.getVisibility());
        assertEquals(View.GONE, activity.listContainer.getVisibility());

        // Clearing the query brings the full list back, and the tap launches the app by its
        // component.
        activity.searchView.setQuery("", false);
        Host.tapRow(list, "Notebook");
        assertEquals(new ComponentName("com.test.notebook", "com.test.notebook.Main"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void theSearchFieldRefusesThe31stCharacter() throws Exception {
        AlphabeticalSearchListViewActivity activity = openSearchList();
        EditText field = (EditText) activity.searchView.findViewById(
                activity.getResources().getIdentifier("android:id/search_src_text", null, null));

        // 31 characters; the field keeps 30 and shows a toast.
        field.setText("abcdefghijabcdefghijabcdefghijk");

        assertEquals(30, field.getText().length());
        assertEquals("Maximum number of characters (30) reached", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLetterIndexScrollsTheListToTheTouchedLetter() throws Exception {
        // Each label comes from the package through Host.label, so com.test.alpha gives Alpha; all
        // of them share one class name.
        for (String name : NATO)
            Host.installApp("com.test." + name.toLowerCase(), "com.test.Main");
        AlphabeticalSearchListViewActivity activity = openSearchList();
        ListView list = (ListView) activity.findViewById(R.id.apps_list);
        AlphabeticalListIndicator index = (AlphabeticalListIndicator) activity.listContainer.getChildAt(0);

        // The middle of the eleventh cell (index 10 plus half a cell), well inside one letter and
        // away from any boundary.
        float y = index.getCellHeight() * 10.5f;
        long now = SystemClock.uptimeMillis();
        // Sent to the container, so the down event reaches the index through ordinary touch
        // dispatch.
        activity.listContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                index.getLeft() + index.getWidth() / 2f, y, 0));
        Host.settle();

        char letter = index.getCurrentChar();
        // Finds the first title whose initial is not below the touched letter. The list must have
        // scrolled to show it at the top, and first > 0 shows that a real scroll happened.
        int first = 0;
        while (titles(list).get(first).charAt(0) < letter)
            first++;
        assertTrue(first > 0);
        assertEquals(first, list.getFirstVisiblePosition());
    }

    @Test
    public void theMenuOpensTheAppMarketWhenOneIsInstalled() throws Exception {
        ComponentName market = new ComponentName("com.test.market", "com.test.market.Store");
        // An activity answering MAIN with CATEGORY_APP_MARKET and DEFAULT, so the menu item has a
        // market to launch.
        shadowOf(Host.context().getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_APP_MARKET);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Host.context().getPackageManager()).addIntentFilterForActivity(market, filter);
        AlphabeticalSearchListViewActivity activity = openSearchList();

        shadowOf(activity).clickMenuItem(R.id.options_menu_market);

        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_MARKET));
    }

    @Test
    public void thePlainListStoresTheTappedAppInItsSlot() throws Exception {
        // The slot as the launcher passes it: cell 5 on screen 3. The key "ScreenPosion" must
        // match exactly as spelled.
        Intent slot = new Intent().putExtra("EditPosition", 5).putExtra("ScreenPosion", 3);
        AlphabeticalListViewActivity activity = Robolectric.buildActivity(AlphabeticalListViewActivity.class, slot).setup().get();
        Host.settle();
        ListView list = (ListView) activity.findViewById(R.id.apps_list);
        assertEquals(java.util.Arrays.asList("Notebook", "Note pad"), titles(list));

        // Makes the activity appear to be started for a result by Launcher before the tap.
        shadowOf(activity).setCallingActivity(new ComponentName(Host.context(), Launcher.class));
        Host.tapRow(list, "Note pad");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The tapped app is written to the cell, and its title:package key leaves the app map.
        assertEquals("com.test.notepad", Host.favoriteAt(3, 5));
        assertNull(Host.app().appMap.get("Note pad:com.test.notepad"));
    }

    @Test
    public void theSearchScreenFiltersAndFillsTheSlotOfItsCaller() throws Exception {
        Host.installApp("com.test.strasse", "com.test.strasse.Main", "Straße");
        Intent slot = new Intent().putExtra("EditPosition", 4).putExtra("ScreenPosion", 3);
        AlphabeticalListViewActivity plain = Robolectric.buildActivity(AlphabeticalListViewActivity.class, slot).setup().get();
        Host.settle();
        shadowOf(plain).setCallingActivity(new ComponentName(Host.context(), Launcher.class));
        shadowOf(plain).clickMenuItem(R.id.options_menu_search);
        // The search menu item starts an activity for a result with request code 101; its intent
        // is then used to build SearchActivity.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(plain).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        shadowOf(search).setCallingActivity(plain.getComponentName());
        ListView list = (ListView) search.findViewById(R.id.apps_list);
        search.searchView.setQuery("sse", false);
        Spanned street = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_text)).getText();
        ForegroundColorSpan match = street.getSpans(0, street.length(), ForegroundColorSpan.class)[0];
        assertEquals(4, street.getSpanStart(match));
        // The highlight runs from the ß to the end of the title.
        assertEquals(6, street.getSpanEnd(match));
        // "BOOK" still finds Notebook, so filtering ignores case.
        search.searchView.setQuery("BOOK", false);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("com.test.notebook", Host.favoriteAt(3, 4));
        // Feeding the search result back finishes the plain list with RESULT_OK as well, so its
        // own caller gets an answer.
        shadowOf(plain).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertTrue(plain.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(plain).getResultCode());
    }

    @Test
    public void packageBroadcastsKeepTheMapAndTheOpenListCurrent() throws Exception {
        AlphabeticalSearchListViewActivity activity = openSearchList();
        ListView list = (ListView) activity.findViewById(R.id.apps_list);

        // Installed before the broadcast, as the system orders it, so the reload can find the new
        // app.
        Host.installApp("com.test.radio", "com.test.radio.Main");
        Host.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.test.radio");
        assertEquals(java.util.Arrays.asList("Notebook", "Note pad", "Radio"), titles(list));

        shadowOf(Host.context().getPackageManager()).removePackage("com.test.notebook");
        Host.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.test.notebook");
        // With its launcher filter cleared, Note pad is no longer launchable, and PACKAGE_CHANGED
        // has to drop it from the list.
        shadowOf(Host.context().getPackageManager()).clearIntentFilterForActivity(
                new ComponentName("com.test.notepad", "com.test.notepad.Main"));
        Host.packageBroadcast(Intent.ACTION_PACKAGE_CHANGED, "com.test.notepad");

        assertEquals(java.util.Arrays.asList("Radio"), titles(list));
    }

    @Test
    public void updatesArrivingWhileTheAppsLoadStartAFollowUpLoad() throws Exception {
        ListView list = (ListView) openSearchList().findViewById(R.id.apps_list);
        List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Errors on loader threads are collected instead of crashing, so the test can assert that
        // none occurred.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            // Two replacing ADDED broadcasts are sent without settling in between, so the second
            // arrives while the load started by the first is still running.
            for (String packageName : new String[] {"com.test.notebook", "com.test.notepad"})
                Host.context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                        android.net.Uri.fromParts("package", packageName, null)).putExtra(Intent.EXTRA_REPLACING, true));
            // Settles twice so that the follow-up load also finishes.
            Host.settle();
            Host.settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        assertEquals(new ArrayList<Throwable>(), uncaught);
        // The replaced apps remain listed once, with no duplicates and none lost.
        assertEquals(java.util.Arrays.asList("Notebook", "Note pad"), titles(list));
    }

    @Test
    public void aRemovedAppLeavesItsHomeCell() throws Exception {
        Launcher launcher = Host.startLauncher().get();

        shadowOf(Host.context().getPackageManager()).removePackage("com.android.camera2");
        Host.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.android.camera2");

        // Camera2 sits in cell 3 of screen 2 in the default workspace. After removal the item has
        // no component and the stored package is empty.
        assertNull(((AppItem) launcher.pagerAdapter.mainFragment.apps.get(3)).getComponentName());
        assertEquals("", Host.favoriteAt(2, 3));
        // An empty cell opens the search list so an app can be chosen for it.
        Host.tapCell(launcher.pagerAdapter.mainFragment.gridView, 3);
        assertEquals(AlphabeticalSearchListViewActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLocaleChangeReloadsTheMap() throws Exception {
        // Opening the list loads the map once; Radio is installed afterwards, so it is missing
        // until something reloads.
        openSearchList();
        Host.installApp("com.test.radio", "com.test.radio.Main");
        assertFalse(Host.app().appMap.containsKey("Radio:com.test.radio"));

        Configuration german = new Configuration(Host.context().getResources().getConfiguration());
        german.setLocale(Locale.GERMAN);
        // A locale change on the application triggers the reload.
        Host.app().onConfigurationChanged(german);
        Host.settle();

        assertTrue(Host.app().appMap.containsKey("Radio:com.test.radio"));
    }

    @Test
    public void theDefaultLayoutIsWrittenOnceAndKeepsHiddenAppsOutOfTheList() throws Exception {
        openSearchList();
        // The default layout places the dialer at screen 2, cell 1.
        assertEquals("com.android.dialer", Host.favoriteAt(2, 1));
        assertTrue(Host.app().appMap.containsKey("Notebook:com.test.notebook"));
        // Soundrecorder must stay out of the map.
        assertFalse(Host.app().appMap.containsKey("Soundrecorder:com.android.soundrecorder"));

        AppItem emptied = new AppItem();
        emptied.setScreen(2);
        emptied.setPosition(1);
        // Clears the dialer's cell, then builds a DefaultAppsLoader again. If the default layout
        // were written a second time, the dialer would return; the cell stays empty.
        new com.sec.android.app.easylauncher.apps.EasyProvider(Host.context()).updateAppInfo(emptied);
        new DefaultAppsLoader(Host.context());

        assertEquals("", Host.favoriteAt(2, 1));
        com.sec.android.app.easylauncher.apps.EasyProvider provider = new com.sec.android.app.easylauncher.apps.EasyProvider(Host.context());
        // The easy-apps query still returns two rows after the second loader, so nothing was added
        // to it.
        assertEquals(2, provider.queryEasyApps(provider.database).size());
    }
}
