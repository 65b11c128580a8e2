/*
 * Declares a package-private class with no members.
 */
package com.sec.android.app.easylauncher;

class EmptyPlaceholder {
}
