/*
 * Stand-in for the RTC engine SDK, not the real SDK: a plain engine with no media and no network.
 * It keeps what it is set to, answers 1 when it takes a call, and reports joining and leaving a
 * channel to its handler.
 */
package com.evvilio.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.evvilio.rtc.video.BMVideoCanvas;

import java.util.HashMap;
import java.util.Map;

public class BMediaKit {
    private static final int SDK_VERSION = 1;

    private final Context context;
    private final IBMediaEventHandler handler;
    private final Map<String, Object> settings = new HashMap<String, Object>();
    private String channel;

    private BMediaKit(Context context, IBMediaEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** An engine for appId, or null when appId is empty. */
    public static BMediaKit create(Context context, String appId, IBMediaEventHandler handler) {
        return TextUtils.isEmpty(appId) ? null : new BMediaKit(context, handler);
    }

    public static int getSdkVersion() {
        return SDK_VERSION;
    }

    private int keep(String name, Object value) {
        settings.put(name, value);
        return 1;
    }

    public int joinChannel(String channel, String uid) {
        if (this.channel != null) {
            return 0;
        }
        this.channel = channel;
        keep("userId", uid);
        handler.onJoinChannelSuccess(channel, uid);
        return 1;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        handler.onLeaveChannel(0);
        return 1;
    }

    public SurfaceView createRenderView() {
        return new SurfaceView(context);
    }

    /** A canvas with a null view detaches the local video. */
    public int setupLocalVideo(BMVideoCanvas canvas) {
        return keep("localCanvas", canvas.view == null ? null : canvas);
    }

    /** A canvas with a null view detaches that user's video. */
    public int setupRemoteVideo(BMVideoCanvas canvas) {
        return keep("remoteCanvas:" + canvas.uid, canvas.view == null ? null : canvas);
    }

    public int setChannelProfile(int profile) {
        return keep("channelProfile", profile);
    }

    public int setVideoConferenceProfile(int profile) {
        return keep("videoConferenceProfile", profile);
    }

    public int setVideoLayout(int layout) {
        return keep("videoLayout", layout);
    }

    public int setMediaProfile(int audioProfile, int videoProfile) {
        keep("audioProfile", audioProfile);
        return keep("videoProfile", videoProfile);
    }

    public int setParameter(String key, String value) {
        return keep(key, value);
    }

    public int setJoinChannelUserId(String uid) {
        return keep("userId", uid);
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return keep("playbackSignalVolume", volume);
    }

    public int adjustRecordingSignalVolume(int volume) {
        return keep("recordingSignalVolume", volume);
    }

    public int muteRemoteAudioStream(String uid, boolean muted) {
        return keep("remoteAudioMuted:" + uid, muted);
    }

    public int muteLocalAudioStream(boolean muted) {
        return keep("localAudioMuted", muted);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return keep("speakerphone", enabled);
    }

    public int enableAudioVolumeIndication(int interval) {
        return keep("audioVolumeIndicationInterval", interval);
    }

    public int startPreview() {
        return keep("preview", true);
    }

    public int stopPreview() {
        return keep("preview", false);
    }

    public int muteLocalVideoStream(boolean muted) {
        return keep("localVideoMuted", muted);
    }

    public int switchCamera() {
        return keep("frontCamera", Boolean.FALSE.equals(settings.get("frontCamera")));
    }

    public int enableCameraTorchOn(boolean enabled) {
        return keep("torch", enabled);
    }

    public int muteRemoteVideoStream(boolean muted, String uid) {
        return keep("remoteVideoMuted:" + uid, muted);
    }

    public int muteRemoteVideoStream2(boolean muted, String uid) {
        return keep("remoteVideoMuted2:" + uid, muted);
    }

    public int enableBeautify(boolean enabled) {
        return keep("beautify", enabled);
    }

    public int setBeautifyLevel(float level) {
        return keep("beautifyLevel", level);
    }
}
