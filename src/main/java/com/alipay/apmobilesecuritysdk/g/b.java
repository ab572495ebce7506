package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class b {
    public static b a() {
        return a;
    }

    public b() {
        b = null;
        c = new LinkedList<>();
    }

    /**
     * Clears the worker reference so that the next queued task starts a new thread. Always returns
     * null.
     */
    static Thread access$1200(b b1) {
        b1.b = null;
        return null;
    }

    // queues the task and starts a worker thread when none is running
    public final synchronized void a(Runnable runnable) {
        c.add(runnable);
        // Only one worker runs at a time. Later tasks wait in the queue.
        if(b == null) {
            b = new Thread(new c(this));
            b.start();
        }
    }

    private static b a;
    Thread b;
    LinkedList<Runnable> c;

    static {
        a = new b();
    }
}
