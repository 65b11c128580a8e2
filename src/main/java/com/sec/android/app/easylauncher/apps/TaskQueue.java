package com.sec.android.app.easylauncher.apps;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

/**
 * FIFO queue of tasks run on the Looper of the creating thread. A DelegatingRunnable
 * at the head of the queue is scheduled for when the queue goes idle; any other task
 * is scheduled through the handler.
 */
public class TaskQueue {
    LinkedList queue = new LinkedList();
    private QueueDrainHandler handler;
    private MessageQueue messageQueue;

    public TaskQueue() {
        messageQueue = Looper.myQueue();
        handler = new QueueDrainHandler(this);
    }

    /**
     * Schedules only the head task. When called from post, it runs under the queue lock.
     */
    void scheduleNext() {
        if (queue.size() > 0) {
            Runnable next = (Runnable) queue.getFirst();
            if (next instanceof DelegatingRunnable) {
                messageQueue.addIdleHandler(handler);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public void post(Runnable postedTask) {
        synchronized (queue) {
            queue.add(postedTask);
            // Only a post into an empty queue schedules anything. With tasks already waiting,
            // nothing more is scheduled here.
            if (queue.size() == 1) {
                scheduleNext();
            }
        }
    }
}
