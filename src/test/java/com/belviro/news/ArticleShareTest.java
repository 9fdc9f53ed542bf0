package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.news.activity.BigNewsDetailActivity;
import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "read article, like, comment, share" (shared/parts/news.md), sharing: the article page's share
 * button opens the share sheet; 朋友圈 hands the article (title and page link) to the circle's release
 * screen, and the released post keeps the article as its link on the stand-in. A searched article's share
 * button opens the share popup (ShareTools.share); its 短信 sits on screen and hands the title and link to the
 * SMS app.
 */
@RunWith(RobolectricTestRunner.class)
// native for the screenshot of the popup; one graphics mode for the class, so its tests share a sandbox and a test's
// launch closes the chat socket of the one before
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleShareTest {

    @Test
    public void articleIsSharedToTheFriendsCircle() {
        AppDriver driver = new AppDriver();
        BigNewsDetailActivity detail = NewsFlow.article(driver, "全国春耕生产有序推进");
        driver.waitUntil(() -> org.robolectric.Shadows.shadowOf((android.webkit.WebView) ((android.view.ViewGroup)
                detail.findViewById(R.id.web_root)).getChildAt(0)).getLastLoadedUrl() != null, 10000);

        driver.tap(detail.findViewById(R.id.iv_share));
        driver.settle();
        DialogFragment sheet = (DialogFragment) detail.getFragmentManager().findFragmentByTag(NewShareTools.SHARE_TAG);
        RecyclerView parties = sheet.getView().findViewById(R.id.share_rv_three_party);
        driver.tapRow(parties, 1);   // 朋友圈
        Activity release = driver.settle();
        assertEquals(CircleReleaseActivity.class, release.getClass());

        ((EditText) release.findViewById(R.id.et_content)).setText("推荐这篇春耕报道");
        driver.tap(release.findViewById(R.id.tv_release));
        driver.waitUntil(() -> {
            driver.runStartedServices();
            return NewsFlow.state("fcSubjects").contains("推荐这篇春耕报道");
        }, 15000);
        String stored = NewsFlow.state("fcSubjects");
        assertTrue(stored, stored.contains("全国春耕生产有序推进") && stored.contains("/phone/loadInfo.vhtm?infoId="));
        assertFalse(stored, stored.contains("SSOID="));   // the shared link carries no ticket
    }

    @Test
    public void searchedArticleIsSharedBySms() throws Exception {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        driver.tap(portal.findViewById(R.id.fl_search));
        Activity search = driver.settle();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("农产品", false);
        driver.tap(search.findViewById(R.id.tv_search));
        driver.waitUntil(() -> driver.visibleTexts().contains("本地农产品展销会开幕"), 15000);
        View row = NewsFlow.find(search.getWindow().getDecorView(), "本地农产品展销会开幕");
        while (row.findViewById(R.id.iv_info_share) == null) row = (View) row.getParent();
        driver.tap(row.findViewById(R.id.iv_info_share));
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.draw(pop.getContentView().getRootView(), new File("target/screens/share_popup.png"));

        driver.tap(pop.getContentView().findViewById(R.id.share_sm));   // 短信
        Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.startsWith("【本地农产品展销会开幕】 http") && body.endsWith(" (分享@星河客户端)"));
    }
}
