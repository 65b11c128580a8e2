/*
 * Supplies launcher pages to a ViewPager by turning visible pager positions into fixed page slots
 * and back, using the launcher's page-visibility flags, help mode and edit mode. instantiateItem
 * maps a position to a slot and hands the slot to the base adapter. The base adapter finds or
 * creates the fragment by that slot, calling getItem with it when none exists. Each fragment is
 * cached in a per-slot field, and its tag is stored by slot. indexOfItem and getItemPosition do
 * the reverse mapping when the data changes.
 */
package com.sec.android.app.easylauncher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Pager adapter over eight page slots: 0–1 contact pages, 2 home page, 3–5 app pages, 6 and 7 the
 * help mode's app and contact pages. Adapter positions are visible positions; mapToPosition turns
 * them into slots.
 */
public class PageAdapter extends FragmentPagerAdapter {
    /**
     * Static, so the tags by slot are shared by every adapter instance.
     */
    private static String[] fragmentTags;
    MainFragment mainFragment;
    AppFragment extraPage;
    ContactFragment homePage;
    /**
     * Entries are filled lazily by getItem, or by instantiateItem when the base adapter returns a
     * fragment that was already in the FragmentManager.
     */
    ContactFragment[] contactFragments;
    Launcher launcher;
    /**
     * The named slot numbers; the -1 and -2 values match the page positions that getItem gives the
     * slot 6 and slot 7 fragments.
     */
    final int firstPageIndex;
    final int secondPageIndex;
    final int mainPageIndex;
    final int appPageIndex1;
    final int appPageIndex2;
    final int appPageIndex3;
    final int extraPageIndex;
    final int homePageIndex;
    final int noPageIndex;
    final int fallbackPageIndex;
    AppFragment[] appFragments;

    public PageAdapter(FragmentManager fragmentManager, Launcher launcher) {
        super(fragmentManager);
        this.firstPageIndex = 0;
        this.secondPageIndex = 1;
        this.mainPageIndex = 2;
        this.appPageIndex1 = 3;
        this.appPageIndex2 = 4;
        this.appPageIndex3 = 5;
        this.extraPageIndex = 6;
        this.homePageIndex = 7;
        this.noPageIndex = -1;
        this.fallbackPageIndex = -2;
        this.contactFragments = new ContactFragment[2];
        this.appFragments = new AppFragment[3];
        this.launcher = launcher;
    }

    static {
        fragmentTags = new String[8];
    }

    /**
     * Returns POSITION_UNCHANGED when the fragment is still at desiredPosition. Otherwise it
     * returns the fragment's current visible index.
     */
    public int resolvePosition(Object object, int desiredPosition) {
        int currPosition = indexOfItem(object);
        Log.d("PageAdapter", " getItemPosition: " + object
                + " position : " + desiredPosition
                + " currPosition : " + currPosition);
        if (currPosition == desiredPosition) {
            return POSITION_UNCHANGED;
        }
        return currPosition;
    }

