package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.belviro.android.tradecircle.activity.SingleExhibiDetailActivity;
import com.example.com.belviro.R;
import com.belviro.host.AppDriver;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job "exhibitions: exhibits" (shared/parts/circles.md): the organiser testuser2 has agreed to testuser1's
 * exhibit; testuser1 opens the exhibition from the hub's 展会 tab, taps the booth 有机果蔬展位 in 所有展位
 * and SingleExhibiDetailActivity shows the booth's seller and its agreed exhibit (/phone/exhibit/getExhibit.do).
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitDetailTest {

    @Test
    public void boothShowsItsAgreedExhibit() throws Exception {
        long exhibitId = JsonParser.parseString(CircleNav.serverState("tcExhibits")).getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsLong();
        CircleNav.callAs("testuser2", "/phone/exhibit/auditExhibit.do", "id=" + exhibitId + "&auditType=AUDIT_AGREE");

        AppDriver driver = new AppDriver();
        Activity detail = CircleNav.openExhibition(driver, CircleNav.openBusinessHub(driver));
        driver.waitUntil(() -> CircleNav.rowWithText(detail, "有机果蔬展位") != null, 15000);
        driver.tap(CircleNav.rowWithText(detail, "有机果蔬展位"));
        Activity exhibits = driver.settle();
        assertEquals(SingleExhibiDetailActivity.class, exhibits.getClass());
        driver.waitUntil(() -> CircleNav.texts(exhibits).containsAll(Arrays.asList("展品详情", "测试一号", "有机红富士苹果", "山地果园当季采摘")), 15000);
    }

    /** The booth 门店特产展位 has no exhibit: its page still shows the buy bar, and tapping 立即购买 leaves the page as it is. */
    @Test
    public void buyOnABoothWithoutExhibitsKeepsThePage() throws Exception {
        AppDriver driver = new AppDriver();
        Activity detail = CircleNav.openExhibition(driver, CircleNav.openBusinessHub(driver));
        driver.waitUntil(() -> CircleNav.rowWithText(detail, "门店特产展位") != null, 15000);
        driver.tap(CircleNav.rowWithText(detail, "门店特产展位"));
        Activity exhibits = driver.settle();
        assertEquals(SingleExhibiDetailActivity.class, exhibits.getClass());
        driver.waitUntil(() -> CircleNav.texts(exhibits).stream().anyMatch(t -> t.startsWith("申请时间")), 15000);
        driver.tap(exhibits.findViewById(R.id.rl_buy_now));
        assertSame(exhibits, driver.settle());
    }
}
