/*
 * Sets up the owner's business circle and its member through direct server calls, then drives the
 * app as the owner to change that member's role, and finally checks the stored posts. The circle
 * id parsed from the create answer links the join, the UI steps and the final post. So the order
 * matters: create, join, open the hub, exempt the member, then post.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belviro.android.bigbusinesscircle.view.MemberActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * Job "owner tools: audit" (shared/parts/circles.md): testuser1 owns a business circle that testuser2
 * has joined; in 成员管理 he opens testuser2's menu and picks 发贴免审 (/bc/member/adult.do); the
 * reloaded list labels testuser2 免审, and testuser2's next post to the circle needs no review.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberAuditTest {

    @Test
    public void ownerExemptsAMemberFromReview() throws Exception {
        String created = CircleNav.callAs("testuser1", "/bc/circle/create.do", "name=" + URLEncoder.encode("蜂蜜合作商圈", "UTF-8"));
        // The create answer carries the new circle under "circle"; its id is what the join and the
        // later post name.
        long circleId = JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("circle").get("id").getAsLong();
        // He must have joined before the hub opens, so that 成员管理 lists his row.
        CircleNav.callAs("testuser2", "/bc/member/join.do", "circleId=" + circleId);

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        CircleNav.ownCircleMenu(driver, hub, "蜂蜜合作商圈", "成员管理");
        Activity members = driver.settle();
        assertEquals(MemberActivity.class, members.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(members, "测试二号(testuser2)") != null, 15000);

        driver.tap(CircleNav.rowWithText(members, "测试二号(testuser2)").findViewById(R.id.item_iv_more));
        driver.settle();
        // The row's more button opens a popup, read here as the latest popup window.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        driver.tap(CircleNav.rowWithText(menu, "发贴免审"));
        // While the list reloads, the row or its role view may be missing, so both nulls count as
        // not yet done.
        driver.waitUntil(() -> {
            View row = CircleNav.rowWithText(members, "测试二号(testuser2)");
            TextView role = row == null ? null : row.findViewById(R.id.item_tv_role);
            return role != null && role.isShown() && "免审".equals(role.getText().toString());
        }, 15000);

        // This post goes to the same circle through circleId, so the member's new role applies to
        // it.
        CircleNav.callAs("testuser2", "/fc/fcSubject/save.do", "fcSubjectText.title=" + URLEncoder.encode("新采槐花蜜", "UTF-8")
                + "&fcSubjectText.relationType=2&fcSubjectText.circleId=" + circleId);
        String posts = CircleNav.serverState("fcSubjects");
        // Fails if any stored post still waits for review; the message prints the whole state.
        assertEquals(posts, false, posts.contains("\"audited\":false"));
    }
}
