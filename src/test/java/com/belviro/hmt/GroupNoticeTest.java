package com.belviro.hmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
        Activity applicant = HmtChat.openGroupApplication(d);
        d.app.tap(applicant.findViewById(R.id.bt_agree));
        d.waitUntil(applicant::isFinishing, 15000);

        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("\"members\":{\"storeowner\":\"GROUP_LEADE\",\"testuser2\":\"GROUP_MEMBER\""));
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("已同意"));
    }
}
