/*
 * Checks that AndroidSchedulers.mainThread() runs a task on the main looper, and that a delayed
 * task disposed before its time never runs. The tests run under Robolectric, where queued
 * main-looper work is driven by the test idling that looper.
 */
package app.mainthread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidSchedulersTest {

    @Test
    public void mainThreadRunsWorkOnTheMainLooper() {
        final AtomicReference<Looper> ranOn = new AtomicReference<>();
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                ranOn.set(Looper.myLooper());
            }
        });
        // Drains the main looper's queue so the posted task has run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper(), ranOn.get());
    }

    @Test
    public void disposedTaskDoesNotRun() {
        final boolean[] ran = {false};
        Disposable task = AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        }, 10, TimeUnit.MILLISECONDS);
        // The task is disposed while still 10 ms from due. Idling for a full second then moves the
        // clock well past its time, so any surviving task would have run.
        task.dispose();
        assertTrue(task.isDisposed());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(ran[0]);
    }
}
