package com.sec.android.app.easylauncher;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

// HideKeyboardClickListener is a View.OnClickListener that hides the soft keyboard when
// void onClick(View v) is called.
// It does this by using the activity's input method manager to hide the soft keyboard
// from the window of the clicked view.
// The activity is then finished using activity.finish().
class HideKeyboardClickListener implements View.OnClickListener {

    final AlphabeticalSearchListViewActivity activity;

    HideKeyboardClickListener(AlphabeticalSearchListViewActivity alphabeticalSearchListViewActivity) {
        activity = alphabeticalSearchListViewActivity;
    }

    @Override   
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");

        // Flag 0 hides the keyboard however it was shown. This happens before finish, so it does
        // not stay up over the next screen.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        activity.finish();
    }
}
