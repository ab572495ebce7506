package com.alipay.apmobilesecuritysdk.g;

// Worker for b: runs the queued tasks one by one until the queue is empty.
final class c implements Runnable {

    private final b owner;

    c(b owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (owner) {
                task = owner.c.poll();
                if (task == null) {
                    // Cleared under the same lock b.a(Runnable) holds, so a task queued after the
                    // poll either is seen by this loop or finds b.b null and starts a new worker.
                    b.access$1200(owner);
                    return;
                }
            }
            // Run outside the lock so new tasks can be queued meanwhile; a failing task must not
            // end the loop, or b.b would stay set and no worker would ever start again.
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
