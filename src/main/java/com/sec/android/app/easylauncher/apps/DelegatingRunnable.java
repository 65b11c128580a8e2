/*
 * Forwards run() to the delegate field, which must be set before running.
 */
package com.sec.android.app.easylauncher.apps;

class DelegatingRunnable implements Runnable {
    Runnable delegate;

    @Override
    public void run() {
      delegate.run();
    }
  }
