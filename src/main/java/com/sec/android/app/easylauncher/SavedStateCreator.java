/*
 * Rebuilds CustomViewPager.SavedState objects from a parcel, passing the class loader on, and
 * creates typed arrays for them; the Object-typed callbacks delegate to the typed helpers.
 */
package com.sec.android.app.easylauncher;

import android.os.Parcel;

final class SavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks {
	public CustomViewPager.SavedState createState(Parcel parcel, ClassLoader classLoader)  {
		return new CustomViewPager.SavedState(parcel, classLoader);
	}
	@Override
	public Object createFromParcel(Parcel source, ClassLoader loader) {
		return createState(source, loader);
	}
	@Override
	public Object[] newArray(int size) {
		return newStateArray(size);
	}
	public CustomViewPager.SavedState[] newStateArray(int size) {
		return (new CustomViewPager.SavedState[size]);
	}
}
