/*
 * Stand-in for com.google.android.gms.flags.FlagRegistry (play-services-flags, not served here),
 * written for this project. The real registry loads flag values from Google Play services; there is
 * none here, so initializing only keeps the application context.
 */
package com.google.android.gms.flags;

import android.content.Context;

public class FlagRegistry {

    private static Context context;

    public static void initialize(Context context) {
        FlagRegistry.context = context.getApplicationContext();
    }
}
