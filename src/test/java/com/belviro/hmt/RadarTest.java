package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.hmt.activity.AddFriendActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.RadarActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "radar / face-to-face" (radar part): chat home menu → 添加朋友 → 雷达加朋友; the radar scans
 * (radarAction.scan) while storeowner's phone scans at the same moment and place (played by the stand-in server:
 * /__test/hmt/radarScan; without a location fix on the JVM both report 0, 0); the answer
 * (RadarProcessor.scanSuccess) shows him on the radar; tapping him shows his name and 加为好友 (below the user's own head
 * at the centre, not over it), which opens the friend request for him.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarTest {

    @Test
    public void radarFindsSomeoneScanningNearby() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        ServerState.post("/__test/hmt/radarScan", "user", "storeowner", "latitude", "0", "longitude", "0");
        d.app.tap(home.findViewById(R.id.top_iv_right));
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_add));
        Activity menu = d.app.waitForNextScreen(10000);
        d.app.tap(menu.findViewById(R.id.rl_radar_add_firend));
        Activity radar = d.app.waitForNextScreen(10000);
        assertEquals(RadarActivity.class, radar.getClass());

        View target = radar.findViewById(R.id.target1);
        d.waitUntil(() -> target.getVisibility() == View.VISIBLE, 15000);
        assertEquals("门店老板", ((TextView) radar.findViewById(R.id.name1)).getText().toString());
        TextView add = radar.findViewById(R.id.tv_radar_addfriend);
        View note = radar.findViewById(R.id.tv_radar_addnote);
        assertFalse(add.isShown() || note.isShown());   // no one picked yet: no 加为好友 / 设置备注
        d.app.screenshot(new File("target/screens/hmt-radar.png"));
        d.app.tap(target);
        d.waitUntil(() -> add.getVisibility() == View.VISIBLE, 10000);
        assertNotEquals(View.VISIBLE, note.getVisibility());   // 设置备注 is for friends only
        assertEquals("门店老板", ((TextView) radar.findViewById(R.id.tv_radar_name)).getText().toString());
        View own = radar.findViewById(R.id.iv_radar_myheadpic);
        int[] button = new int[2], head = new int[2];
        add.getLocationInWindow(button);
        own.getLocationInWindow(head);
        assertTrue(button[1] + " " + head[1], button[1] >= head[1] + own.getHeight());   // 加为好友 below the user's own head, not over it
        d.app.screenshot(new File("target/screens/hmt-radar-picked.png"));
        d.app.tap(add);
        Activity request = d.app.waitForNextScreen(10000);
        assertEquals(AddFriendActivity.class, request.getClass());
        assertEquals("storeowner", request.getIntent().getStringExtra("user"));
    }
}
