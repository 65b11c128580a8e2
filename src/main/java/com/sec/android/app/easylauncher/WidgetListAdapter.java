/*
 * Shows the widget picker's matchedWidgets list, which belongs to the activity. The adapter keeps
 * no copy, so getCount, getView and removeWidget all read or change that list directly. Each row
 * shows the widget's preview as its icon, together with its label, and is tagged with the widget.
 * A widget with no icon gets its preview loaded when its row is first drawn.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.easylauncher.apps.AppWidgetItem;

public class WidgetListAdapter extends BaseAdapter {
    final MenuWidgetListActivity activity;
    private Context context;

    public WidgetListAdapter(MenuWidgetListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public AppWidgetItem getWidget(int position) {
        return (AppWidgetItem) this.activity.matchedWidgets.get(position);
    }

    public void clearWidgets() {
        if (this.activity.matchedWidgets != null) {
            this.activity.matchedWidgets.clear();
        }
    }

    /**
     * Removes the widget without notifying observers; the shown caller closes the picker right
     * after.
     */
    AppWidgetItem removeWidget(int position) {
        return (AppWidgetItem) this.activity.matchedWidgets.remove(position);
    }

    @Override
    public int getCount() {
        return this.activity.matchedWidgets.size();
    }

    @Override
    public Object getItem(int position) {
        return getWidget(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever a widget before the row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater"))
                    .inflate(R.layout.easy_widget_list_item, parent, false);
        }
        AppWidgetItem widget = (AppWidgetItem) this.activity.matchedWidgets.get(position);
        if (widget != null) {
            ImageView iconView = (ImageView) view.findViewById(R.id.list_item_icon);
            TextView textView = (TextView) view.findViewById(R.id.list_item_text);
            // The loaded icon is kept on the widget, so the package lookup runs again only if
            // loading left the icon null.
            if (widget.getIcon() == null) {
                String packageName = widget.getPackageName();
                try {
                    // The widget package's own resources are needed to resolve its preview image id.
                    Context appContext = this.context.createPackageContext(packageName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                    if (appContext != null) {
                        widget.loadIcon(appContext.getResources(), widget.getPreviewImage());
                    } else {
                        Log.e("EasyLauncher.MenuWidgetListActivity",
                                "loadWidgetPreview() : Unable to find package " + packageName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("EasyLauncher.MenuWidgetListActivity", "loadWidgetPreview() : Unable to find package", e);
                }
            }
            iconView.setImageDrawable(widget.getIcon());
            textView.setText(widget.getLabel());
        }
        // The tag is set even for a null widget, replacing any tag on a recycled row.
        view.setTag(widget);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only delegates; unlike AllAppsAdapter, it reloads nothing before notifying.
        super.notifyDataSetChanged();
    }
}
