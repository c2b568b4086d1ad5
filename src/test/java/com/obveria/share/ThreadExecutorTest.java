/*
 * Checks that an interactor run through ThreadExecutor executes run() on a thread other than the
 * test's, and that what it posts through MainThreadImpl runs on the main looper.
 */
package com.obveria.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obveria.share.domain.executor.impl.ThreadExecutor;
import com.obveria.share.domain.interactors.base.AbstractInteractor;
import com.obveria.share.threading.MainThreadImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ThreadExecutorTest {

    @Test
    public void interactorRunsInTheBackgroundAndPostsItsResultOnTheMainThread() throws Exception {
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Looper> delivered = new AtomicReference<>();
        AtomicReference<String> result = new AtomicReference<>();
        // Counted down right after the post, so once await returns the runnable is already queued
        // on the main looper.
        CountDownLatch posted = new CountDownLatch(1);
        AbstractInteractor interactor = new AbstractInteractor(ThreadExecutor.getInstance(), MainThreadImpl.getInstance()) {
            @Override
            public void run() {
                worker.set(Thread.currentThread());
                String value = "42";
                mMainThread.post(() -> {
                    delivered.set(Looper.myLooper());
                    result.set(value);
                });
                posted.countDown();
            }
        };

        interactor.execute();
        // On timeout await returns false, and the assertions below fail instead.
        posted.await(5, TimeUnit.SECONDS);
        // Robolectric's main looper is paused, so the posted runnable only runs here, on the test
        // thread that owns that looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(Thread.currentThread(), worker.get());
        assertSame(Looper.getMainLooper(), delivered.get());
        assertEquals("42", result.get());
    }
}
