package com.belviro.circles;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "exhibition detail" (shared/parts/circles.md): in the hub's 展会 tab the user taps the
 * server's exhibition; ExhibationDetailActivity shows its name, organiser, summary and followers
 * (/phone/exhibition/getExDetails.do), and 关注展会 there is kept on the server
 * (/phone/exhibition/addExhibitionFollow.do) and turns into 已关注.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionDetailTest {

    @Test
    public void exhibitionDetailShowsAndFollows() {
        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        CircleNav.tapTab(driver, hub, R.id.big_mall_tab_layout, 1);
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "秋季农产品展销会") != null, 15000);
        View row = CircleNav.rowWithText(hub, "秋季农产品展销会");
        ListView list = (ListView) row.getParent();
        driver.tapRow(list, list.getPositionForView(row));
        Activity detail = driver.settle();
        assertEquals(ExhibationDetailActivity.class, detail.getClass());
        driver.waitUntil(() -> CircleNav.texts(detail).containsAll(java.util.Arrays.asList(
                "秋季农产品展销会", "测试二号", "本地特色农产品集中展示", "0人关注", "关注展会")), 15000);

        driver.tap(detail.findViewById(R.id.ll_attention));
        driver.waitUntil(() -> CircleNav.serverState("tcExhibitions").contains("\"followers\":[\"testuser1\"]"), 15000);
        driver.waitUntil(() -> CircleNav.texts(detail).contains("已关注"), 5000);
    }

    @Test
    public void boothUnderReviewTapKeepsTheDetail() throws Exception {
        // storeowner's booth in exhibitor's exhibition waits for review (status 0); testuser1 taps it under 全部展位
        long exId = CircleNav.approvedExhibition("exhibitor", "春季花卉博览会");
        CircleNav.callAs("storeowner", "/phone/exhibit/saveExhibit.do", "exId=" + exId + "&name=" + URLEncoder.encode("盆栽月季", "UTF-8"));
        AppDriver driver = new AppDriver();
        Activity detail = CircleNav.openExhibition(driver, CircleNav.openBusinessHub(driver), "春季花卉博览会");
        driver.waitUntil(() -> CircleNav.rowWithText(detail, "盆栽月季") != null, 15000);
        driver.tap(CircleNav.rowWithText(detail, "盆栽月季"));
        assertEquals(detail, driver.settle());
    }
}
