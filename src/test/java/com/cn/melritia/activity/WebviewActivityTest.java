package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.RobolectricTestRunner;

import server.MitaoServer;

/**
 * The in-app web page, opened from a banner of the home lists with the banner's url.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private MitaoServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aBannerOpensItsUrlInTheWebPage() throws Exception {
        server = FreshProcess.serve();
        MainActivity main = AppHost.start().get();
        View home = main.findViewById(R.id.main_content);
        AppHost.until("the banner from the server", () -> AppHost.shown(home, R.id.banner_item_look) != null);
        AppHost.shown(home, R.id.banner_item_look).performClick();
        WebviewActivity page = AppHost.next(WebviewActivity.class).get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/about", shadowOf(web).getLastLoadedUrl());
    }
}
