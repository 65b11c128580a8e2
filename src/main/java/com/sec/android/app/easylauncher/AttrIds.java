package com.sec.android.app.easylauncher;

/**
 * Declares no members, so there is nothing to read from it.
 */
public final class AttrIds {
}
