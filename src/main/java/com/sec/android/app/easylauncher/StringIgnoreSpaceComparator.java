/*
 * Compares strings with all whitespace removed, using the shared EasyController collator, so "A B"
 * and "AB" compare as equal.
 */
package com.sec.android.app.easylauncher;

import java.util.Comparator;

class  StringIgnoreSpaceComparator implements Comparator {
    public int compareIgnoreSpaces(String first, String second)
    {
        String firstStripped = first.replaceAll("\\s", "");
        String secondStripped = second.replaceAll("\\s", "");
        return EasyController.collator.compare(firstStripped, secondStripped);
    }

    @Override
    public int compare(Object first, Object second)
    {
        // Both arguments must be Strings, or the cast throws ClassCastException.
        return compareIgnoreSpaces((String)first, (String)second);
    }
}
