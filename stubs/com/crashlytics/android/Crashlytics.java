package com.crashlytics.android;

/**
 * Stand-in for Crashlytics, a crash-reporting service not rebuilt here: it reports nothing.
 */
public class Crashlytics {
}
