/*
 * Keeps a list of launcher apps copied from the values of the shared controller's app map, and
 * binds each entry to an icon-and-title row. The constructor fills the list only when the
 * controller reports its apps loaded. After that, each notifyDataSetChanged call reloads the list
 * from the map before the base adapter tells its observers. removeItem calls the base notify
 * directly, so a removal is not refilled from the map at once. Each row carries its AppItem as the
 * view tag.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.easylauncher.apps.AppItem;

import java.util.ArrayList;
import java.util.List;

public class AllAppsAdapter extends BaseAdapter {
    private Context context;
    public List items;

    /**
     * This form sets neither a context nor a list, so clear and refreshItems return early; the
     * other members expect items to have been set.
     */
    public AllAppsAdapter() {
    }

    public AllAppsAdapter(Context context) {
        this.context = context;
        items = new ArrayList();
        EasyController controller = EasyController.getInstance();
        if (controller != null && controller.isAppsLoaded()) {
            refreshItems();
        }
    }

    /**
     * Replaces the whole list with the map's current values, in the map's iteration order. A
     * missing list, controller or map leaves the current list as it is.
     */
    private void refreshItems() {
        if (items == null) {
            return;
        }
        EasyController easyController = EasyController.getInstance();
        if (easyController == null) {
            return;
        }
        if (easyController.appMap != null) {
            items.clear();
            items.addAll(easyController.appMap.values());
        }
    }

    /**
     * position is not used. Text and icon are set only for a non-null item, but the tag is always
     * replaced, so a null item leaves a recycled row showing its previous content.
     */
    private void bindView(AppItem appItem, View view, int position) {
        if (appItem != null) {
            ImageView iconView = (ImageView) view.findViewById(R.id.list_item_icon);
            TextView textView = (TextView) view.findViewById(R.id.list_item_text);
            if (iconView != null && appItem.getIcon() != null) {
                Drawable icon = null;
                if (context != null) {
                    icon = null; // Android has no carrier (CSC) icon override
                    if (icon == null) {
                        icon = null; // Android has no carrier (CSC) icon override
                    }
                }
                if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else {
                    iconView.setImageDrawable(appItem.getIcon());
                }
            }
            textView.setText(appItem.getTitle());
            String description = appItem.getTitle();
            if (context != null) {
                // The spoken description is the title, a comma and the localized list hint, for
                // example "Camera, " followed by that hint.
                description = description + ", " + context.getString(R.string.easy_launcher_tts_list);
            }
            textView.setContentDescription(description);
        }
        view.setTag(appItem);
    }

    public AppItem getAppItem(int position) {
        return (AppItem) items.get(position);
    }

    /**
     * Calls the base notify rather than this class's override, because the override reloads items
     * from the controller map and could bring the removed entry back.
     */
    AppItem removeItem(int position) {
        AppItem appItem = (AppItem) items.remove(position);
        super.notifyDataSetChanged();
        return appItem;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getAppItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items before a row are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            // Inflated against the parent so its layout params apply, but not attached; the list
            // view attaches the row itself.
            view = ((LayoutInflater) context.getSystemService("layout_inflater"))
                    .inflate(R.layout.easy_allapps_list_item, parent, false);
        }
        bindView((AppItem) items.get(position), view, position);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        refreshItems();
        super.notifyDataSetChanged();
    }
}
