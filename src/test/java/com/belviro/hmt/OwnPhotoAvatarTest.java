/*
 * Changes testuser1's head picture from a gallery photo: the test opens the account screen, taps
 * the head picture and picks the gallery entry in the popup. It then writes a 320×240 PNG to the
 * cache directory and answers the picker's pending request with that file's path. After the crop
 * screen confirms and back returns to ChangeHeadPic, the save button must close the screen with
 * the 修改成功 toast. The test then polls the server's users rows until the stored head picture has
 * the expected prefix and compares it with the app's in-memory user.
 */
package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belviro.android.hmt.activity.ChangeHeadPic;
import com.belviro.android.news.activity.CutPictureActivity;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Job "own profile", a head picture from the user's own photo (shared/parts/hmt.md): account screen → 头像
 * (ChangeHeadPic) → the picture → 相册; the system picker answers with a photo, the crop screen (CutPictureActivity)
 * confirms its square, 确定 uploads it to LOGIN/customHeadPic.do and saves the returned address as the head picture
 * (userAction.update); the screen closes with 修改成功.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnPhotoAvatarTest {

    @Test
    public void ownPhotoBecomesHeadPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HmtDriver d = new HmtDriver();
        d.app.tap(HmtChat.openAccount(d).findViewById(R.id.rl_headpic));
        Activity change = d.app.waitForNextScreen(10000);
        assertEquals(ChangeHeadPic.class, change.getClass());

        d.app.tap(change.findViewById(R.id.head_pic));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.localGallery));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 320×240 picture is not square, so the crop screen gets a photo it has to cut down.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // peek leaves the request queued; null means tapping the gallery entry started no activity
        // for a result.
        ShadowActivity.IntentForResult picker = shadowOf(change).peekNextStartedActivityForResult();
        if (picker == null) throw new AssertionError("no picker was opened");
        shadowOf(change).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(List.of(photo.getPath()))));
        Activity crop = d.app.settle();
        assertEquals(CutPictureActivity.class, crop.getClass());
        d.app.tap(crop.findViewById(R.id.tv_crop_confirm));
        // back() returns the activity that is current afterwards, which must be ChangeHeadPic
        // again.
        assertEquals(change, d.app.back());   // the crop's square reaches the head picture screen

        d.app.tap(change.findViewById(R.id.right_now_text));
        d.waitUntil(change::isFinishing, 15000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server row is polled because the update can land after the screen has finished.
        d.waitUntil(() -> headPicture().startsWith("/custom_head_pic/testuser1_"), 10000);   // userAction.update reached the server
        assertEquals(headPicture(), com.belviro.android.common.activity.NewApplication.instance.getHmtUser().getHeadpic());
    }

    private static String headPicture() {
        for (JsonElement u : JsonParser.parseString(ServerState.rows("users")).getAsJsonArray()) {
            if ("testuser1".equals(u.getAsJsonObject().get("name").getAsString())) return u.getAsJsonObject().get("headpic").getAsString();
        }
        // An empty result when testuser1 has no row makes startsWith false, so the caller keeps
        // waiting instead of throwing.
        return "";
    }
}
