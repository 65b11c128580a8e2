/*
 * Ends a drag: it clears the item drag state, asks the launcher whether the drop point means
 * delete, and if so resets the cell at editPosition and redraws the grid. It does nothing while
 * the adapter is null.
 */
package com.sec.android.app.easylauncher;

import android.util.Log;

class DropDeleteHandler implements DropListener {

    final AppFragment fragment;
    DropDeleteHandler(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public void onDropped(int dropX, int dropY) {
        if (fragment.adapter == null) {
            return;
        }
        fragment.updateItemState(-1, false);
        boolean delete = fragment.getLauncher().dispatchDrag(dropX, dropY);

        if (delete) {
            Log.i("EasyLauncher.AppFragment", "delete  : " + fragment.editPosition);
            fragment.appsManager.startEdit(fragment.editPosition);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
