/*
 * Stand-in for the APICloud host engine's page (module SDK), not the real SDK: the page a module is
 * created on. It holds the page window that module views go into and the app's feature config
 * (config.xml form), hands the application Context to UZUtility, and close() is the host closing
 * the page.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.view.ViewGroup;

import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

public class UZWebView {
    private final ViewGroup window;
    private final String config;
    private final List<Runnable> cleaners = new ArrayList<Runnable>();

    public UZWebView(Context context, ViewGroup window, String config) {
        this.window = window;
        this.config = config;
        UZUtility.baseContext = context.getApplicationContext();
    }

    public ViewGroup getWindow() {
        return window;
    }

    public String getConfig() {
        return config;
    }

    /** A module made on this page hands in its clean-up here. */
    public void addCleaner(Runnable cleaner) {
        cleaners.add(cleaner);
    }

    /** The page closes: every module made on it cleans up. */
    public void close() {
        for (Runnable cleaner : cleaners) {
            cleaner.run();
        }
        cleaners.clear();
    }
}
