/*
 * Fills the page drawer with six fixed rows, one per page, each with a title and a visibility
 * checkbox. Every getView call inflates a new row and reads the current page visibility from the
 * Launcher, so the context must be a Launcher and getPageVisibility must return at least six
 * entries. Outside help mode, tapping a row goes to its page and a checkbox change shows or hides
 * that page.
 */
package com.sec.android.app.easylauncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

public class DrawerAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	
	boolean[] checkedStates;
	
	int lightColor = 0xFFF5F5F5;
	int titleColor=0xFF2FA6C9;
	int dimColor = 0xFF6B6B6B;
	private int[] titleIds = {R.string.easy_launcher_drawer_favoritecontact1,
							  R.string.easy_launcher_drawer_favoritecontact2,
							  R.string.easy_launcher_drawer_home,
							  R.string.easy_launcher_drawer_app1,
							  R.string.easy_launcher_drawer_app2,
							  R.string.easy_launcher_drawer_app3};
	
	DrawerAdapter(Context context) {
		
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}
	
	@Override
	public int getCount() {
		
		// Matches the six entries of titleIds.
		return 6;
		
	}

	@Override
	public Object getItem(int position) {
		
		return null;
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = inflater.inflate(R.layout.drawer_list_item,null);
		checkedStates = ((Launcher)context).getPageVisibility();
		TextView titleText = (TextView)view.findViewById(R.id.drawer_item_title);
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.drawer_item_checkbox);
		titleText.setText(context.getString(titleIds[position]));			
		
		// The checkbox is set before its listener is attached below, so binding a row does not
		// call setPageShow.
		if(checkedStates[position])
			checkBox.setChecked(true);
		else
			checkBox.setChecked(false);	
		
		boolean enable = true;
		
		// the home and first app page entries cannot be toggled
		if(position== 2||position== 3)
		{
			titleText.setTextColor(titleColor);
			enable = false;
			
		}
		checkBox.setEnabled(enable);
		// In help mode every checkbox is disabled, including the ones enabled above, and the row
		// gets no click handler.
		if(((Launcher)context).isHelpMode()){
			checkBox.setEnabled(false);
			view.setOnClickListener(null);
		} else {
			view.setOnClickListener(new ItemClickListener(this, position));
			checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
	 	}
		return view;
		
	}
}
