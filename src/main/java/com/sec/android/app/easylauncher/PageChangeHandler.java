/*
 * Pager listener that reacts only to page selection. It stores the page in Launcher.position,
 * announces the page number and page count, and updates the page indicators and the show/hide
 * buttons. The scroll callbacks do nothing.
 */
package com.sec.android.app.easylauncher;

class PageChangeHandler implements PageChangeListener {
    final Launcher launcher;

    PageChangeHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Static field that LauncherWidgetHostView reads to decide on touch interception.
        Launcher.position = position;
        // The position is 0-based, so position 2 is announced as page 3 of the adapter's count.
        this.launcher.announceForAccessibility(this.launcher.getResources().getString(R.string.easy_launcher_tts_of,
                Launcher.position + 1, this.launcher.pagerAdapter.getCount()));
        this.launcher.updatePageIndicators(position);
        this.launcher.updatePageShowHideButtons(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