    /**
     * After a data change each page moves to its new visible index; a page that has none any more
     * leaves the pager.
     */
    @Override
    public int getItemPosition(Object object) {
        // Asks for POSITION_NONE as the wanted position and then clamps the result. With 3 pages,
        // a fragment whose index comes out as 3 is removed. indexOfItem also gives 3 there for an
        // object it does not match.
        int position = resolvePosition(object, POSITION_NONE);
        return position < getCount() ? position : POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("PageAdapter", "getItem position: " + position + " currPosition: " + mapToPosition(position));
        // The value is treated as a slot. Each fragment is created once and then reused. Slots 3–5
        // index appFragments at position - 3, so slot 4 uses entry 1.
        switch (position) {
            case 0:
            case 1:
                // Contact fragments use their slot number as their page position.
                if (this.contactFragments[position] == null) {
                    this.contactFragments[position] = new ContactFragment();
                    this.contactFragments[position].setPagePosition(position);
                }
                return this.contactFragments[position];
            case 2:
                if (this.mainFragment == null) {
                    this.mainFragment = new MainFragment();
                }
                return this.mainFragment;
            case 6:
                if (this.extraPage == null) {
                    this.extraPage = new AppFragment();
                    // Help-mode pages get negative page positions: -1 for the app page and -2 for
                    // the contact page.
                    this.extraPage.setPagePosition(-1);
                }
                return this.extraPage;
            case 7:
                if (this.homePage == null) {
                    this.homePage = new ContactFragment();
                    this.homePage.setPagePosition(-2);
                }
                return this.homePage;
            default:
                if (this.appFragments[position - 3] == null) {
                    this.appFragments[position - 3] = new AppFragment();
                    this.appFragments[position - 3].setPagePosition(position);
                }
                return this.appFragments[position - 3];
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int slot = this.mapToPosition(position);
        // The base adapter receives the slot, not the visible position. Its lookup and any getItem
        // call therefore work in slot numbers.
        Fragment itemFragment = (Fragment) super.instantiateItem(container, slot);
        PageAdapter.fragmentTags[slot] = itemFragment.getTag();
        Log.d("PageAdapter", "instantiateItem position: " + position + " fragmentTags[position]: " + PageAdapter.fragmentTags[slot]);
        Log.d("PageAdapter", "instantiateItem  currPosition: " + slot);

        // A fragment that the FragmentManager already held comes back from super without a getItem
        // call. Adopting it here keeps the per-slot fields pointing at the live fragment, and an
        // existing cache entry is never replaced.
        switch (slot) {
            case 0:
            case 1:
                if (this.contactFragments[slot] == null) {
                    this.contactFragments[slot] = (ContactFragment) itemFragment;
                }
                break;
            case 2:
                if (this.mainFragment == null) {
                    this.mainFragment = (MainFragment) itemFragment;
                }
                break;
            case 6:
                if (this.extraPage == null) {
                    this.extraPage = (AppFragment) itemFragment;
                }
                break;
            case 7:
                if (this.homePage == null) {
                    this.homePage = (ContactFragment) itemFragment;
                }
                break;
            default:
                if (this.appFragments[slot - 3] == null) {
                    this.appFragments[slot - 3] = (AppFragment) itemFragment;
                    // Only the app slots set the page position on an adopted fragment.
                    this.appFragments[slot - 3].setPagePosition(slot);
                }
                break;
        }
        return itemFragment;
    }

    @Override
    public int getCount() {
        // Help mode shows one page. Editing without the drawer menu shows all six slots, hidden
        // ones included. Otherwise the launcher's page-count setting decides.
        int pageCount = this.launcher.getPageCountSetting();
        if (this.launcher.isHelpMode()) {
            pageCount = 1;
        } else if (!this.launcher.drawerMenuSupported && this.launcher.isEditMode()) {
            pageCount = 6;
        }
        return pageCount;
    }

    /**
     * Visible index of a fragment, counting visible slots 0–5 before it. Hidden slots also count
     * when editing without the drawer menu. Example: visibility {true,false,true,true,false,false}
     * gives contact 0 → 0, home → 1, app 0 → 2, and an unmatched object → 3.
     */
    int indexOfItem(Object object) {
        boolean[] pageVisibility = this.launcher.getPageVisibility();
        // In help mode the help page occupies the first slot
        int visiblePageIndex = this.launcher.isHelpMode() ? 1 : 0;
        int showHiddenInEditMode;
        // Set when editing without the drawer menu, so hidden slots take up a position just as
        // they do in getCount.
        if (this.launcher.drawerMenuSupported || !this.launcher.isEditMode()) {
            showHiddenInEditMode = 0;
        } else {
            showHiddenInEditMode = 1;
        }
        for (int i = 0; i < 2; i++) {
            if (pageVisibility[i] || showHiddenInEditMode != 0) {
                if (object == this.contactFragments[i]) {
                    return visiblePageIndex;
                }
                visiblePageIndex++;
            }
        }
        if (pageVisibility[2] || showHiddenInEditMode != 0) {
            if (object == this.mainFragment) {
                return visiblePageIndex;
            }
            visiblePageIndex++;
        }
        for (int wi = 3; wi < 6; wi++) {
            if (pageVisibility[wi] || showHiddenInEditMode != 0) {
                if (object == this.appFragments[wi - 3]) {
                    return visiblePageIndex;
                }
                visiblePageIndex++;
            }
        }
        // An object matching no cached fragment gets the count of positions walked, one past the
        // last counted position.
        return visiblePageIndex;
    }

    // Maps an adapter position to the page slot shown at that position
    int mapToPosition(int position) {
        boolean[] pageVisibility = this.launcher.getPageVisibility();
        if (this.launcher.isHelpMode()) {
            // Help mode 2 shows the help contact page in slot 7; any other help mode shows the
            // help app page in slot 6.
            if (this.launcher.helpMode == 2) {
                position = 7;
            } else {
                position = 6;
            }
        } else if (this.launcher.drawerMenuSupported || !this.launcher.isEditMode()) {
            // Picks the n-th visible slot. Example: visibility {false,true,true,false,true,false}
            // maps position 0 to slot 1, 1 to 2 and 2 to 4. A position past the last visible slot
            // falls back to slot 0.
            int visiblePageIndex = 0;
            for (int i = 0; i < 6; i++) {
                if (pageVisibility[i]) {
                    if (visiblePageIndex == position) {
                        return i;
                    }
                    visiblePageIndex++;
                }
            }

            position = 0;
        }

        // When editing without the drawer menu, every slot is shown, so the position is already
        // the slot.
        return position;
    }

    /**
     * Clears the main, contact and app fragment caches and the help app page; the help contact
     * page in homePage is kept.
     */
    public void unbind() {
        Log.d("PageAdapter", "----------unBind: ");
        this.mainFragment = null;
        this.contactFragments = null;
        this.appFragments = null;
        this.extraPage = null;
    }

    /**
     * The inverse of mapToPosition for a slot 0–5: the number of visible slots before it, or -1 if
     * it is hidden. With {true,false,true,...}, slot 2 gives 1 and slot 1 gives -1. When editing
     * without the drawer menu, the slot is returned as it is.
     */
    public int getVisibleIndex(int position) {
        boolean[] pageVisibility = this.launcher.getPageVisibility();
        if (!this.launcher.drawerMenuSupported && this.launcher.isEditMode()) {
            return position;
        }
        if (!pageVisibility[position]) {
            return -1;
        }
        int visibleCount = 0;
        for (int i = 0; i < position; i++) {
            if (pageVisibility[i]) {
                visibleCount++;
            }
        }
        return visibleCount;
    }

    /**
     * Keeps every reference and only asks the cached main, contact and app fragments to reload
     * their content; the help-mode fragments are not touched.
     */
    public void releaseFragments() {
        if (this.mainFragment != null) {
            this.mainFragment.refreshAdapter();
        }
        for (int i = 0; i < this.contactFragments.length; i++) {
            if (this.contactFragments[i] != null) {
                this.contactFragments[i].onContactChanged();
            }
        }
        for (AppFragment fragment : this.appFragments) {
            if (fragment != null) {
                fragment.notifyAdapterChanged();
            }
        }
    }

    /**
     * When editing without the drawer menu, both contact slots count; otherwise only those flagged
     * visible count.
     */
    public int getVisibleContactPageCount() {
        boolean[] pageVisibility = this.launcher.getPageVisibility();
        int count = 0;
        int show = 0;
        if (!this.launcher.drawerMenuSupported && this.launcher.isEditMode()) {
            show = 1;
        }
        if (show != 0) {
            return 2;
        }
        for (int i = 0; i < 2; i++) {
            if (pageVisibility[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * The same walk as the normal branch of mapToPosition, but it ignores help and edit mode. A
     * position with no visible slot gives 0.
     */
    public int getPageIndex(int position) {
        boolean[] pageVisibility = this.launcher.getPageVisibility();
        int i = 0;
        int count = 0;
        while (i < 6) {
            if (pageVisibility[i]) {
                if (count == position) {
                    return i;
                }
                count++;
            }

            i++;
        }
        return 0;
    }

    /**
     * In help mode every position counts as enabled. Otherwise position is read as a slot index
     * into the visibility flags, so it must lie within that array.
     */
    public boolean isPageEnabled(int position) {
        boolean[] pageVisibility = this.launcher.getPageVisibility();
        boolean enabled = false;
        if (this.launcher.isHelpMode()) {
            enabled = true;
        } else {
            enabled = pageVisibility[position];
        }
        return enabled;
    }
}
