/*
 * Checks that EasDelegate drives the IM client through the host's life calls. Creating the app
 * starts the client, finishing an activity releases it, and creating the app again starts it anew,
 * as read back from the client's log.
 */
package com.dorrobex.moduleDemo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasDelegateTest {
    private static List<String> imClientSteps() {
        List<String> steps = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMClientManager")) {
            // Keeps only the first word of each message, so the client's logs read started,
            // released or already. An "already" in the result would mean the finish did not
            // release the client.
            steps.add(item.msg.split(" ")[0]);
        }
        return steps;
    }

    @Test
    public void appCreateStartsTheImClientAndActivityFinishReleasesIt() {
        AppInfo appInfo = new AppInfo();
        EasDelegate delegate = new EasDelegate();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        delegate.onApplicationCreate(RuntimeEnvironment.getApplication(), appInfo);
        delegate.onActivityFinish(activity, appInfo);
        delegate.onApplicationCreate(RuntimeEnvironment.getApplication(), appInfo);
        assertEquals("[started, released, started]", imClientSteps().toString());
    }
}
