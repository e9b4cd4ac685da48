/*
 * Exposes a real-time audio and video engine to script pages as a module whose jsmethod_ entry
 * points read parameters from a UZModuleContext, map string options to integer codes, call the
 * engine and reply. Most replies go through sendCallback, which reports status true only for an
 * engine return of 1, and every method that needs the engine stays silent while it is null. Engine
 * events reach mRtcEventHandler, become JSON and are forwarded by dispatchEvent to each context
 * registered under the matching listener name. The engine, ownUid, the local render view and the
 * per-user remote views are shared state that initialize and onClean reset.
 */
package com.evvilio.rtc.apicloud.video;

import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.evvilio.rtc.BMediaKit;
import com.evvilio.rtc.IBMediaEventHandler;
import com.evvilio.rtc.video.BMVideoCanvas;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mapleRTC extends UZModule {

    /**
     * Together these form the feature lookup in the constructor, and APPID is also the parameter
     * name read by initialize.
     */
    private static final String MODULE_NAME = "mapleRTC";
    private static final String APPID = "appId";

    /**
     * The string constants below are the values scripts pass as "profile", "audioProfile" or
     * "videoProfile"; each setter turns them into the integer codes given to the engine.
     */
    public static final String CHANNEL_PROFILE_VOICE_ONLY = "voiceOnly";
    public static final String CHANNEL_PROFILE_VOICE_VIDEO = "voiceAndVideo";
    public static final String CHANNEL_PROFILE_LIVE_LOOK = "liveLook";

    public static final String VIDEO_CONFERENCE_PROFILE_NORMAL = "normal";
    public static final String VIDEO_CONFERENCE_PROFILE_SFU = "sfu";
    public static final String VIDEO_CONFERENCE_PROFILE_MCU = "mcu";

    public static final String AUDIO_PROFILE_VOICE_STANDARD = "voiceStandard";
    public static final String AUDIO_PROFILE_VOICE_HIGH_QUALITY = "voiceHighQuality";
    public static final String AUDIO_PROFILE_MUSIC_STANDARD = "musicStandard";
    public static final String AUDIO_PROFILE_MUSIC_HIGH_QUALITY = "musicHighQuality";

    public static final String VIDEO_PROFILE_240P = "240P";
    public static final String VIDEO_PROFILE_360P = "360P";
    public static final String VIDEO_PROFILE_480P = "480P";

    private BMediaKit mBMEngine;

    /**
     * Taken from the last joinChannel or setJoinChannelUserId call and used as the user id of the
     * local video canvas, so it is still null if setupLocalVideo comes first.
     */
    private String ownUid;

    /**
     * The one local render view that setupLocalVideo has put on the window; disposeMapleRTC
     * removes it and sets this field back to null.
     */
    private SurfaceView localSurfaceView;
    /**
     * Each callback packs its arguments into a JSONObject and passes it to dispatchEvent under a
     * fixed listener name, so a page receives an event only after calling addEventListener with
     * that name.
     */
    private final IBMediaEventHandler mRtcEventHandler = new IBMediaEventHandler() {
        @Override
        public void onJoinChannelSuccess(final String channel, final String uid) {
            JSONObject data = new JSONObject();
            try {
                data.put("channelId", channel);
                data.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("joinChannelSuccessListener", data);
        }

        @Override
        public void onJoinChannelFailed(int reason) {
            JSONObject data = new JSONObject();
            try {
                data.put("reason", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("joinChannelFailedListener", data);
        }

        @Override
        public void onConnectionLost() {
            // No arguments come with this event, so listeners get null data.
            dispatchEvent("connectionLostListener", null);
        }

        @Override
        public void onLeaveChannel(int reason) {
            JSONObject data = new JSONObject();
            try {
                data.put("reason", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("leaveChannelListener", data);
        }

        @Override
        public void onForceKickOutChannel(int reason) {
            JSONObject data = new JSONObject();
            try {
                data.put("reason", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("forceKickOutChannelListener", data);
        }

        @Override
        public void onFirstRemoteVideoFrameSizeChanged(String uid, int width, int height) {
            JSONObject data = new JSONObject();
            try {
                data.put("uid", uid);
                data.put("width", width);
                data.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("firstRemoteVideoFrameSizeChangedListener", data);
        }

        @Override
        public void onAudioVolumeIndication(String volumeData, int totalVolume) {
            JSONObject data = new JSONObject();
            try {
                data.put("totalVolume", totalVolume);
                data.put("volumeInfo", volumeData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("audioVolumeIndicationListener", data);
        }

        @Override
        public void onUserJoinedNotice(List<String> uidList) {
            // The uid list becomes a JSON array, e.g. ["a","b"] is sent as {"uids":["a","b"]}.
            JSONArray userList = new JSONArray(uidList);
            JSONObject data = new JSONObject();
            try {
                data.put("uids", userList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("userJoinedNoticeListener", data);
        }

        @Override
        public void onUserOfflineNotice(List<String> uidList) {
            JSONArray userList = new JSONArray(uidList);
            JSONObject data = new JSONObject();
            try {
                data.put("uids", userList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("userOfflineNoticeListener", data);
        }

        @Override
        public void onWarning(int warn) {
            JSONObject data = new JSONObject();
            try {
                data.put("warn", warn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("warningListener", data);

        }

        @Override
        public void onError(int err) {
            JSONObject data = new JSONObject();
            try {
                data.put("error", err);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatchEvent("errorListener", data);
        }
    };

    /**
     * Maps a listener name to the contexts registered for it, in the order added; the same name
     * may hold several contexts.
     */
    private Map<String, List<UZModuleContext>> mEventMap = new HashMap<String, List<UZModuleContext>>();

    /**
     * Maps a remote user id to the view setupRemoteVideo inserted for that user, at most one view
     * per id.
     */
    private Map<String, SurfaceView> mRemoteSurfaceViewMap = new HashMap<String, SurfaceView>();

    /**
     * The engine is built here from the module's configured appId, so the methods work before
     * initialize is ever called.
     */
    public mapleRTC(UZWebView webView) {
        super(webView);
        String appId = getFeatureValue(MODULE_NAME, APPID);
        mBMEngine = BMediaKit.create(UZUtility.getBaseContext(), appId, mRtcEventHandler);
    }

    @Override
    protected void onClean() {
        // disposeMapleRTC leaves the channel, drops the engine and removes all views, but keeps
        // the registered listeners in mEventMap.
        super.onClean();
        disposeMapleRTC();
    }


    /**
     * 初始化 bmediaKit
     *
     * @param moduleContext 上下文
     */
    public void jsmethod_initialize(UZModuleContext moduleContext) {
        // An earlier engine leaves its channel first. Registered listeners are then cleared and the
        // remote views taken off the window before a new engine is created from the appId given by
        // JS. Listeners must be added again afterwards.
        if (mBMEngine != null) {
            mBMEngine.leaveChannel();
        }
        clean();
        String appId = moduleContext.optString(APPID);
        mBMEngine = BMediaKit.create(UZUtility.getBaseContext(), appId, mRtcEventHandler);
    }

    /**
     * 设置 channel profile
     *
     * @param moduleContext 上下文
     */
    public void jsmethod_setChannelProfile(UZModuleContext moduleContext) {
        String type = moduleContext.optString("profile");
        int profile;
        // The strings map to 0, 1 and 2, e.g. "voiceAndVideo" sends 1; any other string gets
        // status false without reaching the engine.
        if (type.equals(CHANNEL_PROFILE_VOICE_ONLY)) {
            profile = 0;
        } else if (type.equals(CHANNEL_PROFILE_VOICE_VIDEO)) {
            profile = 1;
        } else if (type.equals(CHANNEL_PROFILE_LIVE_LOOK)) {
            profile = 2;
        } else {
            sendCallback(moduleContext, 0, true);
            return;
        }
        // While the engine is null, no callback is sent at all and the JS side gets no reply. The
        // same holds for every method below that checks mBMEngine.
        if (mBMEngine != null) {
            int ret = mBMEngine.setChannelProfile(profile);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 设置视频会议类型
     *
     * @param moduleContext 上下文
     */
    public void jsmethod_setVideoConferenceProfile(UZModuleContext moduleContext) {
        String type = moduleContext.optString("profile");
        int profile;
        // These codes start at 1 ("normal" 1, "sfu" 2, "mcu" 3). The reply status is fixed at true
        // once the engine exists and does not come from the engine call.
        if (type.equals(VIDEO_CONFERENCE_PROFILE_NORMAL)) {
            profile = 1;
        } else if (type.equals(VIDEO_CONFERENCE_PROFILE_SFU)) {
            profile = 2;
        } else if (type.equals(VIDEO_CONFERENCE_PROFILE_MCU)) {
            profile = 3;
        } else {
            sendCallback(moduleContext, 0, true);
            return;
        }
        if (mBMEngine != null) {
            mBMEngine.setVideoConferenceProfile(profile);
            sendCallback(moduleContext, 1, true);
        }
    }

    /**
     * 设置视频布局
     *
     * @param moduleContext 上下文
     */
    public void jsmethod_setVideoLayout(UZModuleContext moduleContext) {
        int value = moduleContext.optInt("value");
        // Only 1 to 6 reach the engine; e.g. 0 or 7 get status false straight away.
        if (value < 1 || value > 6) {
            sendCallback(moduleContext, 0, true);
            return;
        }
        if (mBMEngine != null) {
            int ret = mBMEngine.setVideoLayout(value);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 设置音视频传输的配置
     *
     * @param moduleContext 上下文
     */
    public void jsmethod_setMediaProfile(UZModuleContext moduleContext) {
        String audioType = moduleContext.optString("audioProfile");
        String videoType = moduleContext.optString("videoProfile");
        // -1 marks a string that matched nothing. For example, audio "voiceHighQuality" with an
        // unknown video string gives (2, -1), which still reaches the engine with status true.
        int audioProfile = -1, videoProfile = -1;
        if(audioType.equals(AUDIO_PROFILE_VOICE_STANDARD)){
            audioProfile = 1;
        }else if (audioType.equals(AUDIO_PROFILE_VOICE_HIGH_QUALITY)) {
            audioProfile = 2;
        } else if (audioType.equals(AUDIO_PROFILE_MUSIC_STANDARD)) {
            audioProfile = 3;
        } else if (audioType.equals(AUDIO_PROFILE_MUSIC_HIGH_QUALITY)) {
            audioProfile = 4;
        }
        if(videoType.equals(VIDEO_PROFILE_240P)) {
            videoProfile = 20;
        }else if(videoType.equals(VIDEO_PROFILE_360P)) {
            videoProfile = 30;
        }else if(videoType.equals(VIDEO_PROFILE_480P)){
            videoProfile = 40;
        }
        // Status is false only when neither string matched; one match is enough, and the other -1
        // is passed on unchanged.
        if (audioProfile == -1 && videoProfile == -1) {
            sendCallback(moduleContext, 0, true);
        } else if (mBMEngine != null) {
            mBMEngine.setMediaProfile(audioProfile,videoProfile);
            sendCallback(moduleContext, 1, true);
        }
    }

    /**
     * 加入频道
     *
     * @param moduleContext 上下文
     */
    public void jsmethod_joinChannel(UZModuleContext moduleContext) {
        String channelId = moduleContext.optString("channelId");
        // ownUid is overwritten before the checks, so a rejected call still changes the uid later
        // used by setupLocalVideo; an empty channel or user id gets no reply.
        ownUid = moduleContext.optString("userId");
        if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(ownUid) && mBMEngine != null) {
            int ret = mBMEngine.joinChannel(channelId, ownUid);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 设置额外参数
     *
     * @param moduleContext 上下文
     */
    public void jsmethod_setParameter(UZModuleContext moduleContext) {
        String key = moduleContext.optString("key");
        String value = moduleContext.optString("value");
        // This method never sends a reply, even when the parameters are accepted.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && mBMEngine != null) {
            mBMEngine.setParameter(key, value);
        }
    }

    /**
     * 离开频道
     *
     * @param moduleContext 上下文
     */
    public void jsmethod_leaveChannel(UZModuleContext moduleContext) {
        if (mBMEngine != null) {
            int ret = mBMEngine.leaveChannel();
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 加入频道 userId 设置
     *
     * @param moduleContext
     */
    public void jsmethod_setJoinChannelUserId(UZModuleContext moduleContext) {
        // As in joinChannel, an empty userId still replaces ownUid, but then the engine is not
        // called and no reply is sent.
        ownUid = moduleContext.optString("userId");
        if (!TextUtils.isEmpty(ownUid) && mBMEngine != null) {
            int ret = mBMEngine.setJoinChannelUserId(ownUid);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * sdk get 版本号
     *
     * @param moduleContext
     */
    public void jsmethod_getSdkVersion(UZModuleContext moduleContext) {
        if (mBMEngine != null) {
            // The version comes from a static call, yet it is still gated on the engine, so
            // nothing is sent after dispose.
            int version = BMediaKit.getSdkVersion();
            sendVersionCallback(moduleContext, version, true);
        }
    }

    /************************************************************************************************
     *  =======================================  音频相关函数  ==============================================================
     ***********************************************************************************************/
    /**
     * 增加或减少将被播放出去的远端用户的混合声音的音量。
     *
     * @param moduleContext
     */
    public void jsmethod_adjustPlaybackSignalVolume(UZModuleContext moduleContext) {

        int volume = moduleContext.optInt("volume");
        if (mBMEngine != null) {
            int ret = mBMEngine.adjustPlaybackSignalVolume(volume);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 设置录音信号音量(相当于麦克风采集音量)，此方法将设置前端录制音量。
     *
     * @param moduleContext
     */
    public void jsmethod_adjustRecordingSignalVolume(UZModuleContext moduleContext) {

        int volume = moduleContext.optInt("volume");
        if (mBMEngine != null) {
            int ret = mBMEngine.adjustRecordingSignalVolume(volume);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 允许禁止指定的远程用户音频流的接收。
     *
     * @param moduleContext
     */
    public void jsmethod_muteRemoteAudioStream(UZModuleContext moduleContext) {

        String userId = moduleContext.optString("userId");
        boolean muted = moduleContext.optBoolean("muted");

        if (mBMEngine != null) {
            // Here the user id comes first; the video counterpart below takes muted first.
            int ret = mBMEngine.muteRemoteAudioStream(userId,muted);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 允许禁止本地音频流的发送。
     *
     * @param moduleContext
     */
    public void jsmethod_muteLocalAudioStream(UZModuleContext moduleContext) {

        boolean muted = moduleContext.optBoolean("muted");

        if (mBMEngine != null) {
            int ret = mBMEngine.muteLocalAudioStream(muted);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 切换音频输出到扬声器上。
     *
     * @param moduleContext
     */
    public void jsmethod_setEnableSpeakerphone(UZModuleContext moduleContext) {

        boolean enabled = moduleContext.optBoolean("enabled");

        if (mBMEngine != null) {
            int ret = mBMEngine.setEnableSpeakerphone(enabled);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 允许 SDK 返回音量信息给 App
     *
     * @param moduleContext
     */
    public void jsmethod_enableAudioVolumeIndication(UZModuleContext moduleContext) {

        int interval = moduleContext.optInt("interval");

        if (mBMEngine != null) {
            int ret = mBMEngine.enableAudioVolumeIndication(interval);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 通过错误码获取错误信息描述，当前返回空描述。
     *
     * @param code 错误码
     * @return 错误信息描述
     */
    private static String getErrorDescription(int code) {
        return "";
    }

    /**
     * 将错误码code和错误信息描述封装成JSON对象返回。
     *
     * @param code 错误码
     * @return 错误信息
     */
    private static JSONObject getError(int code) {
        // Builds {"code": code, "description": ...} for a numeric error code.
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("description", getErrorDescription(code));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }

    private static JSONObject convertToJson(Object obj) {
        // A null argument returns null; a JSONObject is returned as the same object; any other
        // type, such as a String, also yields null.
        JSONObject data = obj == null ? null : new JSONObject();
        try {
            if (obj != null) {
                data = obj instanceof JSONObject ? (JSONObject) obj : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    // status 为 true 仅当 ret 等于 1
    private static void sendCallback(UZModuleContext moduleContext, int ret, boolean del) {
        boolean status = ret == 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(jsonObject, del);
    }

    private static void sendVersionCallback(UZModuleContext moduleContext, int version, boolean del){
        JSONObject jsonObject = new JSONObject();
        try {
            // This reply carries a "version" key instead of "status".
            jsonObject.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(jsonObject, del);
    }


    /**
     * Used by initialize: drops every listener and takes remote views off the window, while the
     * local view and the engine field stay as they are.
     */
    private void clean() {
        mEventMap.clear();
        for (SurfaceView remoteSurfaceView : mRemoteSurfaceViewMap.values()) {
            removeViewFromCurWindow(remoteSurfaceView);
        }
        mRemoteSurfaceViewMap.clear();
    }

    public void jsmethod_setupLocalVideo(UZModuleContext moduleContext) {
        if (mBMEngine != null) {
            // Without a localView object the call switches to removing the existing local view.
            JSONObject localRendererView = moduleContext.optJSONObject("localView");
            if (localRendererView != null) {
                //创建本地视图
                String fixedOn = localRendererView.optString("fixedOn");
                // fixedOn and fixed are passed straight to insertViewToCurWindow, with fixed
                // defaulting to true when absent.
                boolean fixed = localRendererView.optBoolean("fixed", true);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Each call with localView replaces the earlier view on the window with a new one.
                if (localSurfaceView != null) {
                    removeViewFromCurWindow(localSurfaceView);
                }
                localSurfaceView = mBMEngine.createRenderView();
                // A media-overlay Z order and a translucent pixel format let this surface draw
                // above other surface views and show through where it is transparent.
                localSurfaceView.setZOrderMediaOverlay(true);
                localSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                insertViewToCurWindow(localSurfaceView, rlp, fixedOn, fixed);

                // The canvas is tied to ownUid, so the user id should be set before the local view
                // is set up.
                int ret = mBMEngine.setupLocalVideo(new BMVideoCanvas(localSurfaceView, 1, ownUid));
                sendCallback(moduleContext, ret, true);
            } else {
                //移除已有的SurfaceView
                if (localSurfaceView != null) {
                    removeViewFromCurWindow(localSurfaceView);
                    // A canvas with a null view detaches the local video; when no local view
                    // exists, no reply is sent at all.
                    int ret = mBMEngine.setupLocalVideo(new BMVideoCanvas(null, 1, ownUid));
                    sendCallback(moduleContext, ret, true);
                }

            }
        }


    }

    public void jsmethod_setupRemoteVideo(UZModuleContext moduleContext) {
        if (mBMEngine != null) {
            JSONObject remoteRendererView = moduleContext.optJSONObject("remoteView");
            String userId = moduleContext.optString("userId");
            if (remoteRendererView != null) {
                String fixedOn = remoteRendererView.optString("fixedOn");
                boolean fixed = remoteRendererView.optBoolean("fixed", true);
                // If a view already exists for this user, nothing happens and no reply is sent; to
                // change it, remove it first by calling without remoteView.
                SurfaceView remoteSurfaceView = mRemoteSurfaceViewMap.get(userId);
                if (remoteSurfaceView == null) {
                    remoteSurfaceView = mBMEngine.createRenderView();
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    remoteSurfaceView.setZOrderMediaOverlay(true);
                    remoteSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                    insertViewToCurWindow(remoteSurfaceView, rlp, fixedOn, fixed);
                    int ret = mBMEngine.setupRemoteVideo(new BMVideoCanvas(remoteSurfaceView, 1, userId));
                    mRemoteSurfaceViewMap.put(userId, remoteSurfaceView);
                    sendCallback(moduleContext, ret, true);
                }
            } else {
                // Removal takes the view off the window, detaches it with a null canvas and
                // forgets the user; an unknown user gets no reply.
                SurfaceView remoteSurfaceView = mRemoteSurfaceViewMap.get(userId);
                if (remoteSurfaceView != null) {
                    removeViewFromCurWindow(remoteSurfaceView);
                    int ret = mBMEngine.setupRemoteVideo(new BMVideoCanvas(null, 1, userId));
                    mRemoteSurfaceViewMap.remove(userId);
                    sendCallback(moduleContext, ret, true);
                }
            }
        }
    }

    public void jsmethod_startPreview(UZModuleContext moduleContext) {
        if (mBMEngine != null) {
            int ret = mBMEngine.startPreview();
            sendCallback(moduleContext, ret, true);
        }
    }

    public void jsmethod_stopPreview(UZModuleContext moduleContext) {
        if (mBMEngine != null) {
            int ret = mBMEngine.stopPreview();
            sendCallback(moduleContext, ret, true);
        }
    }

    public void jsmethod_muteLocalVideoStream(UZModuleContext moduleContext) {

        boolean muted = moduleContext.optBoolean("muted");

        if (mBMEngine != null) {
            int ret = mBMEngine.muteLocalVideoStream(muted);
            sendCallback(moduleContext, ret, true);
        }
    }

    public void jsmethod_switchCamera(UZModuleContext moduleContext) {
        if (mBMEngine != null) {
            int ret = mBMEngine.switchCamera();
            sendCallback(moduleContext, ret, true);
        }
    }

    public void jsmethod_setCameraTorchOn(UZModuleContext moduleContext) {

        boolean enabled = moduleContext.optBoolean("enabled");

        if (mBMEngine != null) {
            int ret = mBMEngine.enableCameraTorchOn(enabled);
            sendCallback(moduleContext, ret, true);
        }
    }

    public void jsmethod_muteRemoteVideoStream(UZModuleContext moduleContext) {
        String userId = moduleContext.optString("userId");
        boolean muted = moduleContext.optBoolean("muted");

        if (mBMEngine != null) {
            // The engine takes muted before the user id here, the reverse of the audio call.
            int ret = mBMEngine.muteRemoteVideoStream(muted,userId);
            sendCallback(moduleContext, ret, true);
        }
    }
    public void jsmethod_muteRemoteVideoStream2(UZModuleContext moduleContext) {
        String userId = moduleContext.optString("userId");
        boolean muted = moduleContext.optBoolean("muted");

        if (mBMEngine != null) {
            int ret = mBMEngine.muteRemoteVideoStream2(muted,userId);
            sendCallback(moduleContext, ret, true);
        }
    }

    public void jsmethod_enableBeautify(UZModuleContext moduleContext) {
        boolean enabled = moduleContext.optBoolean("enabled");
        if(mBMEngine != null) {
            int ret = mBMEngine.enableBeautify(enabled);
            sendCallback(moduleContext, ret, true);
        }
    }
    public void jsmethod_setBeautifyLevel(UZModuleContext moduleContext) {
        double level = moduleContext.optDouble("level");
        if(mBMEngine != null) {
            // The JSON double is narrowed to float for the engine.
            int ret = mBMEngine.setBeautifyLevel((float) level);
            sendCallback(moduleContext, ret, true);
        }
    }

    /**
     * 添加事件回调监听
     *
     * @param moduleContext
     */
    public void jsmethod_addEventListener(UZModuleContext moduleContext) {

        String name = moduleContext.optString("name");
        if (!TextUtils.isEmpty(name)) {
            // Adding the same name twice keeps both contexts, so each of them is answered on every
            // matching event.
            List<UZModuleContext> contextList = mEventMap.get(name);
            if (contextList == null) {
                contextList = new ArrayList<UZModuleContext>();
                mEventMap.put(name, contextList);
            }
            contextList.add(moduleContext);
        }
    }

    /**
     * 移除事件回调监听
     *
     * @param moduleContext
     */
    public void jsmethod_removeEventListener(UZModuleContext moduleContext) {

        String name = moduleContext.optString("name");
        if (!TextUtils.isEmpty(name)) {
            // Removes every context registered under this name at once, not just the calling one.
            mEventMap.remove(name);
        }
    }

    /**
     * 移除所有 SDK 事件的监听
     *
     * @param moduleContext
     */
    public void jsmethod_removeAllEventListeners(UZModuleContext moduleContext) {
        // Only listeners are dropped; views and the engine stay in place.
        mEventMap.clear();
    }

    private void disposeMapleRTC() {
        if (mBMEngine != null) {
            mBMEngine.leaveChannel();
            // With the engine null, every guarded method stays silent until initialize creates a
            // new one.
            mBMEngine = null;
        }

        if (localSurfaceView != null) {
            removeViewFromCurWindow(localSurfaceView);
            localSurfaceView = null;
        }

        // Each remote view is taken off the window before the map is cleared in one step.
        Iterator<Map.Entry<String, SurfaceView>> iterator = mRemoteSurfaceViewMap.entrySet().iterator();

        Map.Entry<String, SurfaceView> entry;

        while (iterator.hasNext()) {
            entry = iterator.next();
            SurfaceView remoteSurfaceView = entry.getValue();
            if (remoteSurfaceView != null) {
                removeViewFromCurWindow(remoteSurfaceView);
            }
        }
        mRemoteSurfaceViewMap.clear();
    }

    private void dispatchEvent(String eventName, JSONObject data) {
        List<UZModuleContext> list = mEventMap.get(eventName);
        if (list != null) {
            for (UZModuleContext context : list) {
                // The last argument is false here, where one-shot replies pass true, so each
                // stored context can be answered again on later events.
                context.success(data, false);
            }
        }
    }

}
