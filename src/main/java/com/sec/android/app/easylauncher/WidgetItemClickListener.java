/*
 * Handles a tap in the widget picker when the picker was started for a result with an EditPosition
 * extra. The tapped widget goes to that cell, and the picker returns RESULT_OK and closes. The tap
 * does nothing when there is no adapter, when the picker was not started for a result, or when the
 * extra is absent.
 */
package com.sec.android.app.easylauncher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sec.android.app.easylauncher.apps.AppWidgetItem;

class WidgetItemClickListener implements AdapterView.OnItemClickListener {
    final MenuWidgetListActivity activity;

    WidgetItemClickListener(MenuWidgetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.activity.adapter != null && this.activity.getCallingActivity() != null) {
            Intent parentIntent = this.activity.getIntent();
            // -1 is the default when the extra is missing.
            int editPos = parentIntent.getIntExtra("EditPosition", -1);
            if (editPos != -1) {
                // The chosen widget is taken out of the list and given the edit position before it is
                // stored in its cell.
                AppWidgetItem widget = this.activity.adapter.removeWidget(position);
                widget.setPosition(editPos);
                this.activity.saveWidgetToCell(widget);
                Intent data = new Intent();
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.finish();
            }
        }
    }
}
