package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belviro.host.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * Job "app update" (shared/parts/core.md): the login screen asks the download host's version XML
 * (VersionUpdateHelper); when it names a newer version than the installed one (1.0.0), the upgrade
 * dialog shows the version's description; confirmed (and, on the mobile network, confirmed again), the
 * package of that version downloads (H/apk/download.do) and goes to the system's installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        CoreFlow.json("/__test/core/appVersion?version=9.9.0&description="
                + URLEncoder.encode("修复了若干问题", StandardCharsets.UTF_8));
        driver.launchPastGuide();
        driver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
        assertEquals("修复了若干问题", shadowOf(dialog).getMessage().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        driver.settle();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");   // the mobile-network question
        Intent[] install = new Intent[1];
        driver.waitUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()), 30000);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "hongmeng/update/9.9.0.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("9.9.0", new String(zip.getInputStream(zip.getEntry("version")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private void tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            driver.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The stand-in serves every test class of a run: back to the seed's version (that of the app). */
    @After
    public void sameVersionAgain() {
        CoreFlow.json("/__test/core/appVersion?version=1.0.0&description=stand-in%20build");
    }
}
