/*
 * Drives mapleRTC by reflection, the way the host does, on a page whose config may or may not hold
 * an appId. The tests assert on what reaches each call's callback and on the views in the page
 * window. Answers are kept as the strings of a list, so an empty list means the callback was not
 * called. A listener's list keeps filling during later calls, which lets a test read it after the
 * events. The tests also pin when the engine exists: it is made from the feature config or by
 * initialize, and it is gone after the page closes, so calls then give no reply.
 */
package com.evvilio.rtc.apicloud.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class mapleRTCTest {
    /**
     * These are the list forms of a single status answer. NONE is the list of a call whose
     * callback was not called.
     */
    private static final String TRUE = "[{\"status\":true}]";
    private static final String FALSE = "[{\"status\":false}]";
    private static final String NONE = "[]";

    /**
     * Every page in a test puts its views into this one window, so its child count is the number
     * of module views shown.
     */
    private final RelativeLayout window = new RelativeLayout(RuntimeEnvironment.getApplication());
    private UZWebView page;
    private mapleRTC module;

    /** A page whose config gives mapleRTC the appId, or none when appId is null, with the module on it. */
    private void open(String appId) {
        String param = appId == null ? "" : "<param name=\"appId\" value=\"" + appId + "\"/>";
        page = new UZWebView(RuntimeEnvironment.getApplication(), window,
                "<widget><feature name=\"mapleRTC\">" + param + "</feature></widget>");
        // A second open in one test makes a new page and module on the same window, and the later
        // calls go to the new module only.
        module = new mapleRTC(page);
    }

    /** One JS call as the host makes it; the list gathers what reaches its callback, events marked. */
    private List<String> call(String method, String params) throws Exception {
        List<String> answers = new ArrayList<String>();
        mapleRTC.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module,
                new UZModuleContext(new JSONObject(params), (ret, del) -> answers.add((del ? "" : "event ") + ret)));
        return answers;
    }

    private String ask(String method, String params) throws Exception {
        return call(method, params).toString();
    }

    @Test
    public void startMakesTheEngineFromTheFeatureConfig() throws Exception {
        open("a1");
        assertEquals("[{\"version\":1}]", ask("getSdkVersion", "{}"));
        // Without the appId param, the feature lookup finds nothing and no engine is made.
        // getSdkVersion is then expected to give no reply at all.
        open(null);
        assertEquals(NONE, ask("getSdkVersion", "{}"));
    }

    @Test
    public void initializeMakesANewEngineAndDropsTheListeners() throws Exception {
        open(null);
        List<String> joins = call("addEventListener", "{\"name\":\"joinChannelSuccessListener\"}");
        // initialize gives an engine to a page that had none, and the joinChannel after it answers
        // true. Yet the listener added before initialize is expected to hear nothing, so
        // initialize clears the earlier listeners.
        call("initialize", "{\"appId\":\"a2\"}");
        assertEquals(TRUE, ask("joinChannel", "{\"channelId\":\"r1\",\"userId\":\"u1\"}"));
        assertEquals(NONE, joins.toString());
    }

    @Test
    public void initializeAgainLeavesTheChannelAndTakesTheRemoteViewsOff() throws Exception {
        open("a1");
        List<String> leaves = call("addEventListener", "{\"name\":\"leaveChannelListener\"}");
        call("joinChannel", "{\"channelId\":\"r1\",\"userId\":\"u1\"}");
        call("setupRemoteVideo", "{\"userId\":\"u2\",\"remoteView\":{\"fixedOn\":\"main\"}}");
        // Initializing again while in a channel is expected to leave the channel first, so the
        // leave listener gets reason 0. It is also expected to take the remote view off the
        // window.
        call("initialize", "{\"appId\":\"a2\"}");
        assertEquals("[event {\"reason\":0}]", leaves.toString());
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void profilesAndLayout() throws Exception {
        open("a1");
        assertEquals(TRUE, ask("setChannelProfile", "{\"profile\":\"liveLook\"}"));
        assertEquals(TRUE, ask("setVideoConferenceProfile", "{\"profile\":\"mcu\"}"));
        // Layout 6 is accepted here, while 0 and 7 are refused in the next test.
        assertEquals(TRUE, ask("setVideoLayout", "{\"value\":6}"));
        assertEquals(TRUE, ask("setMediaProfile", "{\"audioProfile\":\"voiceHighQuality\",\"videoProfile\":\"240P\"}"));
        // one known profile of the two is enough
        assertEquals(TRUE, ask("setMediaProfile", "{\"audioProfile\":\"voiceStandard\",\"videoProfile\":\"720P\"}"));
    }

    @Test
    public void unknownProfilesAnswerFalseWithoutTheEngine() throws Exception {
        // A page without an engine still gets false for values it does not know, so the values are
        // checked before the engine is.
        open(null);
        assertEquals(FALSE, ask("setChannelProfile", "{\"profile\":\"stereo\"}"));
        assertEquals(FALSE, ask("setVideoConferenceProfile", "{\"profile\":\"p2p\"}"));
        assertEquals(FALSE, ask("setVideoLayout", "{\"value\":0}"));
        assertEquals(FALSE, ask("setVideoLayout", "{\"value\":7}"));
        // Since mono with 720P answers false, 720P alone is not enough. So in the accepted pair in
        // the previous test, voiceStandard is the known one.
        assertEquals(FALSE, ask("setMediaProfile", "{\"audioProfile\":\"mono\",\"videoProfile\":\"720P\"}"));
        // a known profile needs the engine, which this page has not got
        assertEquals(NONE, ask("setChannelProfile", "{\"profile\":\"voiceOnly\"}"));
    }

    @Test
    public void channel() throws Exception {
        open("a1");
        assertEquals(TRUE, ask("setJoinChannelUserId", "{\"userId\":\"u1\"}"));
        assertEquals(TRUE, ask("joinChannel", "{\"channelId\":\"r1\",\"userId\":\"u1\"}"));
        // setParameter is expected to give no reply, even with an engine and a joined channel.
        assertEquals(NONE, ask("setParameter", "{\"key\":\"bitrate\",\"value\":\"800\"}"));
        assertEquals(TRUE, ask("leaveChannel", "{}"));
        // Leaving the channel keeps the engine, which still answers.
        assertEquals("[{\"version\":1}]", ask("getSdkVersion", "{}"));
    }

    @Test
    public void joinChannelWithoutUserIdGivesNoReply() throws Exception {
        open("a1");
        // An empty userId and a missing channelId each give no reply rather than false.
        assertEquals(NONE, ask("joinChannel", "{\"channelId\":\"r1\",\"userId\":\"\"}"));
        assertEquals(NONE, ask("joinChannel", "{\"userId\":\"u1\"}"));
    }

    @Test
    public void audioControls() throws Exception {
        open("a1");
        assertEquals(TRUE, ask("adjustPlaybackSignalVolume", "{\"volume\":80}"));
        assertEquals(TRUE, ask("adjustRecordingSignalVolume", "{\"volume\":90}"));
        assertEquals(TRUE, ask("muteRemoteAudioStream", "{\"userId\":\"u2\",\"muted\":true}"));
        assertEquals(TRUE, ask("muteLocalAudioStream", "{\"muted\":true}"));
        assertEquals(TRUE, ask("setEnableSpeakerphone", "{\"enabled\":true}"));
        assertEquals(TRUE, ask("enableAudioVolumeIndication", "{\"interval\":500}"));
    }

    @Test
    public void localVideo() throws Exception {
        open("a1");
        assertEquals(TRUE, ask("setupLocalVideo", "{\"localView\":{\"fixedOn\":\"main\",\"fixed\":true}}"));
        assertEquals(1, window.getChildCount());
        assertTrue(window.getChildAt(0) instanceof SurfaceView);
        // a second view takes the place of the first
        assertEquals(TRUE, ask("setupLocalVideo", "{\"localView\":{\"fixedOn\":\"main\"}}"));
        assertEquals(1, window.getChildCount());
        for (String method : new String[]{"startPreview", "stopPreview", "switchCamera"}) {
            // The method name is the assertion message, so a failure names the call in the loop.
            assertEquals(method, TRUE, ask(method, "{}"));
        }
        assertEquals(TRUE, ask("muteLocalVideoStream", "{\"muted\":true}"));
        assertEquals(TRUE, ask("setCameraTorchOn", "{\"enabled\":true}"));
        assertEquals(TRUE, ask("enableBeautify", "{\"enabled\":true}"));
        assertEquals(TRUE, ask("setBeautifyLevel", "{\"level\":0.5}"));
        // A call without localView is expected to answer true and take the local view off the
        // window.
        assertEquals(TRUE, ask("setupLocalVideo", "{}"));
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void remoteVideoKeepsOneViewPerUser() throws Exception {
        open("a1");
        String view = "{\"userId\":\"u2\",\"remoteView\":{\"fixedOn\":\"main\"}}";
        assertEquals(TRUE, ask("setupRemoteVideo", view));
        // Setting up the same user again is expected to give no reply and to add no second view.
        assertEquals(NONE, ask("setupRemoteVideo", view));
        assertEquals(1, window.getChildCount());
        assertEquals(TRUE, ask("muteRemoteVideoStream", "{\"userId\":\"u2\",\"muted\":true}"));
        assertEquals(TRUE, ask("muteRemoteVideoStream2", "{\"userId\":\"u2\",\"muted\":true}"));
        // Without remoteView, that user's view comes off the window.
        assertEquals(TRUE, ask("setupRemoteVideo", "{\"userId\":\"u2\"}"));
        assertEquals(0, window.getChildCount());
    }

    @Test
    public void eventsReachTheListenersOfTheirName() throws Exception {
        open("a1");
        List<String> joins = call("addEventListener", "{\"name\":\"joinChannelSuccessListener\"}");
        List<String> leaves = call("addEventListener", "{\"name\":\"leaveChannelListener\"}");
        call("joinChannel", "{\"channelId\":\"r1\",\"userId\":\"u1\"}");
        call("leaveChannel", "{}");
        // The join event carries the channel and user that the join was made with. The leave event
        // carries reason 0.
        assertEquals("[event {\"channelId\":\"r1\",\"uid\":\"u1\"}]", joins.toString());
        assertEquals("[event {\"reason\":0}]", leaves.toString());

        call("removeEventListener", "{\"name\":\"joinChannelSuccessListener\"}");
        call("joinChannel", "{\"channelId\":\"r2\",\"userId\":\"u1\"}");
        call("leaveChannel", "{}");
        // After removeEventListener, only the named listener stops: joins stays at 1 while leaves
        // gets the second leave.
        assertEquals(1, joins.size());
        assertEquals(2, leaves.size());

        call("removeAllEventListeners", "{}");
        call("joinChannel", "{\"channelId\":\"r3\",\"userId\":\"u1\"}");
        call("leaveChannel", "{}");
        // removeAllEventListeners stops the remaining listener too, so the third leave reaches no
        // list.
        assertEquals(2, leaves.size());
    }

    @Test
    public void pageCloseLeavesTheChannelAndTakesTheViewsOff() throws Exception {
        open("a1");
        List<String> leaves = call("addEventListener", "{\"name\":\"leaveChannelListener\"}");
        call("joinChannel", "{\"channelId\":\"r1\",\"userId\":\"u1\"}");
        call("setupLocalVideo", "{\"localView\":{\"fixedOn\":\"main\"}}");
        call("setupRemoteVideo", "{\"userId\":\"u2\",\"remoteView\":{\"fixedOn\":\"main\"}}");
        assertEquals(2, window.getChildCount());
        // Closing the page runs the module's clean-up. It is expected to leave the channel, take
        // both views off and drop the engine, so later calls give no reply.
        page.close();
        assertEquals("[event {\"reason\":0}]", leaves.toString());
        assertEquals(0, window.getChildCount());
        assertEquals(NONE, ask("getSdkVersion", "{}"));
        assertEquals(NONE, ask("setupLocalVideo", "{\"localView\":{\"fixedOn\":\"main\"}}"));
    }
}
