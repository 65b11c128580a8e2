package com.sec.android.app.easylauncher.apps;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

/**
 * Runs the first queued task of the owner and then lets the owner schedule the next one.
 */
class QueueDrainHandler extends Handler implements MessageQueue.IdleHandler {
    final TaskQueue owner;

    QueueDrainHandler(TaskQueue owner) {
      this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
      Runnable next;
      synchronized (owner.queue) {
        // An empty queue returns without scheduling anything more.
        if (owner.queue.size() == 0 ) return;

        next = (Runnable) owner.queue.removeFirst();
      }

      // The task runs outside the lock so other threads can enqueue while it executes.
      next.run();

      synchronized (owner.queue) {
        owner.scheduleNext();
      }
    }

    @Override
    public boolean queueIdle() {
      handleMessage(null);
      // Returning false removes this idle handler after its single call.
      return false;
    }
  }
