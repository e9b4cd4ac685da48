/*
 * Plays a script of JS calls against one mapleRTC module on one page and prints what comes back.
 * Every answer and event arrives through the context callback, and the page window's view count is
 * printed whenever a call changes it. The steps run in order: the delegate is created, then the
 * page and module, then each call in file order. Finally the page closes, which runs the module's
 * clean-up, and an activity finish goes to the delegate.
 */
package com.evvilio.rtc.apicloud.video;

import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import com.dorrobex.moduleDemo.EasDelegate;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does the host engine's part: starts the app delegate, makes a page from example/config.xml with
 * mapleRTC on it, turns each line of the calls file into a jsmethod_ call, closes the page and
 * finishes an activity. Run: mvn -q test -Dtest=ModuleHostExample -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHostExample {
    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, such as the IM client's steps, to standard output, so it
        // interleaves with the printed answers.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        AppInfo appInfo = new AppInfo();
        EasDelegate delegate = new EasDelegate();
        delegate.onApplicationCreate(app, appInfo);

        String config = new String(Files.readAllBytes(Paths.get("example/config.xml")), StandardCharsets.UTF_8);
        RelativeLayout window = new RelativeLayout(app);
        // The page keeps a list of clean-ups. The module made on it next adds its own, and
        // page.close() runs them.
        UZWebView page = new UZWebView(app, window, config);
        mapleRTC module = new mapleRTC(page);

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // The method name runs up to the first space, and the rest is the JSON parameters. For
            // example, 'joinChannel {"channelId":"r1","userId":"u1"}' gives joinChannel with that
            // object, and a bare 'getSdkVersion' gives an empty object. Text that is not valid
            // JSON throws and ends the run.
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            JSONObject params = new JSONObject(space < 0 ? "{}" : line.substring(space + 1));
            Method method;
            try {
                // getMethod finds only public methods that take exactly one UZModuleContext. A
                // misspelt name prints a note, and the script goes on.
                method = mapleRTC.class.getMethod("jsmethod_" + name, UZModuleContext.class);
            } catch (NoSuchMethodException e) {
                System.out.println(name + ": mapleRTC has no such method");
                continue;
            }
            // A listener's context is named after the event that it takes.
            String label = name.equals("addEventListener") ? params.optString("name") : name;
            // The child count taken before the call lets the loop report a change in views after
            // it.
            int views = window.getChildCount();
            method.invoke(module, new UZModuleContext(params,
                    (ret, del) -> System.out.println(label + (del ? " answers " : " event ") + ret)));
            if (window.getChildCount() != views) {
                System.out.println("views on the page: " + window.getChildCount());
            }
        }

        // Closing the page runs every clean-up registered on it, the module's among them. The next
        // line shows the views left in the window.
        page.close();
        System.out.println("page closed; views on the page: " + window.getChildCount());
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        delegate.onActivityFinish(activity, appInfo);
    }
}
