package com.sec.android.app.easylauncher;

import java.util.Comparator;

class  StringIgnoreSpaceComparator implements Comparator {
    public int compareIgnoreSpaces(String s1, String s2)
    {
        String s3 = s1.replaceAll("\\s", "");
        String s4 = s2.replaceAll("\\s", "");
        return EasyController.collator.compare(s3, s4);
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareIgnoreSpaces((String)obj, (String)obj1);
    }
}
