/*
 * Drives one Robolectric run through the app's screens with an AppDriver, going from the circle
 * feed to the create form and then to the screen after it, and finally reads the server's stored
 * circles. Each screen is taken from the one before it, through settle or waitForNextScreen, so
 * the steps must run in this order. The cover is a real PNG written to the app cache, so the
 * picker result points at a file that exists. The form's readiness is polled rather than asserted,
 * because it changes only after the picked cover and the typed text.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.belviro.android.bigbusinesscircle.view.CreateBusiCircleActivity;
import com.belviro.android.bigbusinesscircle.view.CreateBusiCircleTreeActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "create a business circle" (shared/parts/circles.md): storeowner (a terminal user, chciStatus 1) taps
 * 创建商圈 in the hub, picks a cover (uploaded to fc/upload/pic.do), names the circle, goes on to the
 * up/down-stream screen (下一步, disabled until the form is filled) and finishes: the server keeps the circle (bc/circle/create.do).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateBusinessCircleTest {

    @Test
    public void terminalUserCreatesACircle() throws Exception {
        // Granted before any screen opens, so permission checks in the screens reached later pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        // The hub opened by this tap is picked up by the settle on the next line.
        driver.tap(CircleNav.openCircleFeed(driver, "storeowner").findViewById(R.id.circle_bc));
        Activity hub = driver.settle();
        // Selects tab index 0, the tab holding the create button that is tapped next.
        CircleNav.tapSlidingTab(driver, hub, R.id.tabLayout, 0);
        driver.tap(hub.findViewById(R.id.tv_create_circle));
        Activity create = driver.waitForNextScreen(15000);
        assertEquals(CreateBusiCircleActivity.class, create.getClass());
        // Checked before any input, so it shows the button starts disabled.
        assertFalse("下一步 enabled on an empty form", create.findViewById(R.id.tv_next).isEnabled());

        // A 64x48 ARGB bitmap compressed to PNG at quality 100. The try-with-resources closes the
        // stream before the picker result refers to the file.
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap(create.findViewById(R.id.iv_circle_cover));
        // Peek leaves the started intent in the queue; its intent is what receiveResult uses to
        // route the result back to the form.
        ShadowActivity.IntentForResult pick = shadowOf(create).peekNextStartedActivityForResult();
        // The picked path goes in as a one-element ArrayList under "extra_result_selection_path".
        Intent picked = new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(cover.getPath())));
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        ((EditText) create.findViewById(R.id.et_circle_name)).setText("海淀农品圈");
        ((EditText) create.findViewById(R.id.et_circle_desc)).setText("种植户与门店");
        // Both conditions are polled together because either may settle after the other; up to
        // 20000 is allowed.
        driver.waitUntil(() -> create.findViewById(R.id.iv_camera).getVisibility() != View.VISIBLE
                && create.findViewById(R.id.tv_next).isEnabled(), 20000);

        driver.tap(create.findViewById(R.id.tv_next));
        Activity tree = driver.settle();
        assertEquals(CreateBusiCircleTreeActivity.class, tree.getClass());
        driver.tap(tree.findViewById(R.id.tv_right_round));
        // The name is awaited first, then the state is read again to check the owner's username
        // and an uploaded "/fc/file/" path. These are checked against the whole bcCircles text,
        // and that text is the failure message.
        driver.waitUntil(() -> CircleNav.serverState("bcCircles").contains("海淀农品圈"), 20000);
        String rows = CircleNav.serverState("bcCircles");
        assertEquals(rows, true, rows.contains("storeowner") && rows.contains("/fc/file/"));
    }
}
