/*
 * Starts the launcher the way the system picks a home screen and prints what it shows, asserting
 * nothing. It installs the default workspace, allows widget binding and registers the badge
 * provider, then resolves the HOME intent through the package manager, loads that activity class
 * by name and builds it with the same intent. The output lists the pages with the current one in
 * brackets, which page indicators are shown, the home grid's titles and what each widget frame
 * holds.
 */
package com.sec.android.app.easylauncher;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.easylauncher.apps.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the HOME intent resolves to the manifest's launcher activity, which starts on a
 * device that has the default workspace's apps, widget providers and badge provider. It prints
 * what the home screen shows. Run with: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        Host.installDefaultWorkspace();
        // Lets the workspace's widgets be bound without a permission prompt.
        Host.widgetManager().setAllowedToBindAppWidgets(true);
        Host.registerBadgeProvider();

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolved = Host.context().getPackageManager().resolveActivity(home, 0);
        // Class.forName returns Class<?>, hence the unchecked cast to the Launcher type.
        @SuppressWarnings("unchecked")
        Class<Launcher> activity = (Class<Launcher>) Class.forName(resolved.activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(activity, home).setup().get();
        Host.settle();

        PageAdapter pages = launcher.pagerAdapter;
        StringBuilder out = new StringBuilder("Easy launcher home screen\n");
        out.append("pages:");
        // Each pager index goes through mapToPosition before getItem, and the current item's class
        // name is wrapped in brackets.
        for (int i = 0; i < pages.getCount(); i++)
            out.append(' ').append(i == launcher.pager.getCurrentItem() ? "[" : "")
                    .append(pages.getItem(pages.mapToPosition(i)).getClass().getSimpleName())
                    .append(i == launcher.pager.getCurrentItem() ? "]" : "");
        out.append("\nindicators shown: ");
        for (TextView indicator : launcher.pageIndicators)
            out.append(indicator.getVisibility() == View.VISIBLE ? 'o' : '-');
        out.append("\nhome grid:");
        // A cell with no component is an empty slot and prints as add.
        for (Object cell : pages.mainFragment.apps)
            out.append(" | ").append(((AppItem) cell).getComponentName() == null ? "add" : ((AppItem) cell).getTitle());
        out.append(" |\n");
        View main = pages.mainFragment.getView();
        int[] frames = {R.id.widget_frame_layout, R.id.widget_frame_layout1, R.id.widget_frame_layout2};
        // The three frames are labelled 100, 101 and 102 from their index alone.
        for (int i = 0; i < frames.length; i++)
            out.append("widget frame ").append(100 + i).append(": ")
                    .append(Host.frameContent(main.findViewById(frames[i]))).append('\n');
        out.append("light widget (cell 0): ").append(Host.frameContent(main.findViewById(R.id.light_widget_frame_layout))).append('\n');
        out.append("action bar widget: ")
                .append(Host.frameContent(launcher.findViewById(R.id.actionbar_widget_frame_layout))).append('\n');
        System.out.print(out);
    }
}
