/*
 * Stand-in for the APICloud host engine's module base class (module SDK), not the real SDK: feature
 * config, the page window and the clean-up that the host calls when the page closes.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.util.Xml;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
        webView.addCleaner(this::onClean);
    }

    /** The value of {@code <feature name="feature"><param name="key" value="..."/></feature>}, or null. */
    protected String getFeatureValue(String feature, String key) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(webView.getConfig()));
            String current = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(parser.getName())) {
                    current = parser.getAttributeValue(null, "name");
                } else if ("param".equals(parser.getName()) && feature.equals(current)
                        && key.equals(parser.getAttributeValue(null, "name"))) {
                    return parser.getAttributeValue(null, "value");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** fixedOn names a frame of the page; this page has one window, which takes the view. */
    protected void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        webView.getWindow().addView(view, params);
    }

    protected void removeViewFromCurWindow(View view) {
        webView.getWindow().removeView(view);
    }

    /** The host calls this when the page that the module was made on closes. */
    protected void onClean() {
    }
}
