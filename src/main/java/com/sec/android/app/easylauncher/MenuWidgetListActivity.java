/*
 * Lets the user pick a widget for a cell: from the app list it keeps widgets with no screen (-1),
 * a provider and a height equal to the WidgetSize extra, shown through WidgetListAdapter with
 * WidgetItemClickListener handling taps. onCreate reads the extras before loadWidgets runs, then
 * registers a receiver for list updates and package changes on the application context, which
 * onDestroy unregisters. When nothing matches, the activity finishes at once; saveWidgetToCell
 * stores a widget through EasyProvider.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.android.app.easylauncher.apps.AppWidgetItem;
import com.sec.android.app.easylauncher.apps.EasyProvider;

import java.util.ArrayList;
import java.util.Iterator;

public class MenuWidgetListActivity extends Activity {

    private Context context;
    /** Intent prepared to call the app market application. */
    private Intent marketIntent = null;
    ArrayList matchedWidgets = new ArrayList();
    private int screenPosition;
    private int editPosition;
    private int widgetSize;
    private ListView listViewRef;
    WidgetListAdapter adapter;
    ListView listView;
    private boolean firstLaunch;
    
    private ComponentName marketActivity;
    /**
     * Registered in onCreate and unregistered in onDestroy on the same context field.
     */
    BroadcastReceiver packageReceiver = new WidgetListReceiver(this);
    
    AdapterView.OnItemClickListener itemClickListener = new WidgetItemClickListener(this);

    /**
     * Writes the "ScreenPosion" extra (default appsScreenPosition) into the widget's screen and
     * hands it to resetWidgetCell. The database is closed after each call.
     */
    final void saveWidgetToCell(AppWidgetItem widget) {
        // Falls back to the EasyController instance when context has not been set yet.
        if ( context == null) {
           context = EasyController.getInstance();
        }
        widget.setScreen(getIntent().getIntExtra("ScreenPosion", 
                  EasyController.appsScreenPosition));
    	EasyProvider provider = new EasyProvider(context);
    	if (provider != null) {
    		provider.resetWidgetCell(widget);
    		provider.closeDatabase();
    	}
    }

    /**
     * Rebuilds matchedWidgets from empty, so a reload lists each widget once. Returns true only
     * when the list is non-empty.
     */
    boolean loadWidgets() {
        matchedWidgets.clear();
    	ArrayList widgets = ((EasyController)context).getAppList();
    	AppWidgetItem anAppWidgetItem;
    	// With WidgetSize 2, a widget of height 2 and screen -1 is kept, while one already on a
    	// screen or of height 1 is skipped.
    	for (Iterator it = widgets.iterator(); it.hasNext(); ) {
    		anAppWidgetItem = (AppWidgetItem)it.next();
    		Log.d("EasyLauncher.MenuWidgetListActivity", "  getSpanX() :"+ anAppWidgetItem.getHeight()
    				+ " mSpanX:" + widgetSize + " mPosition : " +editPosition);
    		// only unplaced widgets of the requested size are offered
    		if (anAppWidgetItem.getScreen() == -1 &&
    			  anAppWidgetItem.getProviderInfo() != null && 
    			  anAppWidgetItem.getHeight() == widgetSize) {
    			matchedWidgets.add(anAppWidgetItem);
    		}
    	}
    	if (matchedWidgets == null || matchedWidgets.size() == 0) {
    		return false;
    	} 
        return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstLaunch = true;
        context = (Context) getApplicationContext();
        // Missing extras default to edit position -1, screen -100 and widget size 1.
        editPosition = getIntent().getIntExtra("EditPosition", -1);
        screenPosition = getIntent().getIntExtra("ScreenPosion", -100);
        widgetSize = getIntent().getIntExtra("WidgetSize", 1);
        
        // Runs before the layout and adapter are set up, so matchedWidgets is filled by then.
        loadWidgets();
        setContentView(R.layout.easy_widget_list_layout);
        listView = (ListView) findViewById(R.id.widget_list);
        
        adapter = new WidgetListAdapter(this, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // On mega products the requested orientation is set to unspecified, letting the system
        // choose.
        if (((EasyController)getApplicationContext()).isMegaProduct()) {
            setRequestedOrientation(ActivityInfo.
                    SCREEN_ORIENTATION_UNSPECIFIED);
        }
        
        // marketIntent is kept only when some activity resolves the app market category; otherwise
        // it stays null.
        Intent marketIntentTemp = new Intent(Intent.ACTION_MAIN).addCategory(
                Intent.CATEGORY_APP_MARKET);
        marketActivity = marketIntentTemp.resolveActivity(getPackageManager());
        if (marketActivity != null) {
            marketIntent = marketIntentTemp;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(EasyController.listUpdateAction);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Registration happens even when the activity finishes below, so the unregister in
        // onDestroy has a matching registration.
        context.registerReceiver(packageReceiver, filter);

        // With no matching widget there is nothing to choose, so the activity closes right after
        // creation.
        if (matchedWidgets == null || matchedWidgets.size() == 0) {
            finish();
        }
	
    }

    @Override
    protected void onDestroy() {
      // The receiver must be unregistered here because the application context it was registered
      // on outlives this activity.
      if ( adapter != null ) {
        adapter.clearWidgets();
      }
      listViewRef = null;
      if (context == null) {
          context = EasyController.getInstance();
      }
      context.unregisterReceiver(packageReceiver);
      adapter = null;
      super.onDestroy();
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.entry, R.anim.background_holder);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume plays the entry transition; later resumes play background_holder with
        // exit.
        if (firstLaunch) {
            overridePendingTransition(R.anim.entry, R.anim.background_holder);
            firstLaunch = false;
        } else {
            overridePendingTransition(R.anim.background_holder, R.anim.exit);
        }
    }

}
