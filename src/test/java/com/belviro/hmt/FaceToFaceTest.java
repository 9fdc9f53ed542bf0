package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.belviro.android.hmt.activity.FaceToFaceActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "radar / face-to-face" (face-to-face part): chat home menu → 添加朋友 → 面对面; the user types a
 * 4-digit code (customGroupAction.faceToFacePrepare lists who gathered with it) and creates the group
 * (customGroupAction.faceToFaceCreate): the server makes the group and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceToFaceTest {

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void codeGathersAndCreatesGroup() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser2");
        HomeActivity home = d.openChatHome();
        d.app.tap(home.findViewById(R.id.top_iv_right));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_add));
        Activity menu = d.app.waitForNextScreen(10000);
        d.app.screenshot(new File("target/screens/hmt-add-friend-menu.png"));
        d.app.tap(menu.findViewById(R.id.rl_ftf_add_friend));
        Activity ftf = d.app.waitForNextScreen(10000);
        assertEquals(FaceToFaceActivity.class, ftf.getClass());
        assertEquals("0", ((TextView) ftf.findViewById(R.id.tv_number_0)).getText().toString());   // the keypad's keys say their digit
        assertEquals("9", ((TextView) ftf.findViewById(R.id.tv_number_9)).getText().toString());
        assertFalse(ftf.findViewById(R.id.grid_button).isShown());   // no group found yet
        d.app.screenshot(new File("target/screens/hmt-face-to-face.png"));

        for (int key : new int[] {R.id.tv_number_2, R.id.tv_number_4, R.id.tv_number_6, R.id.tv_number_8}) {
            d.app.tap(ftf.findViewById(key));
            pause(150);   // the keypad ignores taps closer than 100 ms (wall clock)
            d.app.settle();
        }
        Button create = ftf.findViewById(R.id.grid_button);
        d.waitUntil(() -> "创建群组".contentEquals(create.getText()) && create.isShown(), 15000);
        assertFalse(ftf.findViewById(R.id.tv_number_0).isShown());   // the keypad is gone once the code is sent
        d.app.tap(create);

        Activity chat = d.app.waitForNextScreen(15000);
        assertEquals(ChatActivityNew.class, chat.getClass());
        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("\"brief\":\"面对面建群\"") && groups.contains("\"testuser2\":\"GROUP_LEADE\""));
    }
}
