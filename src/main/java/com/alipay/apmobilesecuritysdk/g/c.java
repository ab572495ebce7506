package com.alipay.apmobilesecuritysdk.g;

// Worker for b: runs the queued tasks one by one until the queue is empty.
final class c implements Runnable {

    private final b owner;

    c(b owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Tasks run on this thread in the order they were queued; the loop ends only when a poll
        // under the lock finds the queue empty.
        while (true) {
            Runnable task;
            synchronized (owner) {
                task = owner.queue.poll();
                if (task == null) {
                    // Cleared under the same lock b.a(Runnable) holds, so a task queued after the
                    // poll either is seen by this loop or finds no worker and starts a new one.
                    b.clearWorker(owner);
                    return;
                }
            }
            // Run outside the lock so new tasks can be queued meanwhile; a failing task must not
            // end the loop, or the worker would stay set and no worker would ever start again.
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
