/*
 * Drives the search screen through its type popup to shop results, then checks the result list
 * item by item and finally uses key events instead of taps to open the matching shop. Each step
 * waits for the screen or list it needs before acting, so the order of calls matters.
 */
package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job "search" for shops: the mall's search glass → search type "shops" → a keyword → the matching shops of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchShopTest {
    @Test
    public void keywordFindsShops() {
        AppDriver driver = new AppDriver();
        driver.tap(MallNav.openMall(driver).findViewById(R.id.top_iv_right2));
        Activity search = driver.settle();
        driver.tap(search.findViewById(R.id.rl_search_type));
        driver.settle();
        // The type choice lives in a popup window, not in the activity's views, so its row is
        // reached through the latest popup; the settle before it lets the popup open.
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_search_store));
        ((EditText) search.findViewById(R.id.ed_search)).setText("鲜果");
        driver.tap(search.findViewById(R.id.tv_search));
        ListView found = search.findViewById(R.id.lv_search);
        // Finding the expected shop first means the adapter loop below runs on a filled list and
        // cannot pass on an empty one.
        MallNav.listRow(driver, found, "多福巷鲜果铺");
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            // A negative view type marks rows such as the headers or footers of a
            // HeaderViewListAdapter, which hold no result and are skipped.
            if (found.getAdapter().getItemViewType(i) >= 0) {
                // The row is built fresh with no recycled view, and its text is also the assertion
                // message, so a failure shows the offending row.
                String row = MallNav.texts(found.getAdapter().getView(i, null, found));
                assertFalse(row, row.contains("南池子便民超市") || row.contains("阿胶糕"));
            }
        }
        // with a keyboard: the list focused, arrow down to the shop and Enter opens its front page
        found.requestFocus();
        // Each key is sent as a down and up pair, and the main looper is idled after each, so the
        // selection moves before Enter acts on it.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER}) {
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(ShopFrontPageActivity.class, driver.settle().getClass());
    }
}
