/*
 * Robolectric tests of ordinary home-screen use: the start state, starting an app from a cell,
 * filling an empty cell from the apps list, the last cell of an apps page, and removing an app in
 * edit mode or by dragging it onto the delete bar. Each test starts after Host.newProcess with a
 * launcher built through Host. Where the launcher asks for a result, the test builds the list
 * activity itself, drives it and hands the result back with receiveResult. Grids are checked as a
 * titles string and stored slots through Host.favoriteAt.
 */
package com.sec.android.app.easylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.sec.android.app.easylauncher.apps.AppItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 5: the home screen starts, launches, adds and removes apps. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LauncherTest {

    @Before
    public void newProcess() {
        Host.newProcess();
    }

    /**
     * Reads each cell as an AppItem and writes add for one with no component, else its title,
     * space-separated with the trailing space trimmed; the default home grid reads add Dialer
     * Messaging Camera2 add Contacts.
     */
    static String titles(java.util.List<?> cells) {
        StringBuilder out = new StringBuilder();
        for (Object cell : cells)
            out.append(((AppItem) cell).getComponentName() == null ? "add" : ((AppItem) cell).getTitle()).append(' ');
        return out.toString().trim();
    }

    @Test
    public void startsOnTheHomePageWithTheInstalledDefaultApps() throws Exception {
        // Passing com.android.gallery3d leaves cell 4 as add, where the plain start in
        // editModeRemovesAnAppOnlyWhenConfirmed has Gallery3d there.
        Launcher launcher = Host.startLauncher("com.android.gallery3d").get();

        // The pager's current index is mapped to an adapter position before getItem, and that page
        // must be the home fragment.
        assertTrue(launcher.pagerAdapter.getItem(launcher.pagerAdapter.mapToPosition(launcher.pager.getCurrentItem())) instanceof MainFragment);
        assertEquals("add Dialer Messaging Camera2 add Contacts", titles(launcher.pagerAdapter.mainFragment.apps));
        assertEquals(View.VISIBLE, launcher.pageIndicators[2].getVisibility());
        assertEquals(View.GONE, launcher.pageIndicators[3].getVisibility());
        assertEquals(launcher.getString(R.string.app_name), launcher.getActionBar().getTitle());
        // The provider is reached through its authority and its local instance to check that its
        // database is open after start.
        com.sec.android.app.easylauncher.apps.EasyProvider provider = (com.sec.android.app.easylauncher.apps.EasyProvider)
                launcher.getContentResolver().acquireContentProviderClient("com.sec.android.app.easylauncher.provider").getLocalContentProvider();
        assertTrue(provider.database.isOpen());
    }

    @Test
    public void tappingAFilledCellStartsItsApp() throws Exception {
        Launcher launcher = Host.startLauncher().get();

        Host.tapCell(launcher.pagerAdapter.mainFragment.gridView, 3);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.camera2", "com.android.camera.CameraLauncher"), started.getComponent());
    }

    @Test
    public void anEmptyCellIsFilledFromTheAppsList() throws Exception {
        // Installed before start so the list has an Email row.
        Host.installApp("com.android.email", "com.android.email.activity.Welcome");
        Launcher launcher = Host.startLauncher("com.android.gallery3d").get();

        // Tapping empty cell 4 asks for a result, passing the cell as EditPosition and the home
        // screen, 2, under the key ScreenPosion as the code spells it.
        Host.tapCell(launcher.pagerAdapter.mainFragment.gridView, 4);
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AlphabeticalSearchListViewActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(4, request.intent.getIntExtra("EditPosition", -1));
        assertEquals(2, request.intent.getIntExtra("ScreenPosion", -1));

        // Robolectric starts nothing on its own, so the list is built from the request and given
        // the launcher as caller.
        AlphabeticalSearchListViewActivity list = Robolectric.buildActivity(AlphabeticalSearchListViewActivity.class, request.intent).setup().get();
        shadowOf(list).setCallingActivity(launcher.getComponentName());
        Host.settle();
        Host.tapRow((ListView) list.findViewById(R.id.apps_list), "Email");

        // Choosing Email finishes the list with RESULT_OK while appMap has no
        // Email:com.android.email entry; the grid shows Email in cell 4 only after the result
        // reaches the launcher and it settles.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertNull(Host.app().appMap.get("Email:com.android.email"));
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        Host.settle();
        assertEquals("add Dialer Messaging Camera2 Email Contacts", titles(launcher.pagerAdapter.mainFragment.apps));
    }

    @Test
    public void theLastCellOfAnAppPageOpensTheListWithoutASlot() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        // appFragments[0] is the first apps page, and its cell 0 starts the clock app.
        GridView apps = launcher.pagerAdapter.appFragments[0].gridView;

        Host.tapCell(apps, 0);
        assertEquals("com.android.deskclock", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("More apps", ((AppItem) apps.getItemAtPosition(apps.getCount() - 1)).getTitle());
        // The last cell, titled More apps, starts the list with a plain start and no EditPosition,
        // so reading it gives the -1 default.
        Host.tapCell(apps, apps.getCount() - 1);

        Intent list = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AlphabeticalSearchListViewActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(-1, list.getIntExtra("EditPosition", -1));
    }

    /**
     * Clicks the action bar edit title, settles so edit mode is on, taps the cell and returns the
     * newest dialog, cast to AlertDialog.
     */
    static AlertDialog enterEditModeAndTap(Launcher launcher, GridView grid, int position) throws Exception {
        launcher.findViewById(R.id.actionbar_title_edit).performClick();
        Host.settle();
        Host.tapCell(grid, position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void editModeRemovesAnAppOnlyWhenConfirmed() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        MainFragment home = launcher.pagerAdapter.mainFragment;

        AlertDialog dialog = enterEditModeAndTap(launcher, home.gridView, 1);
        // Cancelling leaves Dialer in cell 1 and edit mode stays on, so the next tap asks again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("Dialer", ((AppItem) home.apps.get(1)).getTitle());

        Host.tapCell(home.gridView, 1);
        Host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        Host.settle();

        // After confirming, cell 1 reads add and slot 1 of screen 2 is empty, while appMap again
        // has the Dialer entry.
        assertEquals("add add Messaging Camera2 Gallery3d Contacts", titles(home.apps));
        assertEquals("", Host.favoriteAt(2, 1));
        assertNotNull(Host.app().appMap.get("Dialer:com.android.dialer"));
    }

    @Test
    public void anAppDroppedOnTheDeleteBarIsRemoved() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        MainFragment home = launcher.pagerAdapter.mainFragment;
        EasyContentLayout content = launcher.drawerContent;

        // A long press starts a drag and shows the delete bar.
        Host.longPressCell(home.gridView, 2);
        Host.settle();
        assertEquals(View.VISIBLE, launcher.deleteDragBar.getVisibility());
        // Dropping at y 400 misses the bar: the bar hides and Messaging stays in cell 2.
        Host.drag(content, 50, 400);
        assertEquals(View.GONE, launcher.deleteDragBar.getVisibility());
        assertEquals("Messaging", ((AppItem) home.apps.get(2)).getTitle());

        Host.longPressCell(home.gridView, 2);
        Host.settle();
        // The second drop lands half-way down the bar and removes the app: the cell has no
        // component, slot 2 of screen 2 is empty and appMap holds Messaging again.
        Host.drag(content, 50, launcher.deleteDragBar.getBottom() / 2);

        assertEquals(null, ((AppItem) home.apps.get(2)).getComponentName());
        assertEquals("", Host.favoriteAt(2, 2));
        assertNotNull(Host.app().appMap.get("Messaging:com.android.messaging"));
    }
}
