/*
 * Holds a value with its sort order and checked flag.
 */
package com.sec.android.app.easylauncher;

class SortEntry {
	Object value;
	int order;
	boolean checked;
}
