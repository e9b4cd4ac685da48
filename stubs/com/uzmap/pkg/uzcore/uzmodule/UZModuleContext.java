/*
 * Stand-in for the APICloud host engine's call context (module SDK), not the real SDK: one JS call's
 * parameters and its callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {
    /** The JS callback: del is true for a one-off answer, false where the callback stays for later events. */
    public interface Callback {
        void onResult(JSONObject ret, boolean del);
    }

    private final JSONObject params;
    private final Callback callback;

    public UZModuleContext(JSONObject params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public double optDouble(String name) {
        return params.optDouble(name);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public void success(JSONObject ret, boolean del) {
        callback.onResult(ret, del);
    }
}
