/*
 * Checks, under Robolectric, the rules the launcher's screens depend on: how the page adapter maps
 * pager positions to page slots, how page on/off choices are stored and reloaded, how the provider
 * stores cells, how a widget-bind answer is matched to its request, what the pager keeps across a
 * saved state, how a new intent affects the page, and how search highlights a match. Most tests
 * start a launcher through Host and drive it directly. Launcher.editMode is static, so the one
 * test that sets it clears it again before ending, as it does with helpMode.
 */
package com.sec.android.app.easylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.PagerAdapter;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.EasyProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.android.controller.ActivityController;

/** The rules the jobs rest on: page mapping, page settings, cell storage, state, and error paths. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RulesTest {

    /**
     * Runs before every test so each one starts from Host.newProcess rather than from what an
     * earlier test left.
     */
    @Before
    public void newProcess() {
        Host.newProcess();
    }

    @Test
    public void pagePositionsFollowTheVisibleSlotsEditModeAndHelpMode() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        PageAdapter pages = launcher.pagerAdapter;
        Host.app().setPageOnOff(0, true);
        Host.app().setPageOnOff(1, false);
        // Slots 2 and 3 are kept on (see the next test), so the visible slots are 0, 2, 3 and 5.
        Host.app().setPageOnOff(5, true);

        assertEquals(4, pages.getCount());
        // Position 3 is the fourth visible slot, slot 5; getVisibleIndex inverts this and gives -1
        // for a hidden slot.
        assertEquals(5, pages.mapToPosition(3));
        assertEquals(3, pages.getVisibleIndex(5));
        assertEquals(-1, pages.getVisibleIndex(1));
        // Position 1 holds slot 2, the home page; a fragment whose slot is hidden gets
        // POSITION_NONE, so the pager drops it.
        assertEquals(1, pages.getItemPosition(pages.mainFragment));
        assertEquals(PagerAdapter.POSITION_NONE, pages.getItemPosition(pages.contactFragments[1]));

        Launcher.editMode = true;
        // Edit mode shows all six slots, so each position equals its slot number and contact
        // fragment 1 sits at position 1.
        assertEquals(6, pages.getCount());
        assertEquals(4, pages.mapToPosition(4));
        assertEquals(1, pages.getItemPosition(pages.contactFragments[1]));
        // editMode is static and must be cleared, or later tests would see edit mode.
        Launcher.editMode = false;
        launcher.helpMode = 2;
        assertEquals(1, pages.getCount());
        // Help mode shows a single page, and position 0 maps to slot 7.
        assertEquals(7, pages.mapToPosition(0));
        launcher.helpMode = -1;
    }

    @Test
    public void homeAndTheFirstAppPageStayOnAndAStoredChoiceIsKept() throws Exception {
        EasyController app = Host.app();
        app.setPageOnOff(2, false);
        app.setPageOnOff(3, false);
        app.setPageOnOff(1, false);
        // Slots 2 and 3 read back on even though they were stored off; slot 1 keeps the stored
        // off.
        app.loadPageOnOff();

        assertTrue(app.getPageOnOff()[2]);
        assertTrue(app.getPageOnOff()[3]);
        assertFalse(app.getPageOnOff()[1]);
        app.getSharedPreferences("com.sec.android.app.easylauncher.prefs", Context.MODE_PRIVATE).edit().clear().commit();
        // With the preferences file cleared, the defaults apply: slot 1 on, slot 0 off.
        app.loadPageOnOff();
        assertTrue(app.getPageOnOff()[1]);
        assertFalse(app.getPageOnOff()[0]);
    }

    @Test
    public void aCellWithoutARowGetsOneAndTheHomeGridReadsOnlyItsSixCells() throws Exception {
        EasyProvider provider = new EasyProvider(Host.context());
        AppItem item = new AppItem();
        item.setPackageName("com.test.radio");
        item.setClassName("com.test.radio.Main");
        item.setScreen(4);
        item.setPosition(0);

        // The item has no row yet; updateAppInfo must create one for screen 4, cell 0.
        provider.updateAppInfo(item);

        assertEquals("com.test.radio", Host.favoriteAt(4, 0));
        // Screen 2 with a count of 6 yields 5 rows; the new screen-4 row is not among them.
        assertEquals(5, provider.queryFavoritesOnScreen("favorites", 2, 6).size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aBindAnswerToAnotherRequestIsRefused() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        AppWidgetBinder binder = new AppWidgetBinder(launcher, null, null);

        // The handler waits for request code 7, but the answer comes with 3; -1 is
        // Activity.RESULT_OK. The mismatch must throw.
        new AppWidgetBindResultHandler(binder, null, 7).onActivityResult(3, -1, new Intent());
    }

    @Test
    public void thePagerKeepsItsPageAndEditModeThroughAParcel() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        launcher.pager.setCurrentItem(2);
        launcher.pager.setEditMode(true);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(launcher.pager.onSaveInstanceState(), 0);
        // Rewinds the parcel so the read starts at the written state.
        parcel.setDataPosition(0);
        // Moves away from page 2 after saving, so only the restore can bring it back.
        launcher.pager.setCurrentItem(0);

        CustomViewPager.SavedState state = parcel.readParcelable(CustomViewPager.class.getClassLoader());
        launcher.pager.onRestoreInstanceState(state);

        assertTrue(state.editMode);
        assertEquals(2, launcher.pager.getCurrentItem());
    }

    @Test
    public void aMainIntentThatOnlyBringsTheLauncherForwardKeepsThePage() throws Exception {
        ActivityController<Launcher> controller = Host.startLauncher();
        controller.get().pager.setCurrentItem(2);

        // BROUGHT_TO_FRONT marks an intent that only raises the running launcher, so the page must
        // not reset to home.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));

        assertEquals(2, controller.get().pager.getCurrentItem());
    }

    @Test
    public void aSearchHighlightTakesInTheVowelSignsThatFollowTheMatch() throws Exception {
        Host.installApp("com.test.books", "com.test.books.Main", "\u0915\u093f\u0924\u093e\u092c");
        Host.startLauncher();
        Host.app().startLoadingApps();
        // Apps load in the background; settle lets the list fill before the search activity reads
        // it.
        Host.settle();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // The query is the label's first character alone.
        search.searchView.setQuery("\u0915", false);

        ListView list = (ListView) search.findViewById(R.id.apps_list);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_text);
        Spanned title = (Spanned) row.getText();
        // A plain match would end at 1; the end of 2 shows the highlight also covers the character
        // that follows.
        assertEquals(2, title.getSpanEnd(title.getSpans(0, title.length(), ForegroundColorSpan.class)[0]));
    }
}
