package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import s7.p_2;

public abstract class AndroidSchedulers {
	private static final p_2 mainScheduler =
			t7.a_2.d(new Callable<p_2>() {
				public p_2 call() {
					return MainSchedulerHolder.instance;
				}
			});

	/**
	 * A scheduler which executes actions on the Android UI thread.
	 */
	public static p_2 mainThread() {
		return t7.a_2.e(mainScheduler);
	}

	/**
	 * Holder class keeps the main-looper Handler from being built until instance is first read;
	 * Java initializes it once.
	 */
	private static abstract class MainSchedulerHolder {
		static final p_2 instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
	}
}
