package app.mainthread;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import s7.p_2;

final class HandlerScheduler extends p_2 {
	private final Handler handler;

	HandlerScheduler(Handler handler) {
		this.handler = handler;
	}

	@Override public p_2.b_2 a() {
		return new HandlerWorker(handler);
	}

	@Override public v7.b_2 c(Runnable run, long delay, TimeUnit unit) {
		if (run == null) { throw new NullPointerException("run == null"); }
		if (unit == null) { throw new NullPointerException("unit == null"); }

		run = n8.a_2.s(run);
		ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
		// toMillis truncates, so 500 microseconds becomes a 0 ms delay.
		handler.postDelayed(scheduled, unit.toMillis(delay));
		return scheduled;
	}

	private static final class ScheduledRunnable implements Runnable, v7.b_2 {
		private final Handler handler;
		private final Runnable runnable;

		private volatile boolean disposed;

		ScheduledRunnable(Handler handler, Runnable runnable) {
			this.handler = handler;
			this.runnable = runnable;
		}

		@Override public void h() {
			disposed = true;
			// Only a post that has not started yet is removed; a run already in progress
			// continues.
			handler.removeCallbacks(this);
		}

		@Override public boolean r() {
			return disposed;
		}

		@Override public void run() {
			try {
				runnable.run();
			} catch (Throwable t) {
				// Throwables from the task are not rethrown here; they go to n8.a_2.q, so they do
				// not escape into the Looper.
				n8.a_2.q(t);
			}
		}
	}

	private static final class HandlerWorker extends p_2.b_2 {
		private final Handler handler;

		private volatile boolean disposed;

		HandlerWorker(Handler handler) {
			this.handler = handler;
		}

		@Override public v7.b_2 c(Runnable run, long delay, TimeUnit unit) {
			if (run == null) { throw new NullPointerException("run == null"); }
			if (unit == null) { throw new NullPointerException("unit == null"); }

			// Once disposed, nothing is posted.
			if (disposed) {
				return v7.c_2.a();
			}

			run = n8.a_2.s(run);

			ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

			// Wrapping the runnable in a Message lets obj tag it, which plain postDelayed cannot
			// do.
			Message message = Message.obtain(handler, scheduled);
			message.obj = this; // Used as token for batch disposal of this worker's runnables.

			handler.sendMessageDelayed(message, unit.toMillis(delay));

			// Re-check disposed state for removing in case we were racing a disposal of this worker.
			if (disposed) {
				handler.removeCallbacks(scheduled);
				return v7.c_2.a();
			}

			return scheduled;
		}

		@Override public void h() {
			disposed = true;
			// Removes every pending message whose obj is this worker, in one call.
			handler.removeCallbacksAndMessages(this);
		}

		@Override public boolean r() {
			return disposed;
		}
	}

}
