package android.os;

import android.content.Context;

/**
 * Stand-in for the device firmware's CPU frequency boost helper, which Android itself does not
 * have. EasyController only creates one; nothing else of it is called, so it boosts nothing.
 */
public class DVFSHelper {
    public DVFSHelper(Context context, int type) {
    }
}
