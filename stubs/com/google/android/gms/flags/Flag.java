/*
 * Stand-in for com.google.android.gms.flags.Flag (play-services-flags, not served here), written for
 * this project. Flag values come from Google Play services, so here every flag keeps its default.
 */
package com.google.android.gms.flags;

public class Flag<T> {

    private final int source;
    private final String key;
    private final T defaultValue;

    private Flag(int source, String key, T defaultValue) {
        this.source = source;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static Flag<Boolean> define(int source, String key, Boolean defaultValue) {
        return new Flag<>(source, key, defaultValue);
    }
}
