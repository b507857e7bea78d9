package com.daltevex.timer;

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

        for (int i = 0; i < 5; i++) {
            timer.restart();
        }
        Thread.sleep(400);
        assertEquals(1, triggers.get());

        timer.restart();
        Thread.sleep(400);
        assertEquals(2, triggers.get());
        thread.interrupt();
    }

    @Test
    void postponingPushesThePendingTriggerBack() throws InterruptedException {
        CoalescingTimer postponing = new CoalescingTimer(200, true);
        CoalescingTimer plain = new CoalescingTimer(200, false);
        AtomicInteger postponed = new AtomicInteger();
        AtomicInteger fixed = new AtomicInteger();
        postponing.addActionListener(postponed::incrementAndGet);
        plain.addActionListener(fixed::incrementAndGet);
        Thread t1 = start(postponing);
        Thread t2 = start(plain);

        // Requests every 50 ms for 400 ms: the plain timer triggers on its first deadline, the
        // postponing one waits until the requests pause.
        for (int i = 0; i < 8; i++) {
            postponing.restart();
            plain.restart();
            Thread.sleep(50);
        }
        assertTrue(fixed.get() >= 1);
        assertEquals(0, postponed.get());
        Thread.sleep(400);
        assertEquals(1, postponed.get());
        t1.interrupt();
        t2.interrupt();
    }
}
