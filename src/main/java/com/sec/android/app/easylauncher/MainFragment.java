/*
 * Home screen fragment that shows a grid of favourite apps, three widget frames and an optional
 * light widget frame. onCreate builds the shared apps list, the adapter and appStore, and
 * registers a package receiver; onCreateView wires the grid to listener objects that each hold
 * this fragment and read or write its package-private fields, mainly editPosition, dialogOpen,
 * appAdapter and gridView. Apps load on a worker thread and a handler brings the refresh back,
 * while apps and widgets chosen in other activities return through onActivityResult. onDestroy
 * calls release, which unregisters the receiver and drops the view references.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.sec.android.app.easylauncher.apps.AppItem;
import com.sec.android.app.easylauncher.apps.AppUtils;
import com.sec.android.app.easylauncher.apps.AppWidgetItem;
import com.sec.android.app.easylauncher.apps.LauncherUtils;
import com.sec.android.app.easylauncher.apps.TaskQueue;

import java.util.ArrayList;

public class MainFragment extends Fragment {
    /**
     * True on every build that is not a user (shipping) build; this gates the verbose
     * Log calls across these listeners.
     */
    static final boolean debug = !"user".equals(Build.TYPE);
    
    private final String tag = "EasyLauncher.MainFragment";
    private Activity activity;
    /**
     * The queue only receives the list-clearing task posted by release.
     */
    private TaskQueue taskQueue = new TaskQueue();
    /**
     * Raw list of AppItem, shared by reference with the adapter and appStore; the loader thread
     * fills it through appStore.
     */
    public ArrayList apps;
    GridView gridView;
    View mainView;
    View blankSpace;
    AlertDialog dialog;
    Context context;
    /**
     * True while a removal dialog is showing, and checked by the item click listener. Every dialog
     * button and dismiss listener sets it back to false.
     */
    boolean dialogOpen;
    AppsGridAdapter appAdapter;
    AppItem easySettingsApp;
    AppWidgetItem selectedWidget;
    /**
     * Widgets bound to the three frames, indexes 0 to 2 matching slots widgetStartPosition to
     * widgetStartPosition + 2; an entry is null when its slot has no widget.
     */
    AppWidgetItem[] widgets = new AppWidgetItem[3];
    AppWidgetItem lightWidget;
    /**
     * Set by selectWidgetFrame: 2 for the first frame and 1 for the other two. It is sent to the
     * widget list as the WidgetSize extra.
     */
    int widgetSize;
    /**
     * Non-null only after updateWidgets has found a light widget while an adapter existed; key and
     * scroll handling move focus to and from it.
     */
    View lightWidgetView = null;
    /**
     * Grid position the adapter is told to hide while the light widget is shown; nothing in this
     * class changes it from 0.
     */
    int lightPosition = 0;

    /**
     * Target of the next edit: a grid position from a tap or long press, or 100, 101 or 102 for a
     * widget frame, as set by selectWidgetFrame.
     */
    int editPosition;
    private View placeholderView;
    AppUtils appStore;

    /**
     * The receiver is registered in onCreate and unregistered in release; each listener below is
     * created once with the fragment and reused.
     */
    BroadcastReceiver packageReceiver = new PackageChangeReceiver2(this);
    Handler appsHandler = new AppsLoaderHandler(this);

    /**
     * Attached to the grid only when the launcher's longClickRemove flag is set.
     */
    AdapterView.OnItemLongClickListener longClickListener = new AppItemLongClickListener(
            this);

	DropListener deleteListener = new ItemDeleteListener(this);

    ContentListener refreshCallback = new RefreshListener(this);

    AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(
            this);

	View.OnClickListener removeWidgetListener = new RemoveWidgetClickListener(this);
	
    View.OnClickListener widgetListListener = new WidgetListClickListener(this);
    
    /**
     * The apps list is cleared on the task queue, not right here. The receiver registered in onCreate
     * on the application context is unregistered on that same context.
     */
    private void release() {
        mainView = null;
        taskQueue.post(new ClearAppsRunnable(this));
        dialogOpen = false;
        dismissDialog();
        appAdapter = null;
        gridView = null;
        placeholderView = null;
        context.unregisterReceiver(packageReceiver);
    }


    /**
     * @category show dialog confirm to remove shortcut from app list
     */
    final void showRemoveAppDialog() {
        // Show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getLauncher());
        builder.setTitle(R.string.easy_launcher_appfragment_remove_dialog_title);
        builder.setMessage(R.string.easy_launcher_appfragment_remove_dialog_body);
        builder.setPositiveButton(R.string.easy_launcher_dialog_ok_button, new RemoveAppOkListener(this));
        // The cancel label is upper-cased from its string resource; the OK label is used as it is.
        builder.setNegativeButton(getString(
                R.string.easy_launcher_dialog_cancel_button).toUpperCase(),
                new RemoveAppCancelListener(this));

        // The dismiss listener clears dialogOpen however the dialog closes, including the back
        // key, which touches neither button.
        builder.setOnDismissListener(new RemoveAppDismissListener(this));
        // Kept so that dismissDialog, called from release, can close a dialog that is still
        // showing.
        dialog = builder.create();
        dialog.show();
    }

    /**
     * @category show dialog confirm to remove widget from list
     */
    final void showRemoveWidgetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLauncher());
        builder.setTitle(R.string.easy_launcher_appfragment_remove_dialog_title);
        builder.setMessage(R.string.easy_launcher_remove_widget_dialog_body);
        builder.setPositiveButton(R.string.easy_launcher_dialog_ok_button, new RemoveWidgetOkListener(this));
        builder.setNegativeButton(getString(
                R.string.easy_launcher_dialog_cancel_button).toUpperCase(),
        		new RemoveWidgetCancelListener(this));

        builder.setOnDismissListener(new RemoveWidgetDismissListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * @category move to More Apps mode: show apps list
     */
    final void openAppList() {
            if (debug)
        Log.i(tag, "Show apps list ");
        // The More Apps mode flag stops a second list from being launched; onResume clears it.
        if(!getLauncher().isMoreAppsMode()){
		    getLauncher().setMoreAppsMode(true);
            Intent intent = new Intent();

	        intent.setClass(getActivity(), AlphabeticalSearchListViewActivity.class);

	        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        // The extras pass the target slot and screen to the list activity. Its RESULT_OK reply
	        // reaches onActivityResult as REQUEST_MOREAPPS, which reloads the apps.
	        intent.putExtra("EditPosition", editPosition);
	        intent.putExtra("ScreenPosion", EasyController.centreScreenPosition);
	        startActivityForResult(intent,REQUEST_MOREAPPS);
    	}
    }

    /**
     * @category show widget list
     */
    final void openWidgetList() {
        if (debug)
            Log.i(tag, "Show widget list ");
        Intent intent = new Intent();

        // Uses getLauncher instead of getActivity, so the saved activity reference is used when
        // the fragment is detached.
        intent.setClass(getLauncher(), MenuWidgetListActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("EditPosition", editPosition);
        intent.putExtra("ScreenPosion", EasyController.centreScreenPosition);
        // WidgetSize and editPosition come from selectWidgetFrame. A RESULT_OK reply comes back as
        // REQUEST_WIDGET.
        intent.putExtra("WidgetSize", widgetSize);
        startActivityForResult(intent,REQUEST_WIDGET);
    }
    
    /**
     * Scales dp by screen density relative to the DENSITY_DEFAULT baseline of 160 dpi; for
     * example, at 480 dpi, 1 dp gives 1 × 480 / 160 = 3 px. The float cast keeps fractions: at 400
     * dpi the factor is 2.5, where integer division would give 2.
     */
    public static float dpToPixels(float dp, Context context) {
        Resources r = context.getResources();
        return dp * (r.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }
    
    /**
     * Rebuilds one frame. No widget gives the add layout, a widget with no host view gives the
     * error layout with a 1 dp left margin, and otherwise the widget's host view is added with
     * negative margins. Every path leaves the frame visible.
     */
    private void bindWidgetFrame(AppWidgetItem widget, int frameId) {
        RelativeLayout frame = (RelativeLayout)mainView.findViewById(frameId);
        // Old content is removed first, so repeated updateWidgets calls replace views instead of
        // stacking them.
        frame.removeAllViews();
        // An empty frame opens the widget list; a filled one can be removed in edit mode. The
        // light widget's frame takes no taps: selectWidgetFrame knows the three frames only.
        if (frameId != R.id.light_widget_frame_layout)
            frame.setOnClickListener(widget == null ? widgetListListener : removeWidgetListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AppWidgetHostView widgetView = null;
        if (widget != null)
            widgetView = widget.getHostView();

        if (widgetView == null) {
            if (widget != null) {
                params.leftMargin = (int)dpToPixels(1, getLauncher());
                placeholderView = RelativeLayout.inflate(getLauncher(),
                        R.layout.easy_appwidget_error_layout, null);
            } else {
                placeholderView = RelativeLayout.inflate(getLauncher(),
                        R.layout.easy_appwidget_add_layout, null);
            }
            frame.addView(placeholderView, params);
            frame.setVisibility(View.VISIBLE);
        } else {
            // Negative margins hide the widget's own padding.
            Rect rect = widget.getBounds();
            // Each side of the widget's bounds becomes a negative margin; for example, a left
            // bound of 8 gives leftMargin -8, which shifts the host view 8 px past the frame's
            // left edge.
            params.leftMargin = -rect.left;
            params.rightMargin = -rect.right;
            params.topMargin = -rect.top;
            params.bottomMargin = -rect.bottom;
            widgetView.setLayoutParams(params);
            
            frame.addView(widgetView);
            frame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefers the current activity and falls back to the one saved by onAttach or attachActivity;
     * it returns null only if neither is available.
     */
    Launcher getLauncher() {
        return (getActivity() != null) ? (Launcher) getActivity()
                : (Launcher) activity;
    }

    /**
     * Each call starts a new thread with no cancellation. onCreateView and every REQUEST_MOREAPPS
     * result each start one.
     */
    void loadApps() {
        Runnable loader = new AppsLoaderRunnable(this);
        new Thread(loader).start();
    }

    void updateWidgets() {
        // Does nothing before onCreateView has inflated mainView or after release has cleared it.
        // The frames map to slots widgetStartPosition, +1 and +2, and the light widget to +3.
        if (mainView != null) {
            LocalWidgetProvider widgetStore = getLauncher().widgetHost;

            widgets[0] = widgetStore.findWidget(EasyController.centreScreenPosition,
                    EasyController.widgetStartPosition);
            bindWidgetFrame(widgets[0], R.id.widget_frame_layout);
            widgets[1] = widgetStore.findWidget(EasyController.centreScreenPosition,
                    EasyController.widgetStartPosition + 1);
            bindWidgetFrame(widgets[1], R.id.widget_frame_layout1);
            widgets[2] = widgetStore.findWidget(EasyController.centreScreenPosition,
                    EasyController.widgetStartPosition + 2);
            bindWidgetFrame(widgets[2], R.id.widget_frame_layout2);

            // The light widget frame is bound only when this config integer equals 1.
            boolean supportLightWidget = getResources()
                    .getInteger(R.integer.config_support_assistiveLight_widget) == 1;
            if (supportLightWidget) {
                lightWidget = widgetStore.findWidget(
                        EasyController.centreScreenPosition,
                        EasyController.widgetStartPosition + 3);
                bindWidgetFrame(lightWidget, R.id.light_widget_frame_layout);
                if (lightWidget != null && appAdapter != null) {
                    lightWidgetView = (View) mainView
                            .findViewById(R.id.light_widget_frame_layout);
                    // While the light widget is shown, the adapter is asked to hide grid position
                    // lightPosition.
                    appAdapter.setHiddenPosition(lightPosition);
                }
            }
        }
    }

    public boolean isEditing() {
        return getLauncher().isEditMode();
    }

    public LocalWidgetProvider getWidgetStore() {
        return getLauncher().widgetHost;
    }

    void dismissDialog() {
        if (dialog != null) {
            dialogOpen = false;
            dialog.dismiss();
            // Clearing the reference makes a second call a no-op.
            dialog = null;
        }
    }

    public void refreshAdapter() {
        if (appAdapter != null)
            appAdapter.notifyDataSetChanged();
    }

    public void refreshGrid() {
        if (gridView != null) {
            Runnable notify = new NotifyDataSetChangedRunnable(this);
            // View.post queues the refresh on the grid's UI thread, so callers on other threads
            // can request it.
            gridView.post(notify);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.easy_mainfragment_layout,
                container, false);

        // onCreate normally sets context already; this covers a view created without it.
        if (context == null) {
            context = (Context) this.getActivity().getApplicationContext();
        }

        blankSpace = (View) mainView.findViewById(R.id.blank_space);
        gridView = (GridView) mainView.findViewById(R.id.defaultapps);
        // The adapter is created in onCreate, before this runs, and fills in as loadApps completes.
        gridView.setAdapter(appAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        if(getLauncher().longClickRemove)
        	gridView.setOnItemLongClickListener(longClickListener);
        gridView.setOnTouchListener(new AlphaResetTouchListener(this));
        gridView.setOnScrollListener(new GridScrollListener(this));
        // The widget frames are bound before the app loader thread starts.
        updateWidgets();

        loadApps();

        return mainView;
    }

    void attachActivity(Activity activity) {
        // The activity is saved only when getLauncher finds none; the widget frames are rebound
        // either way.
        if (getLauncher() == null) {
            this.activity = activity;
        }
        updateWidgets();
    }

    public void reattachActivity(Activity activity) {
        if (getLauncher() == null)
            this.activity = activity;
        // The adapter is refreshed on reattach only in edit mode.
        if (isEditing())
            refreshAdapter();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	// Cancelled or failed results are ignored for both request codes.
    	if(resultCode == Activity.RESULT_OK){
	        switch (requestCode) {
	        case REQUEST_MOREAPPS:
	            getLauncher().announceForAccessibility(getResources().getString(R.string.easy_launcher_tts_item_added));
	            loadApps();
	            break;
	        case REQUEST_WIDGET:
	            // Loaded using editPosition, which selectWidgetFrame set to 100–102 before the
	            // list opened. The frames are rebound whether or not a widget loaded.
	            AppWidgetItem widgetInfo = getWidgetStore().loadWidget(EasyController.centreScreenPosition, editPosition);
	            if(widgetInfo != null){
	                getWidgetStore().saveWidget(widgetInfo);
	                Log.i(tag, "REQUEST_WIDGET widgetInfo : " + widgetInfo);
	            }
	            
	            updateWidgets();
	            
	            break;
	        }
    	}
        
    }

    /**
     * Request codes used by openAppList and openWidgetList, matched in onActivityResult.
     */
    public static final int REQUEST_MOREAPPS = 100;
    public static final int REQUEST_WIDGET = 101;
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(tag, "-----------onAttach : " + activity);
        // Saved so getLauncher still has an activity while getActivity returns null.
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = (Context) this.getActivity().getApplicationContext();
        easySettingsApp = LauncherUtils.getEasySettingsInfo(context);
        apps = new ArrayList();
        // The adapter and appStore get the same list object, so apps loaded through appStore
        // appear in the grid after notifyDataSetChanged.
        appAdapter = new AppsGridAdapter(context, apps, this);
        appStore = new AppUtils(context, apps,
                EasyController.appsPerCentreScreen, EasyController.centreScreenPosition);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them. PackageChangeReceiver2 splits that URI on ':'.
        filter.addDataScheme("package");

        context.registerReceiver(packageReceiver, filter);
         
        context.setTheme(R.style.EasyDefault);
    }

    @Override
    public void onResume() {
        super.onResume();
        getLauncher().setMoreAppsMode(false);
        
        if (appAdapter != null)
            appAdapter.notifyDataSetChanged();
        
        // invalidateViews rebuilds every visible child view, not just a redraw, so drag and
        // hidden-position state is applied again.
        if (gridView != null)
            gridView.invalidateViews();

    }

    @Override
    public void onPause() {
        super.onPause();
        
        // A delete drag still in progress when the fragment pauses is ended, so the grid does not
        // stay in drag state.
        if (getLauncher().isDeleteDragMode()) {
            refreshItem(-1, false);
        }
        
        System.gc();
    }

    /**
     * -1 clears the adapter's drag marker. ItemDeleteListener and onPause pass (-1, false) to end
     * a drag; the long press passes (-1, true) to start one.
     */
    void refreshItem(int dragPosition, boolean deleteDragMode) {
        if (appAdapter != null)
            appAdapter.setDragPosition(dragPosition);
        if (gridView != null)
            gridView.invalidateViews();
        getLauncher().setDeleteDragMode(deleteDragMode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // release runs before super.onDestroy, while the fragment still holds its context for
        // unregistering.
        release();
        super.onDestroy();
    };

    /**
     * Returns true for the three arrow keys handled here and for Menu, even when no focus moved,
     * and false otherwise. For example, Up with grid position 4 selected keeps focus but still
     * returns true.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            if (lightWidgetView != null
                    && (lightWidgetView.hasFocus() || lightWidgetView
                            .isFocused())) {
                lightWidgetView.clearFocus();
                if (blankSpace != null)
                    blankSpace.requestFocus();
            } else if (gridView != null && (gridView.hasFocus() || gridView.isFocused())) {
            	// Launcher should change only for first row.
            	int position = gridView.getSelectedItemPosition();
            	// Positions 0, 1 and 2 release focus; later positions keep it so the grid moves
            	// its selection.
            	if (position < 3)
            		gridView.clearFocus();
            }
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (lightWidgetView != null
                    && (lightWidgetView.hasFocus() || lightWidgetView
                            .isFocused())) {
                lightWidgetView.clearFocus();
                gridView.requestFocus();
                // Leaving the light widget, Right selects grid position 1 and Down selects
                // position 3.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    gridView.setSelection(1);
                } else {
                    gridView.setSelection(3);
                }
            }
            break;

        case KeyEvent.KEYCODE_MENU:
            // Menu key is consumed.
            return true;
        default:
            result = false;
        }

        return result;
    }

    /**
     * Returns focus to the grid for Down, Up and Right; all other keys are ignored.
     */
    public void handleKeyFocus(int keyCode) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (gridView != null)
                gridView.requestFocus();
            break;
        }
    }

	void selectWidgetFrame(View frame) {
		// Frames map to widgets[0..2], editPosition 100, 101 and 102, and widgetSize 2, 1 and 1.
		// Any other view, including the light widget frame, leaves all three fields unchanged.
		switch(frame.getId()){
		case R.id.widget_frame_layout:
		    selectedWidget = widgets[0];
		    editPosition = 100;
		    widgetSize = 2;
		    break;
		case R.id.widget_frame_layout1:
		    selectedWidget = widgets[1];
		    editPosition = 101;
		    widgetSize = 1;
		    break;
		case R.id.widget_frame_layout2:
		    selectedWidget = widgets[2];
		    editPosition = 102;
		    widgetSize = 1;
		    break;
		}
	}
}
