/*
 * Drives the app under Robolectric from login to the article editor's area field, then through the
 * area picker's keyword search and back again. The single test is one strict sequence. Each
 * `driver.settle()` returns the screen opened by the tap just before it, so a step taken out of
 * order looks up views on the wrong activity. The search screen's result list is filled
 * asynchronously and is only read after the wait on its adapter. The final checks follow the back
 * stack: search, then picker, then editor, where the chosen area must appear.
 */
package com.belviro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belviro.android.common.activity.SearchLocationActivity;
import com.belviro.android.common.entity.SearchAddressEntity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.android.news.activity.NewReleaseActivity;
import com.belviro.host.AppDriver;
import com.galterel.library.view.LoopRotarySwitchView;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * Job "search area" (shared/parts/core.md): on the area picker (here the one the article editor
 * opens) the user taps search, types a keyword; SearchLocationActivity lists the stand-in's
 * A/searchArea.do hits; tapping one closes search and picker and the editor shows the area.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchAreaTest {

    /**
     * One driver per test instance; it holds the running app and the current screen that every
     * call below works on.
     */
    private final AppDriver driver = new AppDriver();

    @Test
    public void searchedAreaReachesTheEditor() throws IOException {
        driver.launchPastGuide();
        Activity home = driver.login("testuser1", "abc12345");
        // Idling the main looper in 100 ms steps lets the carousel's own timed rotation run until
        // index 5 is selected, so the tap that follows lands on the front item rather than a side
        // one.
        LoopRotarySwitchView carousel = home.findViewById(R.id.lp_rs);   // the home tab's carousel turns on its own
        while (carousel.getSelectItem() != 5) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        driver.tap(carousel.getChildAt(5));   // its front item, 重大报告, opens 大报
        Activity portal = driver.settle();
        assertEquals(NewMainInfoCenterActivity.class, portal.getClass());
        driver.tap(portal.findViewById(R.id.iv_more));
        driver.settle();
        // The more button opens a popup window rather than an activity, so the release button is
        // found in the application's latest popup after the settle above has shown it.
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_to_release));
        Activity editor = driver.settle();
        assertEquals(NewReleaseActivity.class, editor.getClass());

        // Scrolling first brings the address row on screen so the tap reaches it.
        driver.scrollTo(editor.findViewById(R.id.reLlAddress));
        driver.tap(editor.findViewById(R.id.reLlAddress));
        Activity picker = driver.settle();
        assertEquals(MallChangeAddressActivity.class, picker.getClass());
        driver.tap(picker.findViewById(R.id.rl_search));
        Activity search = driver.settle();
        assertEquals(SearchLocationActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_search)).setText("外滩");
        ListView results = search.findViewById(R.id.lv_search);
        // Setting the text alone starts the search; hits arrive over the network, so this waits up
        // to 20000 ms for an adapter with at least one row before reading item 0.
        driver.waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0, 20000);
        SearchAddressEntity.Address hit = (SearchAddressEntity.Address) results.getAdapter().getItem(0);
        assertEquals("外滩街道", hit.getKqname());
        // Settling after the data lands lets the list lay out its rows, which the screenshot and
        // the height check below need.
        driver.settle();
        driver.screenshot(new File("target/screens/search_area_rows.png"));
        // 48 dp converted to pixels: density 1.0 needs at least 48 px, density 2.0 at least 96 px.
        assertTrue(results.getChildAt(0).getHeight() >= 48 * search.getResources().getDisplayMetrics().density);
        assertFalse(search.findViewById(R.id.address_pic).isShown());   // no empty pin row above the hits
        driver.tapRow(results, 0);
        driver.back();   // search → picker: the picker returns the area at once
        // The picker finishes itself once it has the area; only after that does the next back land
        // on the editor, which the equality check compares by instance.
        driver.waitUntil(picker::isFinishing, 10000);
        assertEquals(editor, driver.back());
        assertEquals("外滩街道", ((TextView) editor.findViewById(R.id.retvAddress)).getText().toString());
    }
}
