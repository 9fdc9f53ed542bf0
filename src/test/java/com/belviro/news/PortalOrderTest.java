/*
 * Checks that the 本地 page's 财经 list reorders when read order is chosen. First, one article's
 * detail page is loaded twenty times to make it the more-read one; idOf finds that article's id by
 * title in the news state. rows lays out every sub-page list and collects its texts, and before
 * compares the two titles' positions. The test waits for newest-first order, then picks 按阅读 from
 * the order popup and waits for the reverse.
 */
package com.belviro.news;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job "browse news portal" (shared/parts/news.md), ordering: the 本地 page's 财经 list comes newest first; the
 * order button's 按阅读 reloads it most-read first (orderType 2), so an older but more-read article moves up.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalOrderTest {

    private static final String NEWER = "本地农产品展销会开幕";
    private static final String MORE_READ = "社区便民服务中心启用";

    @Test
    public void readOrderPutsMostReadFirst() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        // The loads finish before the 本地 tab is opened, so both list orders are fetched after the
        // reads are in.
        for (int i = 0; i < 20; i++) NewsFlow.call("http://www.hubmedia.example/phone/loadInfo.vhtm?infoId=" + idOf(MORE_READ), null);

        NewsFlow.tapText(driver, portal.findViewById(R.id.tl_tab), "本地");
        driver.settle();
        View local = portal.getSupportFragmentManager().getFragments().get(2).getView();
        NewsFlow.tapText(driver, local.findViewById(R.id.tl_tab), "财经");
        driver.settle();
        ViewGroup pages = local.findViewById(R.id.vp_main);
        // before is false while either title is missing, so this waits for both rows to load, not
        // just for their order.
        driver.waitUntil(() -> before(rows(pages), NEWER, MORE_READ), 15000);

        driver.tap(local.findViewById(R.id.iv_top_order));
        driver.settle();
        // The order button opens a PopupWindow; the application's latest popup holds the 按阅读 radio
        // button.
        driver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rb_order_read));
        driver.waitUntil(() -> before(rows(pages), MORE_READ, NEWER), 15000);
    }

    /** The texts of the sub-pages' lists, each laid out tall enough to show all its rows. */
    private static List<String> rows(ViewGroup pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.recycler_view);
            // The returned row is ignored; the call is made only to lay the list out.
            if (list != null) NewsFlow.shownRow(list, "");
        }
        return NewsFlow.texts(pages);
    }

    private static boolean before(List<String> texts, String first, String second) {
        // Both contains checks are needed because indexOf gives -1 for a missing title, which
        // would otherwise sort before anything.
        return texts.contains(first) && texts.contains(second) && texts.indexOf(first) < texts.indexOf(second);
    }

    private static String idOf(String title) {
        for (JsonElement n : JsonParser.parseString(NewsFlow.state("news")).getAsJsonArray()) {
            if (title.equals(n.getAsJsonObject().get("title").getAsString())) return n.getAsJsonObject().get("id").getAsString();
        }
        // Reached only when no article has this title, failing the test before any tapping.
        throw new AssertionError("no article " + title);
    }
}
