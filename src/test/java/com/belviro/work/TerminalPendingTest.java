package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Job "terminal status router" (shared/parts/work.md), status 3: sitepending, outside any OA team, takes the
 * cloud-terminal offer; /app/chciStatus.vhtm answers 3 and ChciStatusPresenter opens the terminal's admin page
 * (PushCloudDetailActivity titled 终端, on the mobile admin host with his ticket, through the sign-on jump).
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalPendingTest {

    @Test
    public void statusThreeOpensTerminalAdminPage() throws Exception {
        AppDriver driver = new AppDriver();
        Activity page = WorkNav.terminalOffer(driver, "sitepending", "whetherOaNet");
        assertEquals(PushCloudDetailActivity.class, page.getClass());
        assertEquals("终端", page.getIntent().getStringExtra("title"));
        String loaded = Shadows.shadowOf((android.webkit.WebView) findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(loaded, loaded != null && loaded.contains("SSOID="));
        // the page as the WebView gets it: the sign-on jump (LOGIN_HOST2/jump.do) forwards to the admin home with his ticket
        String jump = read(loaded);
        java.util.regex.Matcher to = java.util.regex.Pattern.compile("url=([^\"]+)\"").matcher(jump);
        assertTrue(jump, loaded.startsWith("http://sso.hubmedia.example/jump.do?") && to.find());
        String forward = to.group(1).replace("&amp;", "&");
        assertTrue(forward, forward.startsWith("http://m.admin.farmportal.example/main/index.vhtm?") && forward.contains("SSOID="));
        String home = read(forward);
        assertTrue(home, home.contains("终端待推送用户") && home.contains("尚未创建网站"));
    }

    private static String read(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static android.view.View findWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
