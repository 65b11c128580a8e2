/*
 * Orders SortEntry objects by ascending order field; for orders 3 and 7 the result is -4.
 */
package com.sec.android.app.easylauncher;

import java.util.Comparator;

final class SortEntryComparator implements Comparator
{
    public int compareSortOrder(SortEntry first, SortEntry second)
    {
        return first.order - second.order;
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareSortOrder((SortEntry)first, (SortEntry)second);
    }
}
