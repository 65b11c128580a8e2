package com.sec.android.app.easylauncher;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

// This class implements an InputFilter.LengthFilter to limit the length of the
// input text.
// The filter method is called by the system to check if the input exceeds the
// maximum length.
// If the input exceeds the maximum length, the filter method returns a non-null
// value and shows a toast message to indicate the maximum number of characters
// available.
// If the input is within the maximum length, the filter method returns null.
class MaxLengthFilter extends InputFilter.LengthFilter {

    final AlphabeticalSearchListViewActivity activity;

    MaxLengthFilter(AlphabeticalSearchListViewActivity alphabeticalSearchListViewActivity, int max) {
        super(max);
        activity = alphabeticalSearchListViewActivity;
    }

    @Override   
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned destination, int destStart, int destEnd) {
        // The base filter returns null when the input fits, and otherwise returns the part that
        // still fits.
        CharSequence kept = super.filter(source, sourceStart, sourceEnd, destination, destStart, destEnd);

        if (kept != null) {
            // The toast is created once and reused, so repeated overflow re-shows one toast. The
            // count in its text is the literal 30, whatever max was given.
            if (activity.toast == null) {
                activity.toast = Toast.makeText(activity.appContext, activity.getString(R.string.max_characters_available, 30), Toast.LENGTH_SHORT);
            }

            activity.toast.show();
        }

        return kept;
    }
}
