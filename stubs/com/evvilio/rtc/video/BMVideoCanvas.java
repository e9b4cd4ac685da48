/*
 * Stand-in for the RTC engine SDK's video canvas, not the real SDK: a render view bound to a user;
 * a null view detaches that user's video.
 */
package com.evvilio.rtc.video;

import android.view.SurfaceView;

public class BMVideoCanvas {
    public final SurfaceView view;
    public final int renderMode;
    public final String uid;

    public BMVideoCanvas(SurfaceView view, int renderMode, String uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
