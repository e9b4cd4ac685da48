/*
 * Stand-in for the RTC engine SDK's event handler, not the real SDK: the callbacks that the engine
 * makes to the app.
 */
package com.evvilio.rtc;

import java.util.List;

public interface IBMediaEventHandler {
    void onJoinChannelSuccess(String channel, String uid);

    void onJoinChannelFailed(int reason);

    void onConnectionLost();

    void onLeaveChannel(int reason);

    void onForceKickOutChannel(int reason);

    void onFirstRemoteVideoFrameSizeChanged(String uid, int width, int height);

    void onAudioVolumeIndication(String volumeData, int totalVolume);

    void onUserJoinedNotice(List<String> uidList);

    void onUserOfflineNotice(List<String> uidList);

    void onWarning(int warn);

    void onError(int err);
}
