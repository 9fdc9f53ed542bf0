/*
 * Drives an unbound collection agent through identity binding from the personal page. Tapping
 * iv_hongli must start IdentityActivity, whose empty form is checked and screenshotted. The test
 * then types the name and ID number and picks the album entry from the photo pop-up. It answers
 * the resulting ACTION_PICK with a freshly written PNG, then submits and confirms. Finally it
 * polls NewsFlow.state("agentBinds") for the bind record and expects StockRightSuccessActivity on
 * top. Each wait is bounded by the limit passed to waitUntil, so a missing reply fails the test
 * instead of blocking it.
 */
package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belviro.android.news.activity.IdentityActivity;
import com.belviro.android.news.activity.MyCenterNewActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job "bind identity" (shared/parts/news.md): an unbound collection agent taps the dividend icon on the
 * personal page and gets the identity form; name, ID number and an ID photo from the album (the
 * system picker answers with a picture file) are uploaded and bound on the stand-in. The form shows
 * its 取消/提交 words and the photo's add picture (screenshot target/screens/identity.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindIdentityTest {

    @Test
    public void identityIsBound() throws Exception {
        AppDriver driver = new AppDriver();
        // The "collector" account must start without a bind, or the dividend icon would not lead
        // to the identity form.
        MyCenterNewActivity page = NewsFlow.personalPage(driver, "collector");   // a collection agent not yet bound
        driver.tap(page.findViewById(R.id.iv_hongli));
        // peekNextStartedActivity only looks at Robolectric's queue of started intents without
        // taking one off it, so the poll ends as soon as the tap has started something.
        driver.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Activity form = driver.settle();
        // Guards the rest of the test: every later findViewById assumes the identity layout.
        assertEquals(IdentityActivity.class, form.getClass());
        assertEquals("取消", ((Button) form.findViewById(R.id.bt_cancel_identity)).getText().toString());
        assertEquals("提交", ((Button) form.findViewById(R.id.bt_submit_identity)).getText().toString());
        assertNotNull(((ImageView) form.findViewById(R.id.iv_card_identity)).getDrawable());
        assertFalse(form.findViewById(R.id.img_delete).isShown());   // no photo yet, nothing to delete
        driver.screenshot(new File("target/screens/identity.png"));

        ((EditText) form.findViewById(R.id.et_name_identity)).setText("测试一号");
        ((EditText) form.findViewById(R.id.et_card_identity)).setText("11010119900307123X");
        driver.tap(form.findViewById(R.id.iv_card_identity));
        // The photo tap opens a PopupWindow rather than a dialog, so the choices come from
        // Robolectric's latest popup, and only their child order selects the album entry.
        ViewGroup choices = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        driver.tap(choices.getChildAt(1));   // 从相册选择
        // getNextStartedActivityForResult takes the pick request off the queue; its intent is
        // handed back to receiveResult so the answer reaches the form as the reply to that
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id_card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 320x200 PNG is written so the picked file can actually be decoded; PNG is
            // lossless, so the quality value of 100 has no effect.
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // rl_image turning visible is the test's sign that the picked photo was taken into the
        // form.
        driver.waitUntil(() -> form.findViewById(R.id.rl_image).getVisibility() == android.view.View.VISIBLE, 10000);

        // The submit button is scrolled into view first so the tap lands on a shown view.
        driver.scrollTo(form.findViewById(R.id.bt_submit_identity));
        driver.tap(form.findViewById(R.id.bt_submit_identity));
        driver.settle();
        // Submitting raises an androidx AlertDialog; its positive button confirms the bind.
        driver.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        driver.waitUntil(() -> NewsFlow.state("agentBinds").contains("11010119900307123X"), 10000);
        String stored = NewsFlow.state("agentBinds");
        // The stored text doubles as the failure message. The checks are the user name, the typed
        // name, and a /news_file/ path that shows the photo was uploaded.
        assertTrue(stored, stored.contains("\"userName\":\"collector\"") && stored.contains("测试一号")
                && stored.contains("/news_file/"));
        assertEquals(com.belviro.android.hmt.activity.StockRightSuccessActivity.class, driver.settle().getClass());
    }
}
