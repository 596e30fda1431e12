/*
 * Exposes an RxJava Scheduler that runs work on the Android main thread, built as a
 * HandlerScheduler on the main Looper. The holder class creates it only when the Callable runs,
 * and RxAndroidPlugins hooks can replace it both at creation and on each lookup.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

public abstract class AndroidSchedulers {
	private static final Scheduler mainScheduler =
			RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
				public Scheduler call() {
					return MainSchedulerHolder.instance;
				}
			});

	/**
	 * A scheduler which executes actions on the Android UI thread.
	 */
	public static Scheduler mainThread() {
		return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
	}

	private static abstract class MainSchedulerHolder {
		static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
	}
}
