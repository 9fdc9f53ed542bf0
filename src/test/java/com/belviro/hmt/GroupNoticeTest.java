package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.hmt.activity.GroupNoticeActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "group notices" (shared/parts/hmt.md): testuser2's application to storeowner's group reaches the
 * leader at the socket login as a JOIN notice (CustomGroupProcessor.inNotice); 我的群 → 群通知 lists it, the
 * leader opens it (applicant from CustomGroupAction.applicantInformation) and agrees
 * (CustomGroupAction.agreeJoinGroup): the server adds testuser2 to the group and the notice reads 已同意.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTest {

    @Test
    public void leaderAgreesToApplication() {
        HmtDriver d = new HmtDriver();
        d.login("storeowner");
        HomeActivity home = d.openChatHome();
        d.openMyGroups(home, "我创建的群(1)");
        home.findViewById(R.id.ly_group_notify).performClick();
        Activity notices = d.app.waitForNextScreen(10000);
        assertEquals(GroupNoticeActivity.class, notices.getClass());
        d.waitUntil(() -> d.findText("testuser2") != null, 10000);

        d.tapRow("testuser2");
        Activity applicant = d.app.waitForNextScreen(10000);
        assertEquals(ServiceProviderActivityNew.class, applicant.getClass());
        d.waitUntil(() -> d.findText("测试二号") != null, 10000);   // the applicant's profile arrived
        applicant.findViewById(R.id.bt_agree).performClick();
        d.waitUntil(applicant::isFinishing, 15000);

        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("\"members\":{\"storeowner\":\"GROUP_LEADE\",\"testuser2\":\"GROUP_MEMBER\""));
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("已同意"));
    }
}
