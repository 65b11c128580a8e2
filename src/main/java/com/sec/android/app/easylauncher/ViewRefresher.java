package com.sec.android.app.easylauncher;

class ViewRefresher implements ContentListener {

    final AppFragment fragment;
    ViewRefresher(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public void onContentAdded() {
        if (fragment.adapter != null) {
            // Marks the cell at editPosition as dragged, then redraws every visible grid view.
            fragment.adapter.setDragPosition(fragment.editPosition);
        }
        if (fragment.gridView != null) { fragment.gridView.invalidateViews(); }
    }
}
