package com.belviro.hmt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.belviro.android.hmt.activity.ChangeHeadPic;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job "own profile", the head picture (shared/parts/hmt.md): personal page → account screen → 头像 opens
 * ChangeHeadPic, which lists the pictures the app offers (userAction.getHeadPics → UserProcessor.headPics); the user
 * taps the second one and 确定 (right_now_text): userAction.update saves it on the server and
 * UserProcessor.updateSuccess closes the screen with 修改成功.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarTest {

    @Test
    public void offeredHeadPictureIsSaved() {
        HmtDriver d = new HmtDriver();
        Activity account = HmtChat.openAccount(d);
        d.app.tap(account.findViewById(R.id.rl_headpic));
        Activity change = d.app.waitForNextScreen(10000);
        assertEquals(ChangeHeadPic.class, change.getClass());

        GridView grid = change.findViewById(R.id.change_headpic_gridview);
        d.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3, 15000);   // the pictures arrived
        d.app.tapRow(grid, 1);
        d.app.tap(change.findViewById(R.id.right_now_text));

        d.waitUntil(change::isFinishing, 15000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String head = null;
        for (JsonElement u : JsonParser.parseString(ServerState.rows("users")).getAsJsonArray()) {
            if ("testuser1".equals(u.getAsJsonObject().get("name").getAsString())) head = u.getAsJsonObject().get("headpic").getAsString();
        }
        assertEquals("/head_pic/system/sys2.png", head);
    }
}
