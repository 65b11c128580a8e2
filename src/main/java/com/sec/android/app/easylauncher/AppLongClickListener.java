/*
 * Starts dragging a grid cell on long press, but only when the adapter allows dragging that cell
 * and the fragment is neither editing nor in help mode. It records editPosition, updates item
 * state, builds the drag view from the cell's first child and hands the fragment's drop listener
 * and refresh callback to the launcher.
 */
package com.sec.android.app.easylauncher;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class AppLongClickListener implements AdapterView.OnItemLongClickListener {

    final AppFragment fragment;
    AppLongClickListener(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        boolean consumed = true;
        Log.i("EasyLauncher.AppFragment", "onItemLongClick position : " + position);

        if (fragment.adapter.canDrag(view, position) && 
           !fragment.isEditMode() && !fragment.getLauncher().isHelpMode()) {

            view.setAlpha(1.0f);
            fragment.editPosition = position;

            View dragView = (view instanceof ViewGroup)
                    ? ((ViewGroup) view).getChildAt(0) : view;

            fragment.updateItemState(-1, true);
            fragment.getLauncher().createDragView(dragView);
            fragment.getLauncher().setDragListeners(fragment.dropListener, fragment.refreshCallback);
            // Returning false reports the long press as unconsumed once a drag has started; every
            // other path returns true.
            consumed = false;
        }
        return consumed;
    }
}
