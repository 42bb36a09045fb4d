/*
 * Starts the app against a fresh server and taps the banner loaded into the home content. It
 * checks that the started WebviewActivity's WebView was given the server's /about url. It then
 * opens the about screen's agreement and checks that its url is built from the server_base_url
 * string. The page helper fetches the same paths straight from the server and checks that each one
 * holds the expected title.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.MitaoServer;

/**
 * The in-app web page, opened from a banner of the home lists with the banner's url and from the
 * about screen's agreement, both pages the server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private MitaoServer server;

    /**
     * The server is made inside the test, and this step stops it after the test, whether the test
     * passes or fails.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aBannerAndTheAboutScreensAgreementOpenPagesTheServerServes() throws Exception {
        server = FreshProcess.serve();
        MainActivity main = AppHost.start().get();
        View home = main.findViewById(R.id.main_content);
        // The banner arrives from the server after start, so the test waits until its view is
        // shown before tapping it.
        AppHost.until("the banner from the server", () -> AppHost.shown(home, R.id.banner_item_look) != null);
        AppHost.shown(home, R.id.banner_item_look).performClick();
        WebviewActivity page = AppHost.next(WebviewActivity.class).get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // getLastLoadedUrl reports the url the WebView was asked to load, so the page itself is
        // fetched separately below.
        assertEquals(server.baseUrl() + "/about", shadowOf(web).getLastLoadedUrl());
        assertTrue(page("/about").contains("<title>新人主播</title>"));

        // The about screen's agreement: the server setting's default address, whose page the server serves.
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.about_agreement).performClick();
        WebView agreement = (WebView) AppHost.next(WebviewActivity.class).get().findViewById(R.id.webView);
        // Unlike the banner's url, this one is built from the app's server_base_url resource, not
        // from server.baseUrl().
        assertEquals(main.getString(R.string.server_base_url) + "/agreement.html", shadowOf(agreement).getLastLoadedUrl());
        assertTrue(page("/agreement.html").contains("<title>用户协议</title>"));
    }

    /** The page at the path of the test's server. */
    private String page(String path) throws Exception {
        // The whole response is read and decoded as UTF-8, so the Chinese titles compare
        // correctly.
        return new String(MitaoServer.readAll(new URL(server.baseUrl() + path).openStream()), StandardCharsets.UTF_8);
    }
}
