/*
 * Implements an RxJava Scheduler by posting work to one Android Handler, so tasks run on that
 * Handler's Looper thread. scheduleDirect posts a single task, while each Worker posts its tasks
 * as Messages tagged with itself so that disposing the worker removes all of them together. Both
 * paths pass the task through RxJavaPlugins.onSchedule and wrap it in a ScheduledRunnable, which
 * can be disposed to pull it from the queue.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

final class HandlerScheduler extends Scheduler {
	private final Handler handler;

	HandlerScheduler(Handler handler) {
		this.handler = handler;
	}

	@Override public Scheduler.Worker createWorker() {
		return new HandlerWorker(handler);
	}

	@Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
		if (run == null) { throw new NullPointerException("run == null"); }
		if (unit == null) { throw new NullPointerException("unit == null"); }

		run = RxJavaPlugins.onSchedule(run);
		ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
		// toMillis truncates, so a delay of 1500 microseconds posts after 1 ms.
		handler.postDelayed(scheduled, unit.toMillis(delay));
		return scheduled;
	}

	private static final class ScheduledRunnable implements Runnable, Disposable {
		private final Handler handler;
		private final Runnable runnable;

		private volatile boolean disposed;

		ScheduledRunnable(Handler handler, Runnable runnable) {
			this.handler = handler;
			this.runnable = runnable;
		}

		/**
		 * Removing the callback stops only a task still waiting; one already running finishes.
		 */
		@Override public void dispose() {
			disposed = true;
			handler.removeCallbacks(this);
		}

		@Override public boolean isDisposed() {
			return disposed;
		}

		@Override public void run() {
			try {
				runnable.run();
			} catch (Throwable t) {
				// Throwables from the task are not rethrown here; they go to RxJavaPlugins.onError, so they do
				// not escape into the Looper.
				RxJavaPlugins.onError(t);
			}
		}
	}

	private static final class HandlerWorker extends Scheduler.Worker {
		private final Handler handler;

		private volatile boolean disposed;

		HandlerWorker(Handler handler) {
			this.handler = handler;
		}

		@Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
			if (run == null) { throw new NullPointerException("run == null"); }
			if (unit == null) { throw new NullPointerException("unit == null"); }

			// A disposed worker accepts no new tasks and hands back an already-disposed handle.
			if (disposed) {
				return Disposables.disposed();
			}

			run = RxJavaPlugins.onSchedule(run);

			ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

			Message message = Message.obtain(handler, scheduled);
			message.obj = this; // Used as token for batch disposal of this worker's runnables.

			handler.sendMessageDelayed(message, unit.toMillis(delay));

			// Re-check disposed state for removing in case we were racing a disposal of this worker.
			if (disposed) {
				handler.removeCallbacks(scheduled);
				return Disposables.disposed();
			}

			return scheduled;
		}

		@Override public void dispose() {
			disposed = true;
			// Removes every pending message whose obj is this worker, which is the token that
			// schedule sets on each message.
			handler.removeCallbacksAndMessages(this);
		}

		@Override public boolean isDisposed() {
			return disposed;
		}
	}

}
