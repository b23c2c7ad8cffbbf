package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, the crash-reporting and analytics service's starter, not rebuilt here: it
 * starts nothing.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
