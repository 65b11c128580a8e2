package com.sec.android.app.easylauncher.apps;

/**
 * class defining the info each view of easy mode should have
 *  
 */

public class EasyViewInfo {
	/** Position of the icon on the screen */
	private int position;
	/** screen number of the icon */
	private int screen;
	/**
	 * Fields stay null or 0 until set; addEasyView writes them as they are.
	 */
	private String packageName;
	private String className;
	/**
	 * Stored as text in the easyviews viewType column.
	 */
	private String viewType;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getScreen() {
		return this.screen;
	}

	public void setScreen(int screen) {
		this.screen = screen;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public String getClassName() {
		return this.className;
	}

	public String getViewType() {
		return this.viewType;
	}
}
