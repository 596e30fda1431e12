/*
 * Stand-in for com.google.android.gms.flags.Singletons (play-services-flags, not served here),
 * written for this project: holds the one flag registry.
 */
package com.google.android.gms.flags;

public final class Singletons {

    private static final FlagRegistry flagRegistry = new FlagRegistry();

    private Singletons() {
    }

    public static FlagRegistry flagRegistry() {
        return flagRegistry;
    }
}
