/*
 * Stand-in for the APICloud host engine's utilities (module SDK), not the real SDK: the application
 * Context that the host runs with, which the host's page (UZWebView) sets.
 */
package com.uzmap.pkg.uzkit;

import android.content.Context;

public class UZUtility {
    public static Context baseContext;

    public static Context getBaseContext() {
        return baseContext;
    }
}
