/*
 * Holds one shared queue of Runnable tasks behind a static instance. Tasks are added under the
 * object's lock, and a worker thread is started only while none is recorded. clearWorker clears
 * that record, so the next call starts another thread.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class b {
    public static b a() {
        return instance;
    }

    public b() {
        worker = null;
        queue = new LinkedList<>();
    }

    /**
     * Sets worker to null so the next a(Runnable) call starts a fresh thread, and always returns
     * null.
     */
    static Thread clearWorker(b taskQueue) {
        taskQueue.worker = null;
        return null;
    }

    // queues the task and starts a worker thread when none is running
    public final synchronized void a(Runnable runnable) {
        queue.add(runnable);
        if(worker == null) {
            worker = new Thread(new c(this));
            worker.start();
        }
    }

    private static b instance;
    Thread worker;
    LinkedList<Runnable> queue;

    static {
        instance = new b();
    }
}
