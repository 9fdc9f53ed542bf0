package com.belviro.circles;

import android.app.Activity;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "exhibitions: browse, follow" (shared/parts/circles.md): in the business hub the user opens
 * the 展会 tab (ExhibationFragment), the list shows the server's exhibition
 * (/phone/exhibition/getExhibition.do), and following it is kept on the server
 * (/phone/exhibition/addExhibitionFollow.do) and shown as 已关注.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionFollowTest {

    @Test
    public void browseAndFollowAnExhibition() {
        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        CircleNav.tapTab(driver, hub, R.id.big_mall_tab_layout, 1);
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "秋季农产品展销会") != null, 15000);

        driver.tap(CircleNav.rowWithText(hub, "秋季农产品展销会").findViewById(R.id.attention_iv));
        driver.waitUntil(() -> CircleNav.serverState("tcExhibitions").contains("\"followers\":[\"testuser1\"]"), 15000);
        driver.waitUntil(() -> CircleNav.texts(hub).contains("已关注"), 5000);
    }
}
