/*
 * Keeps a static reference to the single Application object, set when the process starts, so code
 * without a Context can still reach one.
 */
package ug.co.translink.shop.translinkshoponline;

import android.app.Application;

/**
 * The application object. ConnectivityReceiver.isConnected() reaches the application context
 * through getInstance(), so it works without a Context of its own.
 */
public class TranslinkApp extends Application {

    private static TranslinkApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized TranslinkApp getInstance() {
        return mInstance;
    }
}
