/*
 * Checks the launcher's widgets: the three home frames, the light frame, the widget picker,
 * contact pages and the action-bar widget. Host.frameContent reports each frame as "widget
 * <label>", "add" or "error", and frames joins the three home frames into one string so that a
 * single assertion checks them in order. Widget flows run as the user would: edit mode is entered
 * through the action-bar title, frames are tapped, dialogs are answered, and results from started
 * activities are delivered back through Robolectric's shadow. Host.settle is called after each
 * step that hands work on, before the frames are read.
 */
package com.sec.android.app.easylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sec.android.app.easylauncher.apps.AppWidgetItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Jobs 8, 9 and 10: home widgets, the widget list, contact pages and the action-bar widget. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WidgetsTest {

    @Before
    public void newProcess() {
        Host.newProcess();
    }

    static String frames(Launcher launcher) {
        // Needs a started launcher whose home fragment has built its view.
        View home = launcher.pagerAdapter.mainFragment.getView();
        return Host.frameContent(home.findViewById(R.id.widget_frame_layout)) + ", "
                + Host.frameContent(home.findViewById(R.id.widget_frame_layout1)) + ", "
                + Host.frameContent(home.findViewById(R.id.widget_frame_layout2));
    }

    @Test
    public void installedDefaultWidgetsAreShownAndAMissingProviderLeavesTheAddLayout() throws Exception {
        Launcher launcher = Host.startLauncher("com.android.music").get();

        assertEquals("widget Alarmclock, widget Agenda, add", frames(launcher));
        MainFragment home = launcher.pagerAdapter.mainFragment;
        assertEquals("widget Torch", Host.frameContent(home.getView().findViewById(R.id.light_widget_frame_layout)));
        // Besides the frames, the first cell of the home grid is expected to be invisible.
        assertEquals(View.INVISIBLE, home.gridView.getChildAt(0).getVisibility());
    }

    @Test
    public void withoutTheRightToBindTheUserIsAskedAndTheAnswerIsFollowed() throws Exception {
        Host.resetModes();
        Host.installDefaultWorkspace();
        // Builds the launcher directly instead of through Host.startLauncher, after resetting
        // modes and installing the default workspace.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Host.settle();
        View actionBarWidget = launcher.findViewById(R.id.actionbar_widget_frame_layout);
        // Until the bind is granted, the action-bar frame shows the error layout.
        assertEquals("error", Host.frameContent(actionBarWidget));

        IntentForResult ask = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, ask.intent.getAction());
        assertEquals(2, ask.requestCode);
        // Binds the id as a granted system dialog would, before RESULT_OK is delivered; without
        // this the launcher would find the widget still unbound.
        Host.widgetManager().bindAppWidgetId(ask.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0),
                (ComponentName) ask.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        shadowOf(launcher).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        Host.settle();
        assertEquals("widget Weather", Host.frameContent(actionBarWidget));

        // After the first answer the launcher asks again for the next widget; cancelling that
        // request leaves a home frame showing the error layout.
        IntentForResult next = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(next.intent, Activity.RESULT_CANCELED, new Intent());
        Host.settle();
        assertTrue(frames(launcher).contains("error"));
        // A refusal ends the chain: no further bind request is made.
        assertEquals(null, shadowOf(launcher).getNextStartedActivityForResult());
    }

    static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            labels.add(((AppWidgetItem) list.getAdapter().getItem(i)).getLabel());
        return labels;
    }

    /** In edit mode, taps the widget in the frame and confirms its removal. */
    static void removeWidget(Launcher launcher, View frame) throws Exception {
        // Enters edit mode, in which tapping a frame offers removal rather than opening the
        // picker.
        launcher.findViewById(R.id.actionbar_title_edit).performClick();
        Host.settle();
        frame.performClick();
        Host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Back leaves edit mode; settle lets the frames redraw before they are read.
        launcher.onBackPressed();
        Host.settle();
    }

    @Test
    public void aRemovedWidgetFreesItsFrameAndTheListPutsItBack() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        View frame = launcher.pagerAdapter.mainFragment.getView().findViewById(R.id.widget_frame_layout2);

        removeWidget(launcher, frame);
        // Removal frees the third frame, which shows the add layout again.
        assertEquals("widget Alarmclock, widget Agenda, add", frames(launcher));

        frame.performClick();
        IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        // The freed frame asks the picker for widgets of size 1.
        assertEquals(1, request.intent.getIntExtra("WidgetSize", 0));
        MenuWidgetListActivity picker = Robolectric.buildActivity(MenuWidgetListActivity.class, request.intent).setup().get();
        // Gives the picker a calling activity, as a start for result would.
        shadowOf(picker).setCallingActivity(launcher.getComponentName());
        ListView list = (ListView) picker.findViewById(R.id.widget_list);
        assertEquals(java.util.Arrays.asList("Notes", "Music"), labels(list));
        Host.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.test.radio");
        // The package-removed broadcast for com.test.radio leaves the list unchanged.
        assertEquals(java.util.Arrays.asList("Notes", "Music"), labels(list));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result reaches the launcher only through this call, with the original
        // request intent.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        Host.settle();
        assertEquals("widget Alarmclock, widget Agenda, widget Notes", frames(launcher));

        // After onWidgetsUpdated, the newly added widget must still be removable.
        launcher.onWidgetsUpdated();
        removeWidget(launcher, frame);
        assertEquals("widget Alarmclock, widget Agenda, add", frames(launcher));
    }

    @Test
    public void theWidgetListClosesWhenNoWidgetHasTheFrameSize() throws Exception {
        Host.startLauncher();
        // The frame asks for size 3; the key "ScreenPosion" is spelled as the picker reads it.
        Intent frameOfThree = new Intent().putExtra("EditPosition", 100).putExtra("ScreenPosion", 2).putExtra("WidgetSize", 3);

        MenuWidgetListActivity picker = Robolectric.buildActivity(MenuWidgetListActivity.class, frameOfThree).setup().get();

        // With nothing of that size to offer, the picker finishes at once instead of showing an
        // empty list.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theActionBarWidgetFollowsTheInstalledProviders() throws Exception {
        Launcher launcher = Host.startLauncher("com.android.weather").get();
        View actionBarWidget = launcher.findViewById(R.id.actionbar_widget_frame_layout);
        // With no weather provider installed, the action-bar frame shows the add layout.
        assertEquals("add", Host.frameContent(actionBarWidget));

        Host.installWidgetProvider("com.android.weather", "com.android.weather.WeatherWidgetProvider");
        // Calls onProvidersChanged on the wrapped AppWidgetHost by hand, so that the launcher
        // reloads the action-bar widget.
        launcher.widgetHost.widgetHost.onProvidersChanged();
        Host.settle();

        assertEquals("widget Weather", Host.frameContent(actionBarWidget));
    }

    /** The last EASY_CONTACT broadcast sent to the contact widget. */
    static Intent lastContactBroadcast(int widgetId) {
        // Scans every broadcast sent so far and keeps the last one whose action and widget id
        // match; the result is null if none does.
        Intent last = null;
        for (Intent sent : shadowOf(Host.app()).getBroadcastIntents())
            if ("com.sec.android.app.easylauncher.EASY_CONTACT".equals(sent.getAction())
                    && sent.getIntExtra("contactwidgetid", 0) == widgetId)
                last = sent;
        return last;
    }

    @Test
    public void contactPagesShowTheirWidgetAndFollowEditMode() throws Exception {
        Launcher launcher = Host.startLauncher().get();
        ContactFragment page = launcher.pagerAdapter.contactFragments[1];
        assertEquals("widget Speeddial", Host.frameContent(page.getView().findViewById(R.id.contact_widget_holder)));
        // The contact widget of slot 1, cell 0, is the one the edit-mode broadcasts must address.
        int widgetId = launcher.widgetHost.findWidget(1, 0).getAppWidgetId();

        launcher.findViewById(R.id.actionbar_title_edit).performClick();
        // Entering edit mode must broadcast to the contact widget right away; no settle is needed.
        Intent entered = lastContactBroadcast(widgetId);
        launcher.onBackPressed();
        Intent left = lastContactBroadcast(widgetId);

        assertEquals("edit_mode", entered.getStringExtra("mode"));
        assertTrue(entered.getBooleanExtra("editState", false));
        // The defaults passed to getBooleanExtra are the opposite of the expected values, so a
        // missing extra fails the test.
        assertEquals(false, left.getBooleanExtra("editState", true));
    }
}
