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
 * (PushCloudDetailActivity titled 终端, on the mobile admin host with his ticket).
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
