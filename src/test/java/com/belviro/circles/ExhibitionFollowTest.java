package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.tradecircle.activity.MyExhibitionActivity;
import com.belviro.android.tradecircle.activity.SearchExhibitionActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "exhibitions: browse, follow" (shared/parts/circles.md): in the business hub the user opens
 * the 展会 tab (ExhibationFragment), the list shows the server's exhibition
 * (/phone/exhibition/getExhibition.do), and following it is kept on the server
 * (/phone/exhibition/addExhibitionFollow.do) and shown as 已关注; 我关注的展会 then lists it
 * (/phone/exhibition/getMyExhibition.do), and its search (the bar's field and 搜索) finds it by name (searchMyExhibition.do).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExhibitionFollowTest {

    @Test
    public void browseAndFollowAnExhibition() throws Exception {
        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        CircleNav.tapTab(driver, hub, R.id.big_mall_tab_layout, 1);
        driver.settle();
        driver.waitUntil(() -> CircleNav.rowWithText(hub, "秋季农产品展销会") != null, 15000);

        driver.tap(CircleNav.rowWithText(hub, "秋季农产品展销会").findViewById(R.id.attention_iv));
        driver.waitUntil(() -> CircleNav.serverState("tcExhibitions").contains("\"followers\":[\"testuser1\"]"), 15000);
        driver.waitUntil(() -> CircleNav.texts(hub).contains("已关注"), 5000);

        // 我关注的展会 (the list's head) lists it (/phone/exhibition/getMyExhibition.do, MyFollow), and its search finds it
        driver.tap(hub.findViewById(R.id.rl_attention));
        Activity mine = driver.settle();
        assertEquals(MyExhibitionActivity.class, mine.getClass());
        driver.waitUntil(() -> CircleNav.rowWithText(mine, "秋季农产品展销会") != null, 15000);
        assertEquals("我关注的", ((TextView) mine.findViewById(R.id.top_tv)).getText().toString());
        assertTrue(CircleNav.texts(mine).contains("已关注"));
        driver.screenshot(new File("target/screens/circles-my-exhibitions.png"));
        driver.tap(mine.findViewById(R.id.ll_search));
        Activity search = driver.settle();
        assertEquals(SearchExhibitionActivity.class, search.getClass());
        // the bar's 搜索 is a finger's height (48dp) beside the field
        assertTrue(search.findViewById(R.id.search).getHeight() >= 48 * search.getResources().getDisplayMetrics().density);
        driver.tap(search.findViewById(R.id.et_search));
        ((EditText) search.findViewById(R.id.et_search)).setText("秋季");
        driver.tap(search.findViewById(R.id.search));
        driver.waitUntil(() -> CircleNav.rowWithText(search, "秋季农产品展销会") != null, 15000);
        driver.screenshot(new File("target/screens/circles-search-exhibitions.png"));
    }
}
