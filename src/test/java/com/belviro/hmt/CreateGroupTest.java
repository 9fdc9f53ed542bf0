package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.hmt.activity.CreateGroupActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job "create/list groups" (creating): on the 我的群 page the user taps 创建群, names the group and submits;
 * the socket call CustomGroupAction.creatGroup makes the group on the server, whose answer
 * CustomGroupProcessor.creatSuccess closes the form and adds the group to the list under 我创建的群.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGroupTest {

    @Test
    public void newGroupIsStoredAndListed() throws Exception {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, "周末爬山群");

        d.app.tap(home.findViewById(R.id.ly_create_group));
        Activity form = d.app.waitForNextScreen(10000);
        assertEquals(CreateGroupActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.ed_group_name)).setText("读书会");
        ((EditText) form.findViewById(R.id.ed_group_summary)).setText("每月读一本书");
        d.app.screenshot(new File("target/screens/hmt-create-group.png"));
        d.app.tap(form.findViewById(R.id.bt_submit));

        d.waitUntil(form::isFinishing, 15000);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("\"name\":\"读书会\"") && groups.contains("\"testuser1\":\"GROUP_LEADE\""));

        d.app.back();
        d.waitUntil(() -> d.findText("读书会") != null, 10000);
        assertNotNull(d.app.visibleTexts().toString(), d.findText("我创建的群(2)"));
    }
}
