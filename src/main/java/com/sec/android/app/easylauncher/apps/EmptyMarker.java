/*
 * Declares an empty package-private class with no members.
 */
package com.sec.android.app.easylauncher.apps;

class EmptyMarker {}
