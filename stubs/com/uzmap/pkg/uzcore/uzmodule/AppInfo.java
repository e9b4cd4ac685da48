/*
 * Stand-in for the APICloud host engine's app information (module SDK), not the real SDK: what the
 * host hands its application delegates.
 */
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
