/*
 * Runs each timer on a daemon thread of its own so that a thread left behind cannot keep the JVM
 * running. Triggers are counted through listener calls. The checks rest on sleeps several times
 * longer than the delays, and each test interrupts its threads at the end.
 */
package com.daltevex.timer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CoalescingTimerTest {

    private static Thread start(CoalescingTimer timer) {
        Thread thread = new Thread(timer);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Test
    void requestsBeforeTheTriggerMergeIntoOne() throws InterruptedException {
        CoalescingTimer timer = new CoalescingTimer(100, false);
        AtomicInteger triggers = new AtomicInteger();
        timer.addActionListener(triggers::incrementAndGet);
        Thread thread = start(timer);

        // The first restart sets a deadline 100 ms ahead. The other four find a trigger pending
        // and, since this timer does not postpone, leave that deadline alone.
        for (int i = 0; i < 5; i++) {
            timer.restart();
        }
        Thread.sleep(400);
        assertEquals(1, triggers.get());

        // The earlier trigger cleared the pending flag, so this restart schedules a second
        // trigger.
        timer.restart();
        Thread.sleep(400);
        assertEquals(2, triggers.get());
        thread.interrupt();
    }

    @Test
    void postponingPushesThePendingTriggerBack() throws InterruptedException {
        CoalescingTimer postponing = new CoalescingTimer(500, true);
        // Under steady requests, the plain timer triggers about every 100 ms, hence the check for
        // at least one.
        CoalescingTimer plain = new CoalescingTimer(100, false);
        AtomicInteger postponed = new AtomicInteger();
        AtomicInteger fixed = new AtomicInteger();
        postponing.addActionListener(postponed::incrementAndGet);
        plain.addActionListener(fixed::incrementAndGet);
        Thread t1 = start(postponing);
        Thread t2 = start(plain);

        // Requests every 10 ms for a second: the plain timer triggers on its first deadline, the
        // postponing one waits until the requests pause. A request may come up to 490 ms late
        // before the postponing timer could trigger in between.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(1);
        while (System.nanoTime() < end) {
            // Each request moves the postponing deadline back to 500 ms after now.
            postponing.restart();
            plain.restart();
            Thread.sleep(10);
        }
        assertEquals(0, postponed.get());
        assertTrue(fixed.get() >= 1);
        // Once the requests stop, the trigger is due about 500 ms later. The loop allows up to 5
        // s.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (postponed.get() == 0 && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        // The requests have stopped, so exactly one trigger follows.
        assertEquals(1, postponed.get());
        t1.interrupt();
        t2.interrupt();
    }
}
