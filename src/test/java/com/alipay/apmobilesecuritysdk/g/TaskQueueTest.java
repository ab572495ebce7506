/*
 * Tests what b is expected to do with Runnables passed to its method a: run them in order on one
 * thread, carry on after one throws, and still run a task added once its worker field is back to
 * null. Latches tie the test thread to the task thread, and each wait is bounded to five seconds
 * so a stall fails the test instead of hanging it.
 */
package com.alipay.apmobilesecuritysdk.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskQueueTest {

    @Test
    public void tasksRunInOrderOnOneWorkerEvenAfterAFailure() throws Exception {
        b queue = new b();
        List<String> done = Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        // gate holds the first task until all three are queued, so the later tasks are added while
        // the first is still running.
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch finished = new CountDownLatch(1);
        queue.a(() -> {
            await(gate);
            threads.add(Thread.currentThread());
            done.add("first");
        });
        queue.a(() -> {
            throw new IllegalStateException("a failing task");
        });
        queue.a(() -> {
            threads.add(Thread.currentThread());
            done.add("third");
            finished.countDown();
        });
        gate.countDown();
        assertTrue(finished.await(5, TimeUnit.SECONDS));

        assertEquals(List.of("first", "third"), done);
        // Only two entries are recorded because the throwing task adds none; equal entries show
        // the first and third tasks ran on the same thread.
        assertEquals(threads.get(0), threads.get(1));
    }

    @Test
    public void aTaskQueuedAfterTheQueueDrainedStillRuns() throws Exception {
        b queue = new b();
        CountDownLatch first = new CountDownLatch(1);
        queue.a(first::countDown);
        assertTrue(first.await(5, TimeUnit.SECONDS));
        waitUntilIdle(queue);
        assertNull(queue.worker);

        CountDownLatch second = new CountDownLatch(1);
        queue.a(second::countDown);
        assertTrue(second.await(5, TimeUnit.SECONDS));
    }

    /**
     * Polls worker every 5 ms while holding the queue's monitor; after five seconds it returns
     * without failing, so the assertNull that follows reports the timeout.
     */
    private static void waitUntilIdle(b queue) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            synchronized (queue) {
                if (queue.worker == null || System.currentTimeMillis() > end) {
                    return;
                }
            }
            Thread.sleep(5);
        }
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
