package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "personal page" (shared/parts/news.md): the home's third tab (尊者) opens the personal page,
 * which shows the user's nickname and id, the points money from the stand-in and the feature grid;
 * the first visit's guide dims it until tapped; the sign-in tip follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

    @Test
    public void thirdTabShowsUserMoneyAndGrid() {
        AppDriver driver = new AppDriver();
        Activity page = NewsFlow.firstPersonalPage(driver, "testuser1");

        assertEquals("测试一号", ((TextView) page.findViewById(R.id.tv_person_name)).getText().toString());
        assertEquals("云号:testuser1", ((TextView) page.findViewById(R.id.tv_account_say)).getText().toString());
        TextView money = page.findViewById(R.id.tv_self_today_point);
        driver.waitUntil(() -> money.getText().toString().matches("\\d+\\.\\d\\d"), 10000);

        // the grid (the defaults unless the user saved another), scrolled to its end on a small screen
        driver.waitUntil(() -> driver.visibleTexts().contains("云终端"), 10000);
        assertTrue(driver.visibleTexts().containsAll(List.of("云终端", "邀请", "广告")));
        RecyclerView grid = page.findViewById(R.id.recyclerView_mycenter);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        driver.settle();
        List<String> texts = driver.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of("设置", "更多")));

        View guide = page.findViewById(R.id.iv_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        driver.tap(guide);
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_sing_in).getVisibility());   // the sign-in tip follows the guide
    }
}
