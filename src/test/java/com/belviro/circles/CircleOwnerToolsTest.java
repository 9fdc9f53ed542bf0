package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belviro.android.bigbusinesscircle.view.BusinessCircleHomePageActivity;
import com.belviro.android.bigbusinesscircle.view.MemberActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * Job "owner tools: members" (shared/parts/circles.md): testuser1 owns a business circle that
 * testuser2 has joined; from the hub he opens his circle (it offers him neither 加入 nor 已加入),
 * picks 成员管理 in its menu, the member list shows testuser2 (/bc/member/getList.do), and he selects
 * and deletes him (/bc/member/removeList.do): the server no longer counts testuser2 as a member.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleOwnerToolsTest {

    @Test
    public void ownerRemovesAMember() throws Exception {
        String created = CircleNav.callAs("testuser1", "/bc/circle/create.do", "name=" + URLEncoder.encode("花卉合作商圈", "UTF-8")
                + "&introduce=" + URLEncoder.encode("花卉种植户", "UTF-8"));
        long circleId = JsonParser.parseString(created).getAsJsonObject().getAsJsonObject("circle").get("id").getAsLong();
        CircleNav.callAs("testuser2", "/bc/member/join.do", "circleId=" + circleId);

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        Activity home = CircleNav.ownCircleMenu(driver, hub, "花卉合作商圈", "成员管理");
        assertEquals(BusinessCircleHomePageActivity.class, home.getClass());
        // his own circle offers him neither 加入 nor 已加入
        assertEquals(android.view.View.GONE, home.findViewById(R.id.home_tv_add).getVisibility());
        assertEquals(android.view.View.GONE, home.findViewById(R.id.home_tv_adds).getVisibility());
        Activity members = driver.settle();
        assertEquals(MemberActivity.class, members.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(members, "测试二号(testuser2)") != null, 15000);

        driver.tap(members.findViewById(R.id.member_tv_edit));
        driver.settle();
        driver.tap(CircleNav.rowWithText(members, "测试二号(testuser2)"));
        driver.tap(members.findViewById(R.id.member_tv_edit));
        driver.settle();
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right));
        driver.waitUntil(() -> !CircleNav.serverState("bcCircles").contains("testuser2"), 15000);
        driver.waitUntil(() -> CircleNav.rowWithText(members, "测试二号(testuser2)") == null, 5000);
    }
}
