/*
 * Stand-in for com.google.firebase.FirebaseApp (firebase-common, not served here), written for this
 * project. Apps are kept by name; there are no options to read, since no Firebase project backs
 * this app.
 */
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> instances = new HashMap<>();

    private final Context applicationContext;
    private final String name;

    private FirebaseApp(Context applicationContext, String name) {
        this.applicationContext = applicationContext;
        this.name = name;
    }

    /**
     * Never returns null here, unlike firebase-common, which returns null when no FirebaseOptions
     * can be read from the app's resources.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        FirebaseApp app = instances.get(DEFAULT_APP_NAME);
        if (app == null) {
            app = new FirebaseApp(context.getApplicationContext(), DEFAULT_APP_NAME);
            instances.put(DEFAULT_APP_NAME, app);
        }
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = instances.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public String getName() {
        return name;
    }
}
