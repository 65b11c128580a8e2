/*
 * Binds a list of AppItem slots to grid cells, setting icon, title, edit sign, badge count and
 * spoken description in getView. The launcher's edit mode decides the edit sign, the description
 * and which touch listener is attached, and each view is tagged with its item so the touch
 * listeners and canDrag can read it. dragPosition and hiddenPosition mark slots drawn invisible,
 * with -1 matching none. resetItem and the position setters change only state, so callers call
 * notifyDataSetChanged to redraw.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.easylauncher.apps.AppItem;

import java.util.ArrayList;

public class AppsGridAdapter extends BaseAdapter {
    private final String logTag = "EasyLauncher.AppsGridAdapter";

    ArrayList items;
    Context context;
    Fragment fragment;

    View selectedView = null;
    int dragPosition = -1;
    int hiddenPosition = -1;
    
    public AppsGridAdapter() {
        super();
    }

    public AppsGridAdapter(Context context, ArrayList items, Fragment fragment) {
        super();
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    public View getSelectedView() {
        return selectedView;
    }

    /**
     * Turns the slot into an add slot with the add icon, blank title and no package, so getView's
     * edit sign test, which needs a package, no longer matches it.
     */
    void resetItem(int position) {
        AppItem item = (AppItem) items.get(position);
        item.setIcon(context.getResources().getDrawable(R.drawable.grid_apps_add));
        item.setTitle("");
        item.setPackageName(null);
    }

    /**
     * Only a tagged view whose item has a component and is a new app can be dragged; any other
     * slot returns false.
     */
    boolean canDrag(View view, int position) {
    	AppItem item = (AppItem) items.get(position);
        if ((view.getTag() == null) || (item.getComponentName() == null) 
        		|| !item.isNewApp() 
        		) {
        	return false;
        }
        return true;
    }

    void setDragPosition(int position) {
        dragPosition = position;
    }

    void setHiddenPosition(int position) {
        hiddenPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView editSign;
        int newCount = 0;
        Launcher launcher = (Launcher)fragment.getActivity();
        View view = convertView;
        // A recycled view keeps its old state, so every field below is set again on each call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.easy_allapps_grid_item, null);
        }
        try {
            AppItem item = (AppItem) items.get(position);

            // setup the image icon and the title
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            TextView textView = (TextView) view.findViewById(R.id.title);

            imageView.setImageDrawable(item.getIcon());
            textView.setText(item.getTitle());

            editSign = (ImageView) view.findViewById(R.id.edit_sign);
            TextView badge_count_text_view = (TextView) view.findViewById(R.id.badge_count);
            // The edit sign shows only in edit mode on a new app with a package, and then the
            // badge and its parent are hidden.
            if (launcher.isEditMode() && (item
                    .getPackageName() != null) && item.isNewApp()) {
                editSign.setVisibility(View.VISIBLE);
                badge_count_text_view.setVisibility(View.GONE);
                ((View)badge_count_text_view.getParent()).setVisibility(View.GONE);
            } else {
                editSign.setVisibility(View.INVISIBLE);

                // setting for badge count starts               
                    String addTitle = context.getString(R.string.easy_launcher_appfragment_grid_add);
                    ((View)badge_count_text_view.getParent()).setVisibility(View.GONE);
                    badge_count_text_view.setVisibility(View.GONE);
                    badge_count_text_view.setText(" ");
                    badge_count_text_view.setGravity(Gravity.CENTER);

                    
                    // The badge count is read only for items with a component whose title is not
                    // the add label; a count of 0 keeps the badge hidden, while 5 shows "5".
                    if(item.getComponentName() != null && !item.getTitle().equals(addTitle)) {
                    	newCount = launcher.getLauncherSettings().getBadgeCount(
                    			item.getComponentName());
                        if (newCount > 0) {
                            // enable the View for making it visible
                            badge_count_text_view.setVisibility(View.VISIBLE);
                            ((View)badge_count_text_view.getParent()).setVisibility(View.VISIBLE);                      
                            badge_count_text_view.setText(String.format("%d", newCount));
                            badge_count_text_view.setGravity(Gravity.CENTER);
                                badge_count_text_view.setContentDescription(",");
                        } 
                    
                    }
            }
            // badge text view settings ends

            // setting the summary and tts
            if (newCount > 0) {
                if (newCount > 1) {
                    textView.setContentDescription(item.getTitle() + ", " + String.format(context.getResources()
                        .getString(R.string.new_items), newCount));
                } else {
                    textView.setContentDescription(item.getTitle() + ", " + String.format(context.getResources()
                            .getString(R.string.new_item)));
                }
            } else if (item.getClassName() != null
                    && item.getPackageName() != null) {
                if (launcher.isEditMode()) {
                    if (item.isNewApp()) {
                        textView.setContentDescription(item.getTitle() + ", "
                                + context
                                        .getString(R.string.easy_launcher_tts_tap_to_delete));
                    } else {
                        textView.setContentDescription(null);
                    }
                } else {
                    textView.setContentDescription(item.getTitle());
                }
            } else if (item.getTitle() != null && !item.getTitle().equals("") &&
            		!item.getTitle().equals("Add")) {
                if (launcher.isEditMode() && launcher.isAccessibilityTouchEnabled() == true) {
                    textView.setText("");
                } else {
                    textView.setContentDescription(context.getString(R.string.easy_launcher_appfragment_more_apps));
                }
            } else {
            	// The rest are add slots: edit mode with accessibility touch clears text and
            	// description, otherwise a blank visible title announces the add-app button.
            	if (launcher.isEditMode() && 
            			launcher.isAccessibilityTouchEnabled() == true) {
            		textView.setText("");
            		textView.setContentDescription(null);
            	} else {

            		textView.setText(" "); 
            		textView.setContentDescription(context.getString(R.string.easy_launcher_tts_add_app)
            			+ " " + context.getString(R.string.easy_launcher_tts_button));
            		textView.setVisibility(View.VISIBLE);
            	}
            }

            // setting the touch listeners
            if (launcher.isEditMode()) {
                view.setOnTouchListener(new AddItemTouchListener(this));
            } else {
                view.setOnTouchListener(new TouchAlphaListener(this));
            }
            
            // Visibility is reset first because a recycled view may have been hidden for another
            // position.
            view.setVisibility(View.VISIBLE);

            // Slots titled "empty", the dragged slot and the hidden slot keep their space but are
            // not drawn.
            if ("empty".equals(item.getTitle()) || dragPosition == position ||
                    hiddenPosition == position) {
                view.setVisibility(View.INVISIBLE);
            }
            // Set last so the touch listeners read the item bound in this call.
            view.setTag(item);
        } catch (IndexOutOfBoundsException e) {
            Log.e(logTag, e.toString());
            e.printStackTrace();
        }
        
        
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
}
