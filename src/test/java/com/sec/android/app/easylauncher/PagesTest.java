/*
 * Robolectric tests of page movement and page visibility: the pager and its indicators, the HOME
 * key and MAIN intents, edit mode's show and hide buttons and window dimming, and on sw600dp the
 * drawer's page rows and edit shortcut. Tests start after Host.newProcess and drive the launcher
 * through clicks, key events and newIntent. They check the pager's current item and count, the
 * indicators, the static Launcher.position and Launcher.editMode fields, and the page on/off
 * preferences.
 */
package com.sec.android.app.easylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Jobs 11 and 12: moving between pages, showing and hiding them, edit mode. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PagesTest {

    @Before
    public void newProcess() {
        Host.newProcess();
    }

    /**
     * Returns the index of the first indicator whose background was created from the pointer-on or
     * home-on drawable, or -1 when none was; it reads resource ids, not visibility.
     */
    static int selectedIndicator(Launcher launcher) {
        for (int i = 0; i < launcher.pageIndicators.length; i++) {
            int drawn = shadowOf(launcher.pageIndicators[i].getBackground()).getCreatedFromResId();
            if (drawn == R.drawable.easy_main_pointeron || drawn == R.drawable.easy_main_homeon)
                return i;
        }
        return -1;
    }

    @Test
    public void swipesIndicatorsTheHomeKeyAndTheMainIntentMoveThePager() throws Exception {
        ActivityController<Launcher> controller = Host.startLauncher();
        Launcher launcher = controller.get();

        // Setting the pager directly also updates the static Launcher.position and moves the
        // selected indicator to 2.
        launcher.pager.setCurrentItem(2);
        assertEquals(2, Launcher.position);
        assertEquals(2, selectedIndicator(launcher));
        // An indicator click jumps the pager to that index; HOME then returns to 1, the home page,
        // whose indicator uses the home-on drawable.
        launcher.pageIndicators[0].performClick();
        assertEquals(0, launcher.pager.getCurrentItem());
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertEquals(1, launcher.pager.getCurrentItem());
        assertEquals(R.drawable.easy_main_homeon, shadowOf(launcher.pageIndicators[1].getBackground()).getCreatedFromResId());

        // From page 2, a HOME-category MAIN intent returns to page 1, while a MAIN intent with the
        // all-apps launcher action opens the apps list.
        launcher.pager.setCurrentItem(2);
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(1, launcher.pager.getCurrentItem());
        controller.newIntent(new Intent(Intent.ACTION_MAIN)
                .putExtra("sec.android.intent.extra.LAUNCHER_ACTION", "com.android.launcher2.ALL_APPS"));
        assertEquals(AlphabeticalSearchListViewActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts visible indicators only; GONE and INVISIBLE both count as hidden.
     */
    static int shownIndicators(Launcher launcher) {
        int shown = 0;
        for (View indicator : launcher.pageIndicators)
            if (indicator.getVisibility() == View.VISIBLE)
                shown++;
        return shown;
    }

    @Test
    public void editModeShowsAndHidesPagesButNeverHomeOrTheFirstAppPage() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        // Edit mode shows all six pages, hidden ones included, so each can be shown or hidden.
        launcher.findViewById(R.id.actionbar_title_edit).performClick();
        assertEquals(6, launcher.pagerAdapter.getCount());

        // Page 4 is shown and page 1 hidden; on page 2 the hide button is invisible, and clicking
        // it anyway hides nothing.
        launcher.pager.setCurrentItem(4);
        launcher.pageShowButton.performClick();
        launcher.pager.setCurrentItem(1);
        launcher.pageHideButton.performClick();
        launcher.pager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, launcher.pageHideButton.getVisibility());
        launcher.pageHideButton.performClick();
        launcher.pager.setCurrentItem(1);
        // Leaving edit mode with back keeps the changes: one page was added and one removed, so
        // three remain with three indicators, and the pager is on home.
        launcher.onBackPressed();
        Host.settle();

        assertEquals(3, launcher.pagerAdapter.getCount());
        assertEquals(3, shownIndicators(launcher));
        assertTrue(launcher.pagerAdapter.getItem(launcher.pagerAdapter.mapToPosition(launcher.pager.getCurrentItem())) instanceof MainFragment);
        android.content.SharedPreferences prefs = Host.context().getSharedPreferences(
                "com.sec.android.app.easylauncher.prefs", Context.MODE_PRIVATE);
        // The preferences record both changes and keep home on: contact2_onoff 0, apps2_onoff 1,
        // home_onoff 1.
        assertEquals(0, prefs.getInt("contact2_onoff", -1));
        assertEquals(1, prefs.getInt("apps2_onoff", -1));
        assertEquals(1, prefs.getInt("home_onoff", -1));
    }

    @Test
    public void editModeMarksTheCellsAndDimsTheWindowUntilBack() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        View cell = launcher.pagerAdapter.mainFragment.gridView.getChildAt(1);

        shadowOf(launcher).clickMenuItem(R.id.options_home_edit);
        Host.settle();
        // The cell is looked up again after settling rather than reusing the earlier view, because
        // the grid may hold new child views by then.
        cell = launcher.pagerAdapter.mainFragment.gridView.getChildAt(1);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.edit_sign).getVisibility());
        WindowManager.LayoutParams window = launcher.getWindow().getAttributes();
        // Edit mode dims the window behind by 0.3; back clears FLAG_DIM_BEHIND and hides the edit
        // sign.
        assertEquals(0.3f, window.dimAmount, 0.001f);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0);

        launcher.onBackPressed();
        Host.settle();
        cell = launcher.pagerAdapter.mainFragment.gridView.getChildAt(1);
        assertFalse(Launcher.editMode);
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.edit_sign).getVisibility());
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == 0);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theDrawerShowsHidesAndJumpsToPages() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        ListView rows = (ListView) launcher.findViewById(R.id.left_drawer_list);
        // getView builds a fresh row for adapter position 4, the apps2 row, outside the list; its
        // checkbox and click still act on the launcher.
        View apps2 = rows.getAdapter().getView(4, null, rows);
        View icon6 = launcher.findViewById(R.id.drawer_icon6);
        // Six rows are laid out, and the last lines up with drawer_icon6 in top and height.
        assertEquals(6, rows.getChildCount());
        assertEquals(icon6.getTop(), rows.getChildAt(5).getTop());
        assertEquals(icon6.getHeight(), rows.getChildAt(5).getHeight());

        ((CheckBox) apps2.findViewById(R.id.drawer_item_checkbox)).setChecked(true);
        // Checking apps2 shows that page at once, giving four pages and four indicators, and
        // clicking the row moves the pager to index 3.
        assertEquals(4, launcher.pagerAdapter.getCount());
        assertEquals(4, shownIndicators(launcher));
        apps2.performClick();
        assertEquals(3, launcher.pager.getCurrentItem());

        View home = rows.getAdapter().getView(2, null, rows);
        // The home row's checkbox is disabled so home cannot be hidden; unchecking row 1 takes the
        // count back to three and leaves apps2_onoff at 1.
        assertFalse(home.findViewById(R.id.drawer_item_checkbox).isEnabled());
        ((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.drawer_item_checkbox)).setChecked(false);
        assertEquals(3, launcher.pagerAdapter.getCount());
        assertEquals(1, Host.context().getSharedPreferences("com.sec.android.app.easylauncher.prefs",
                Context.MODE_PRIVATE).getInt("apps2_onoff", -1));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theDrawerEditShortcutEntersEditModeAndDoneLeavesIt() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        // The drawer is opened and frames drawn so the edit shortcut is laid out before it is
        // clicked.
        launcher.drawerLayout.openDrawer(launcher.findViewById(R.id.left_drawer));
        Host.drawFrames(launcher);

        launcher.findViewById(R.id.edit_shortcut).performClick();
        Host.drawFrames(launcher);
        assertTrue(Launcher.editMode);
        assertEquals(View.VISIBLE, launcher.editModeButton.getVisibility());

        // The done button leaves edit mode and is then GONE.
        launcher.editModeButton.performClick();
        assertFalse(Launcher.editMode);
        assertEquals(View.GONE, launcher.editModeButton.getVisibility());
    }
}
