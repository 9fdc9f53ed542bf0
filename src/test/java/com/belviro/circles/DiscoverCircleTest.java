/*
 * Seeds a circle through CircleNav.callAs as testuser2 before the app is driven, so the discover
 * list can load it. The test then walks the hub, the discover list and the search screen in order,
 * each taken from the one before by settle. Search is checked on the same EditText twice: first a
 * keyword that must show the empty state without the circle, then one that must find it.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.bigbusinesscircle.view.DiscoverCircleActivity;
import com.belviro.android.bigbusinesscircle.view.DiscoverCircleSearchActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Job "discover / search business circles" (shared/parts/circles.md): testuser2 runs a business
 * circle; from the business hub testuser1 taps 发现商圈, the list shows it (/bc/circle/search.do),
 * and on the search screen a matching keyword finds it while another does not.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverCircleTest {

    @Test
    public void discoverAndSearchACircle() throws Exception {
        // Name and intro are URL-encoded as UTF-8 so the Chinese text survives the form body.
        CircleNav.callAs("testuser2", "/bc/circle/create.do", "name=" + URLEncoder.encode("苹果种植商圈", "UTF-8")
                + "&introduce=" + URLEncoder.encode("交流苹果种植", "UTF-8"));

        AppDriver driver = new AppDriver();
        Activity hub = CircleNav.openBusinessHub(driver);
        // The discover entry is polled for up to 10000 because it may not exist yet when the hub
        // first appears.
        driver.waitUntil(() -> hub.findViewById(R.id.tv_discover_circles) != null, 10000);
        driver.tap(hub.findViewById(R.id.tv_discover_circles));
        Activity discover = driver.settle();
        assertEquals(DiscoverCircleActivity.class, discover.getClass());
        driver.waitUntil(() -> CircleNav.texts(discover).contains("苹果种植商圈"), 15000);

        driver.tap(discover.findViewById(R.id.rl_search));
        Activity search = driver.settle();
        assertEquals(DiscoverCircleSearchActivity.class, search.getClass());
        EditText key = search.findViewById(R.id.et_search_circle);
        key.setText("玉米");
        // Waiting for "暂无内容" shows the search answer has arrived. Without that wait, the
        // assertFalse on the next line could pass before any result is shown.
        driver.waitUntil(() -> CircleNav.texts(search).contains("暂无内容"), 15000);
        assertFalse(CircleNav.texts(search).contains("苹果种植商圈"));
        key.setText("苹果");
        driver.waitUntil(() -> CircleNav.texts(search).contains("苹果种植商圈"), 15000);
    }
}
