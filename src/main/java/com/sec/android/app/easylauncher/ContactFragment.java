/*
 * Hosts the contact app widget for one launcher page and tells that widget, by broadcast, whether
 * to show edit or help mode. onCreate restores the page position and, in help mode, registers a
 * receiver for help results. onCreateView inflates the layout, loads the widget and sends the
 * current edit state. loadContactWidget looks the widget up by page position and shows an add
 * placeholder, an error placeholder or the widget's host view. The Launcher's edit mode is also
 * kept in shared preferences under "PrefContactEdit".
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.android.app.easylauncher.apps.AppWidgetItem;

public class ContactFragment extends Fragment {

	private Activity hostActivity;
	private LinearLayout widgetHolder;
	GuideOverlay guideOverlay;
	private final String logTag = "EasyLauncher.ContactFragment";
	View contactView = null;
	private SharedPreferences prefs;
	static boolean editDisabled = true;
	/**
	 * Set by loadContactWidget when a widget is found and sent with every edit broadcast; it stays
	 * 0 until a widget has been found.
	 */
	private int contactWidgetId;
	/**
	 * Page whose contact widget loadContactWidget looks up; it comes from setPagePosition or the
	 * saved "mPagePosition" value.
	 */
	private int pagePosition;

	private static boolean sInitialized = false;
	/**
	 * True on every build that is not a user (shipping) build. It gates the verbose logs.
	 */
	static final boolean isDebugBuild = !"user".equals(Build.TYPE);
	/**
	 * Registered in onCreate and unregistered in clearContactView, each time only when the
	 * Launcher is in help mode at that moment.
	 */
	BroadcastReceiver helpResultReceiver = new HelpResultReceiver(this);

	private EasyController controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restore the page position written under "mPagePosition" in onSaveInstanceState(Bundle). Without a bundle,
		// the value from setPagePosition is kept.
		if(savedInstanceState != null){
			pagePosition = savedInstanceState.getInt("mPagePosition");
			Log.d(logTag, "-----------mPagePosition : "+pagePosition);
		}

		if(this.getLauncher().isHelpMode()){
			IntentFilter filter = new IntentFilter();
		    filter.addAction("android.action.easymodecontactswidget.HELP_RESULT");
			this.getActivity().getApplicationContext().registerReceiver(helpResultReceiver, filter);
		}

		controller = EasyController.getInstance();

		// Opened through the shared controller under a fixed name, so every instance of this
		// fragment reads and writes the same preferences file.
		prefs = controller.getSharedPreferences("com.sec.android.app.easylauncher.prefs",
				Context.MODE_PRIVATE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null){
			if(isDebugBuild)
				Log.d(logTag, "onSaveInstanceState :ContactEditMode :-" + isContactEditMode());
			// Read back by onCreate and again by onViewStateRestored.
			outState.putInt("mPagePosition", pagePosition);
			SharedPreferences.Editor editor = prefs.edit();
			// commit writes synchronously, so the flag is stored before the state save returns.
			editor.putBoolean("PrefContactEdit", isContactEditMode());
			editor.commit();
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState){
		super.onViewStateRestored(savedInstanceState);
		if(savedInstanceState != null){
		pagePosition = savedInstanceState.getInt("mPagePosition");
		if(isDebugBuild)
			Log.d(logTag, "onViewStateRestored:mEditDisable :-"+editDisabled);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		}
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Removes the widget views and the help receiver before the base class finishes
		// destruction.
		clearContactView();
		super.onDestroy();
	}

	private void clearContactView() {
		if(this.getLauncher().isHelpMode()){
			this.getActivity().getApplicationContext().unregisterReceiver(helpResultReceiver);
		}
		// Null before onCreateView has run or after an earlier clear.
		if(widgetHolder != null) {
			widgetHolder.removeAllViews();
		}
		this.widgetHolder = null;
		this.contactView = null;
	}

	/**
	 * Empty body; calling it changes nothing.
	 */
	public void onContactChanged() {
	}

	public boolean isContactEditMode() {
		return this.getLauncher().isEditMode();
	}

	/**
	 * When getActivity() returns null, this falls back to the activity kept by onAttach, setEditMode,
	 * attachWidget or checkEditState.
	 */
	Launcher getLauncher() {

		if (this.getActivity() != null)
			return (Launcher) this.getActivity();
		else
			return (Launcher) hostActivity;
	}

	/**
	 * Tells the widget whose id is contactWidgetId which mode to show. Example: editMode true in
	 * help mode 2 sends mode "help_mode" with editState false; editMode true outside help mode
	 * sends "edit_mode" with true.
	 */
	void sendContactEditBroadcast(boolean editMode) {
		Log.d(logTag,"startContactEditMode mContactWidgetId : "+contactWidgetId+" editMode : "+editMode);

		Intent intent=new Intent();
		intent.setAction("com.sec.android.app.easylauncher.EASY_CONTACT");
		intent.putExtra("contactwidgetid",contactWidgetId);
		if(editMode && this.getLauncher().isHelpMode() && this.getLauncher().helpMode == 2){
			//For sending right helpMode to contactwidget.
			intent.putExtra("mode","help_mode");
			intent.putExtra("editState",false);

		}
		else{
			intent.putExtra("mode","edit_mode");
			intent.putExtra("editState",editMode);
		}
		this.getLauncher().sendBroadcast(intent);
	}

	/**
	 * Does nothing while contactView is null, that is before onCreateView or after
	 * clearContactView.
	 */
	void loadContactWidget() {

		if(contactView != null)
		{
			// Looks up the widget stored at the controller's contact slot on this fragment's page.
			AppWidgetItem widgetInfo = this.getLauncher().widgetHost.findWidget(pagePosition, EasyController.contactWidgetPosition);
			LinearLayout holder = ((LinearLayout)contactView.findViewById(R.id.contact_widget_holder));
			// Emptying the holder first also detaches a host view added by an earlier load, so the
			// same view can be added again below.
			holder.removeAllViews();
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			AppWidgetHostView hostView = null;
			// contactWidgetId is only updated here, so with no widget record it keeps the previous
			// id.
			if (widgetInfo != null) {
				hostView = widgetInfo.getHostView();
				contactWidgetId = widgetInfo.getAppWidgetId();
			}
			// Without a widget record the add layout is shown; a record without a host view gets
			// the error layout instead.
			if (hostView == null) {
				int layoutId = R.layout.easy_appwidget_error_layout;

				if(widgetInfo == null) {
					layoutId = R.layout.easy_appwidget_add_layout;
				}

				View placeholder = RelativeLayout.inflate(this.getLauncher(), layoutId, null);
				holder.addView(placeholder, layoutParams);
				holder.setVisibility(View.VISIBLE);
			} else {
				Rect widgetBounds = widgetInfo.getBounds();
				layoutParams.leftMargin = 0;
				layoutParams.rightMargin = 0;
				layoutParams.topMargin = 0;
				layoutParams.bottomMargin = 0;
				hostView.setLayoutParams(layoutParams);
				// The bounds' top and bottom values are used directly as top and bottom padding;
				// left and right padding come from dimension resources.
				hostView.setPadding(getResources().getDimensionPixelSize(R.dimen.senior_margin_left_large),
						widgetBounds.top, getResources().getDimensionPixelSize(R.dimen.senior_margin_right_large),
						widgetBounds.bottom);
				holder.addView(hostView);

			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){

		contactView = inflater.inflate(R.layout.easy_contactfragment_layout, container, false);
		widgetHolder = ((LinearLayout)contactView.findViewById(R.id.contact_widget_holder));
		widgetHolder.setVisibility(View.VISIBLE);

		// Runs after contactView is set, so the null check in loadContactWidget passes.
		loadContactWidget();

		/**
		 * Always pass sendBroadcast with current editMode value when onCreateView()
		 * is called.
		 */
		sendContactEditBroadcast(isContactEditMode());

		// On a fresh creation with a stored true flag, the flag is overwritten with the live edit
		// mode. Example: stored true, editing off, no bundle, so the stored value becomes false.
		boolean savedEditState = prefs.getBoolean("PrefContactEdit", false);
		if(savedInstanceState == null && savedEditState){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("PrefContactEdit", isContactEditMode());
			editor.commit();
		}

		// The overlay exists only in help mode, and HelpResultReceiver ignores results until it
		// does.
		if(this.getLauncher().isHelpMode()){
			guideOverlay = new GuideOverlay(this.getActivity(), (ViewGroup)contactView);
			// help mode 2 shows the add-contact guide
			if(this.getLauncher().helpMode == 2){
				// Sent after the earlier broadcast, so the widget ends in help mode: with help
				// mode 2 this call sends "help_mode".
				sendContactEditBroadcast(true);
				guideOverlay.showAddContactStep1();
			}
		}
		return contactView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		Log.d(logTag, "-----------onAttach : "+activity);
		// Kept so getLauncher still has an activity when getActivity() returns null.
		hostActivity = activity;

	}
	/**
	 * Switches the contact widget between edit mode and normal mode.
	 */
	void setEditMode(boolean editMode, Activity activity) {

		// getLauncher returns null only when both getActivity() and the kept activity are null.
		if(this.getLauncher() == null){
			hostActivity = activity;
		}
		sendContactEditBroadcast(editMode);
	}
	public void setPagePosition(int position) {
		this.pagePosition = position;
	}

	/**
	 * Reloads the contact widget, keeping the given activity if none is attached.
	 */
	void attachWidget(Activity activity) {

		if(this.getLauncher() == null){
			hostActivity = activity;
		}
		loadContactWidget();
	}
	/**
	 * Up, down and right move focus to the widget holder; any other key, left included, is
	 * ignored.
	 */
	public void onKeyNavigate(int keycode) {

		switch(keycode) {
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (widgetHolder != null) {
					widgetHolder.requestFocus();
				}
				break;
		}
	}

	public void checkEditState(Activity activity){

		if(this.getLauncher() == null){
			hostActivity = activity;
		}
		// Sends "edit_mode" with editState false whenever edit mode or help mode is on.
		if(isContactEditMode() || this.getLauncher().isHelpMode()){
			sendContactEditBroadcast(false);
		}
	}
}
