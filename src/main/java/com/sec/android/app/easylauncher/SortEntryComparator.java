package com.sec.android.app.easylauncher;

import java.util.Comparator;

final class SortEntryComparator implements Comparator
{
    public int compareSortOrder(SortEntry sortentry, SortEntry sortentry1)
    {
        // Ascending by order. For example, orders 2 and 5 give -3, so 2 sorts first.
        return sortentry.order - sortentry1.order;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareSortOrder((SortEntry)obj, (SortEntry)obj1);
    }
}
