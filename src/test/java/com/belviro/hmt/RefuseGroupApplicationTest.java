package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.hmt.activity.RefuseApplyForJoinGroupActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "group notices", refusal (shared/parts/hmt.md): the leader opens testuser2's application from 群通知, taps
 * 拒绝, types a reason on RefuseApplyForJoinGroupActivity and completes (CustomGroupAction.refuseJoinGroup); the
 * server keeps the application as refused with the reason (CustomGroupProcessor.refuseSuccess closes the screens),
 * testuser2 stays outside the group and the notice reads 已拒绝.
 */
@RunWith(RobolectricTestRunner.class)
public class RefuseGroupApplicationTest {

    @Test
    public void leaderRefusesApplication() {
        HmtDriver d = new HmtDriver();
        Activity applicant = HmtChat.openGroupApplication(d);

        d.app.tap(applicant.findViewById(R.id.bt_refuse));
        Activity refuse = d.app.waitForNextScreen(10000);
        assertEquals(RefuseApplyForJoinGroupActivity.class, refuse.getClass());
        ((EditText) refuse.findViewById(R.id.edittext)).setText("群已满员");
        d.app.tap(refuse.findViewById(R.id.tv_complete));
        d.waitUntil(refuse::isFinishing, 15000);       // refuseSuccess → RESULT_OK
        d.app.back();                                   // the applicant's screen marks the notice refused and closes
        d.waitUntil(applicant::isFinishing, 10000);

        String applications = ServerState.rows("groupApplications");
        assertTrue(applications, applications.contains("\"status\":2") && applications.contains("\"refuseReason\":\"群已满员\""));
        String groups = ServerState.rows("customGroups");
        assertTrue(groups, groups.contains("\"members\":{\"storeowner\":\"GROUP_LEADE\"}"));   // 门店交流群 still has no testuser2
        d.app.back();
        assertNotNull(d.app.visibleTexts().toString(), d.findText("已拒绝"));
    }
}
