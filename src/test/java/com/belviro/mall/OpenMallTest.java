package com.belviro.mall;

import static org.junit.Assert.assertTrue;

import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "open the mall for an area" and "browse goods": the home screen's carousel opens the mall,
 * whose home tab shows the area and its goods. */
@RunWith(RobolectricTestRunner.class)
public class OpenMallTest {
    @Test
    public void homeCarouselOpensMall() {
        AppDriver driver = new AppDriver();
        MallNav.openMall(driver);
        // the home tab names the area and lists the area's goods of the stand-in's store
        driver.waitUntil(() -> driver.visibleTexts().contains("红富士苹果 5斤"), 15000);
        assertTrue(driver.visibleTexts().contains("中国"));
    }
}
