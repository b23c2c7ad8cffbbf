package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics, an analytics service not rebuilt here: it records nothing.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) sInstance = new FirebaseAnalytics();
        return sInstance;
    }
}
