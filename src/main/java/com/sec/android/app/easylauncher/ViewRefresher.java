package com.sec.android.app.easylauncher;

class ViewRefresher implements ContentListener {

    final AppFragment fragment;
    ViewRefresher(AppFragment fragment) { this.fragment = fragment; }

    @Override
    public void onContentAdded() {
        if (fragment.adapter != null) {
            // Rebinds only the cell at editPosition, then redraws every visible grid view.
            fragment.adapter.updateItem(fragment.editPosition);
        }
        if (fragment.gridView != null) { fragment.gridView.invalidateViews(); }
    }
}
