/*
 * Stand-in for the app's IM client (the integration of an IM SDK that no registry serves), not the
 * real client: one instance per process that is started and released, each step logged.
 */
package core;

import android.content.Context;
import android.util.Log;

public class IMClientManager {
    private static final String TAG = "IMClientManager";
    private static IMClientManager instance;

    private final Context context;
    private boolean running;

    private IMClientManager(Context context) {
        this.context = context;
    }

    public static synchronized IMClientManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMClientManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts the client once; a second call while it runs does nothing. */
    public synchronized void initMobileIMSDK() {
        if (running) {
            Log.i(TAG, "already running");
            return;
        }
        running = true;
        Log.i(TAG, "started for " + context.getPackageName());
    }

    /** Stops the client, so that a later initMobileIMSDK() starts it again. */
    public synchronized void release() {
        running = false;
        Log.i(TAG, "released");
    }
}
