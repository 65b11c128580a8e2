/*
 * Robolectric tests for the launcher's modes beyond plain home use: the options menu, the help
 * guides started by a MAIN intent with a guide-mode extra, badge counts, keypad and gamepad keys,
 * the wallpaper chooser and the broadcasts sent on resume and stop. Each test starts after
 * Host.newProcess, starts a Launcher through Host, drives it with clicks, key events, intents,
 * results or broadcasts, and checks what it started, showed or sent. Two shadows record the search
 * and status-bar calls in static fields that the menu test reads. The guide tests advance the
 * looper by 2000 ms before checking that help has ended.
 */
package com.sec.android.app.easylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.LauncherSettings;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13, 14, 16, 17, 19 and 20: the menu, the help guide, badges, keys, wallpaper, broadcasts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LauncherModesTest {

    /**
     * JUnit runs this before every test in the class, so each test starts after its own
     * Host.newProcess call.
     */
    @Before
    public void newProcess() {
        Host.newProcess();
    }

    /** Records the search the launcher asks the system for. */
    @Implements(SearchManager.class)
    public static class RecordingSearchManager {
        /**
         * Static, so the test can read it after the click without the shadow instance; it holds
         * the source component only for a global search and null otherwise, and nothing in this
         * class clears it between tests.
         */
        static ComponentName launchedFrom;

        @Implementation
        protected void startSearch(String query, boolean select, ComponentName from, Bundle data, boolean global) {
            launchedFrom = global ? from : null;
        }
    }

    /** Records that the notification panel was asked to open. */
    @Implements(StatusBarManager.class)
    public static class RecordingStatusBarManager {
        /**
         * Static and only ever set to true here, so once one test has opened the panel it stays
         * true for later tests in the same JVM.
         */
        static boolean expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded = true;
        }
    }

    /** The launcher, then the MAIN intent that starts a help guide. */
    static ActivityController<Launcher> startInGuide(String mode) throws Exception {
        // The guide starts through newIntent on a launcher that is already running, not through
        // the launch intent, and Host.settle runs before returning so callers see the guide state.
        ActivityController<Launcher> controller = Host.startLauncher();
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("homescreen:guide_mode", mode));
        Host.settle();
        return controller;
    }

    static void after(long millis) throws InterruptedException {
        // Advances the main looper's clock by millis and runs each task that falls due in that
        // span; the guide tests pass 2000 to reach the point where help has ended, then settle
        // once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Host.settle();
    }

    @Test
    @Config(shadows = {RecordingSearchManager.class, RecordingStatusBarManager.class})
    public void theOptionsMenuSearchesExpandsNotificationsAndOpensSettings() throws Exception {
        // The settings item starts this activity, so it is installed first for the check at the
        // end to find its class name.
        Host.installApp("com.sec.android.easysettings", "com.sec.android.easysettings.EasySettingsHomeActivity");
        Launcher launcher = Host.startLauncher().get();

        // The three clicks run in order and their effects are read afterwards: the search shadow's
        // field, the panel flag, then the next started activity.
        shadowOf(launcher).clickMenuItem(R.id.options_home_search);
        shadowOf(launcher).clickMenuItem(R.id.options_home_notification);
        shadowOf(launcher).clickMenuItem(R.id.options_home_settings);

        // Equal to the launcher's own component only if startSearch was called with global true
        // and the launcher as the source.
        assertEquals(launcher.getComponentName(), RecordingSearchManager.launchedFrom);
        assertTrue(RecordingStatusBarManager.expanded);
        assertEquals("com.sec.android.easysettings.EasySettingsHomeActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Installs only a package info with the given version code, starts the launcher and taps the
     * help item; the result is the next started intent, or null when the launcher started nothing.
     */
    static Intent helpFor(int versionCode) throws Exception {
        PackageInfo help = new PackageInfo();
        help.packageName = "com.samsung.helphub";
        help.versionCode = versionCode;
        shadowOf(Host.context().getPackageManager()).installPackage(help);
        Launcher launcher = Host.startLauncher().get();
        shadowOf(launcher).clickMenuItem(R.id.options_home_help);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void helpFollowsTheLastDigitOfTheHelpHubVersion() throws Exception {
        // Version 122 gives the HELP action with the easy_mode section, while the next test shows
        // that 121 gives no intent at all.
        Intent started = helpFor(122);

        assertEquals("com.samsung.helphub.HELP", started.getAction());
        assertEquals("easy_mode", started.getStringExtra("helphub:section"));
    }

    @Test
    public void helpStartsNothingForAVersionEndingInOne() throws Exception {
        assertNull(helpFor(121));
    }

    @Test
    public void theHelpEntryIsHiddenWhenDebugDrawingIsOff() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        // The property is overridden after the launcher has started, so only the menu built below
        // is created under it.
        ShadowSystemProperties.override("ro.product.name", "gprimelte");
        // A RoboMenu built by hand lets onCreateOptionsMenu be called directly and its items
        // inspected.
        Menu menu = new RoboMenu(launcher);
        try {
            launcher.onCreateOptionsMenu(menu);
            assertFalse(menu.findItem(R.id.options_home_help).isVisible());
        } finally {
            // debugEnabled is a static field, so the finally block sets it back to true by
            // reflection; without this, later tests in the same JVM would see whatever value this
            // menu build left behind.
            java.lang.reflect.Field enabled = DebugDraw.class.getDeclaredField("debugEnabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        }
    }

    @Test
    public void theAddAppsGuideLeadsThroughAddingAnAppAndThenLeavesHelp() throws Exception {
        // Installed before the launcher starts so the list activity later has a Notebook row to
        // tap.
        Host.installApp("com.test.notebook", "com.test.notebook.Main", "Notebook");
        ActivityController<Launcher> controller = startInGuide("addapps");
        Launcher launcher = controller.get();

        // In the add-apps guide the adapter holds a single page, the guide's extra page, which
        // shows a hand pointer and whose apps manager reports two loaded items.
        AppFragment helpPage = launcher.pagerAdapter.extraPage;
        assertEquals(1, launcher.pagerAdapter.getCount());
        assertNotNull(helpPage.getView().findViewById(R.id.guide_hand_pointer));
        assertEquals(2, helpPage.appsManager.loadedCount);

        // Tapping cell 2 of the guide page must start the list for a result with HelpMode set to
        // true.
        Host.tapCell(helpPage.gridView, 2);
        IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        assertTrue(request.intent.getBooleanExtra("HelpMode", false));
        // Robolectric does not launch started activities, so the list is built from the requested
        // intent and given the launcher as its caller by hand before it is settled.
        AlphabeticalSearchListViewActivity list = Robolectric.buildActivity(AlphabeticalSearchListViewActivity.class, request.intent).setup().get();
        shadowOf(list).setCallingActivity(launcher.getComponentName());
        Host.settle();
        // The guide text box is found in the list's decor view and must show the second step.
        TextView step2 = (TextView) list.getWindow().getDecorView().findViewById(R.id.text_box);
        assertEquals(list.getString(R.string.guide_tap_appitem), step2.getText().toString());
        Host.tapRow((ListView) list.findViewById(R.id.apps_list), "Notebook");
        // Picking Notebook stores com.test.notebook in the favorite at screen -1, slot 2, before
        // any result reaches the launcher.
        assertEquals("com.test.notebook", Host.favoriteAt(-1, 2));

        // The result is delivered by hand; the completion toast shows at once, but only after 2000
        // ms of looper time has the launcher left help, emptied slot 2 and started the help
        // package's second-depth activity.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals(launcher.getString(R.string.guide_add_shortcut_complete), ShadowToast.getTextOfLatestToast());
        after(2000);

        assertFalse(launcher.isHelpMode());
        assertEquals("", Host.favoriteAt(-1, 2));
        assertEquals("com.samsung.helphub.HelpHubSecondDepthActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRemoveGuideRemovesASampleAppWithoutTouchingTheLayout() throws Exception {
        ActivityController<Launcher> controller = startInGuide("remove_items");
        Launcher launcher = controller.get();
        // Touching the hand pointer in the guider's window is what enters edit mode here; only an
        // ACTION_DOWN at (1, 1) is sent, with no UP.
        View hand = launcher.helpGuider.windowView.findViewById(R.id.guide_hand_pointer);
        long now = android.os.SystemClock.uptimeMillis();
        hand.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Host.settle();
        assertTrue(Launcher.editMode);

        AppFragment helpPage = launcher.pagerAdapter.extraPage;
        // Cell 0 is removed and the dialog confirmed; idling the looper lets the completion toast
        // appear.
        Host.tapCell(helpPage.gridView, 0);
        Host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher.getString(R.string.guide_remove_item_complete), ShadowToast.getTextOfLatestToast());
        // The sample item on the guide page loses its package while the favorite at screen -1,
        // slot 0 still names the dialer, so the removal does not reach the stored layout.
        assertNull(((AppItem) helpPage.items.get(0)).getPackageName());
        assertEquals("com.android.dialer", Host.favoriteAt(-1, 0));
        // After 2000 ms the launcher has left both help and edit mode.
        after(2000);

        assertFalse(launcher.isHelpMode());
        assertFalse(Launcher.editMode);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void withTheDrawerTheRemoveGuideEndsWithTheDoneButton() throws Exception {
        // With the sw600dp qualifier the launcher has the drawer; frames are drawn so the down
        // pointer and the edit shortcut are laid out before they are checked or clicked.
        Launcher launcher = startInGuide("remove_items").get();
        Host.drawFrames(launcher);
        assertNotNull(launcher.findViewById(R.id.guide_down_pointer));
        launcher.findViewById(R.id.edit_shortcut).performClick();
        Host.drawFrames(launcher);
        assertEquals(View.VISIBLE, launcher.editModeButton.getVisibility());

        // Here cell 1 is removed and the guide does not end yet: its text box stays until the done
        // button is clicked, and that click gives the completion toast.
        Host.tapCell(launcher.pagerAdapter.extraPage.gridView, 1);
        Host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        Host.settle();
        assertNotNull(launcher.helpGuider.guideView.findViewById(R.id.text_box));
        launcher.editModeButton.performClick();
        assertEquals(launcher.getString(R.string.guide_remove_item_complete), ShadowToast.getTextOfLatestToast());
        after(2000);

        assertFalse(launcher.isHelpMode());
    }

    @Test
    public void theContactGuideEndsWithTheContactWidgetsResult() throws Exception {
        ActivityController<Launcher> controller = startInGuide("contacts");
        Launcher launcher = controller.get();
        // Entering the contacts guide must broadcast an intent whose mode extra is help_mode; the
        // loop checks every broadcast sent so far, not only the last one.
        boolean helpModeSent = false;
        for (Intent sent : shadowOf(Host.app()).getBroadcastIntents())
            helpModeSent |= "help_mode".equals(sent.getStringExtra("mode"));
        assertTrue(helpModeSent);
        assertNotNull(launcher.pagerAdapter.homePage.getView().findViewById(R.id.guide_hand_pointer));

        // The contacts widget's success result arrives as a broadcast through the context, and the
        // launcher has left help 2000 ms later.
        Host.context().sendBroadcast(new Intent("android.action.easymodecontactswidget.HELP_RESULT")
                .putExtra("result_success", true));
        after(2000);

        assertFalse(launcher.isHelpMode());
    }

    @Test
    public void backLeavesHelp() throws Exception {
        ActivityController<Launcher> controller = startInGuide("contacts");

        // Back ends the guide at once, with no looper advance, and the adapter goes back to three
        // pages.
        controller.get().onBackPressed();

        assertFalse(controller.get().isHelpMode());
        assertEquals(3, controller.get().pagerAdapter.getCount());
    }

    @Test
    public void aCellShowsItsBadgeCountAndFollowsChanges() throws Exception {
        // The badge provider is registered before the launcher starts and the count is inserted
        // afterwards, so the cell must follow a change rather than read the count at start.
        badge.BadgeProvider badges = Host.registerBadgeProvider();
        Launcher launcher = Host.startLauncher().get();

        ContentValues count = new ContentValues();
        count.put("package", "com.android.camera2");
        count.put("class", "com.android.camera.CameraLauncher");
        count.put("badgecount", 3);
        badges.insert(LauncherSettings.CONTENT_URI, count);
        Host.settle();

        // Child 3 of the home grid is the Camera2 cell, as the default grid reads add, Dialer,
        // Messaging, Camera2; with a count of 3 the badge shows 3 and the title reads Camera2, 3
        // new items.
        View cell = launcher.pagerAdapter.mainFragment.gridView.getChildAt(3);
        TextView badge = (TextView) cell.findViewById(R.id.badge_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        assertEquals("Camera2, 3 new items", cell.findViewById(R.id.title).getContentDescription().toString());
    }

    @Test
    @Config(qualifiers = "12key")
    public void keypadKeysOpenTheDialerAndTheCamera() throws Exception {
        // Keypad keys act only under the 12key qualifier; the next test shows KEYCODE_5 starting
        // nothing without it.
        Launcher launcher = Host.startLauncher().get();

        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        // Each getNextStartedActivity call takes the oldest pending start, so the intents are read
        // in key order, the camera one in the last assertion.
        Intent dial = shadowOf(launcher).getNextStartedActivity();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POUND));
        Intent pound = shadowOf(launcher).getNextStartedActivity();
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));

        // A digit opens the dialer with an empty tel: number and no isPoundKey extra; only the
        // pound key sets that extra to true.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:", dial.getDataString());
        assertFalse(dial.hasExtra("isPoundKey"));
        assertTrue(pound.getBooleanExtra("isPoundKey", false));
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void dpadMovesFocusFromTheActionBarWidgetIntoTheHomeGridAndGamepadKeysAreConsumed() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        // Without the 12key qualifier a digit key starts no activity.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // In touch mode a view takes focus only if it is focusable in touch mode, so the frame is
        // made so before it asks for focus.
        launcher.actionbarWidgetFrame.setFocusableInTouchMode(true);
        launcher.actionbarWidgetFrame.requestFocus();
        // DPAD_DOWN from the action bar widget must hand focus into the home grid.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));

        assertTrue(launcher.pagerAdapter.mainFragment.gridView.hasFocus());
        // Gamepad A is consumed; MENU is not consumed outside edit mode but is once edit mode has
        // been entered through the menu.
        assertTrue(launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
        assertFalse(launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        shadowOf(launcher).clickMenuItem(R.id.options_home_edit);
        assertTrue(launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theDrawerOffersAWallpaperChooser() throws Exception {
        Launcher launcher = Host.startLauncher().get();

        // The drawer's wallpaper item starts a chooser whose EXTRA_INTENT carries
        // ACTION_SET_WALLPAPER.
        launcher.findViewById(R.id.set_wallpaper).performClick();

        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void resumeAndStopTellOtherAppsWhetherTheEasyHomeIsShown() throws Exception {
        ActivityController<Launcher> controller = Host.startLauncher();
        // Starting resumes the launcher and pause then stop follow, so the broadcast list holds
        // what both resume and stop sent.
        controller.pause().stop();

        java.util.List<Intent> sent = shadowOf(Host.app()).getBroadcastIntents();
        Intent mode = null;
        java.util.List<Boolean> easy = new java.util.ArrayList<Boolean>();
        // mode keeps the last HOME_MODE_CHANGE seen, and easy collects each ENTER_EASYLAUNCHER
        // easyMode extra in send order, reading false when the extra is absent.
        for (Intent intent : sent) {
            if ("com.android.launcher.action.HOME_MODE_CHANGE".equals(intent.getAction()))
                mode = intent;
            if ("com.android.launcher.action.ENTER_EASYLAUNCHER".equals(intent.getAction()))
                easy.add(intent.getBooleanExtra("easyMode", false));
        }
        assertEquals("easylauncher", mode.getStringExtra("currentMode"));
        // Exactly one true from resume, then one false from stop, in that order.
        assertEquals(java.util.Arrays.asList(true, false), easy);
    }
}
