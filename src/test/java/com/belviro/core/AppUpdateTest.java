package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.belviro.host.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Job "app update" (shared/parts/core.md): the login screen asks the download host's version XML
 * (VersionUpdateHelper); when it names a newer version than the installed one (1.0.0), the upgrade
 * dialog shows the version's description.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void newerVersionShowsUpgradeDialog() {
        CoreFlow.json("/__test/core/appVersion?version=9.9.0&description="
                + URLEncoder.encode("修复了若干问题", StandardCharsets.UTF_8));
        driver.launchPastGuide();
        driver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
        assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());
    }

    /** The stand-in serves every test class of a run: back to the seed's version (that of the app). */
    @After
    public void sameVersionAgain() {
        CoreFlow.json("/__test/core/appVersion?version=1.0.0&description=stand-in%20build");
    }
}
