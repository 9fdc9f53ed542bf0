/*
 * Opens SearchActivity from the mall screen, submits a keyword and judges the result only by the
 * texts on screen: one matching product must appear and a non-matching one must not.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.mall.activity.SearchActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "search": the mall's search glass → a keyword → the matching goods of the stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Test
    public void keywordFindsGoods() {
        AppDriver driver = new AppDriver();
        Activity mall = MallNav.openMall(driver);
        driver.tap(mall.findViewById(R.id.top_iv_right2));
        Activity search = driver.settle();
        assertEquals(SearchActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.ed_search)).setText("阿胶");
        driver.tap(search.findViewById(R.id.tv_search));
        // The positive wait comes first, so the absence check on the next line only runs once
        // results have arrived; before that it would pass on an empty screen.
        driver.waitUntil(() -> driver.visibleTexts().contains("阿胶糕 500g"), 15000);
        assertFalse(driver.visibleTexts().contains("原味薯片 100g"));
    }
}
