package com.belviro.hmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.webkit.WebView;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.activity.AddFengyunActivity;
import com.belviro.android.hmt.activity.ChciDetailActivity;
import com.belviro.android.hmt.activity.FengyunActivity;
import com.belviro.android.hmt.activity.FengyunDetailActivity;
import com.belviro.android.hmt.activity.FengyunPushActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.SearchFengyunActivity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.news.activity.MainActivity;
import com.example.com.belviro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job "merchant feed" (shared/parts/hmt.md): the user scans storeowner's cloud-site code
 * (N_HOST/attention/chciUserInfo.vhtm?atdUserId&atdUserName, as QRCodeResultUtils reads it): AddFengyunActivity
 * shows the site, 关注 follows it (attention.vhtm) and its feed opens (FengyunPushActivity, myAtdLastInfoList.vhtm);
 * a news item opens its page on the site's host (ChciDetailActivity), the site's details (FengyunDetailActivity) its
 * cloud site (MyCloudActivity, findSpace.vhtm, and the site's page).
 * Later the contacts tab's 风云号 row lists the followed site (FengyunActivity, myAtds.vhtm), which opens the feed again,
 * as does its search (SearchFengyunActivity) by part of the site's name.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantFeedTest {

    @Test
    public void scannedSiteIsFollowedAndListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HmtDriver d = new HmtDriver();
        Activity main = d.login("testuser1");
        d.app.tap(main.findViewById(R.id.rl_more));
        d.app.settle();
        d.app.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scan));
        Activity scanner = d.app.settle();
        assertEquals(MipcaActivityCapture.class, scanner.getClass());
        ((MipcaActivityCapture) scanner).handleDecode(new Result(MyApplication.N_HOST
                + "/attention/chciUserInfo.vhtm?atdUserId=5&atdUserName=storeowner", null, null, BarcodeFormat.QR_CODE));

        Activity site = d.app.waitForNextScreen(15000);
        assertEquals(AddFengyunActivity.class, site.getClass());
        d.waitUntil(() -> d.findText("南池子便民云站") != null, 10000);
        d.app.tap(site.findViewById(R.id.bt_concern));
        Activity feed = d.app.waitForNextScreen(15000);
        assertEquals(FengyunPushActivity.class, feed.getClass());
        // the feed asks for older pages under a spinner row on top, then drops that row, and the list binds its row views
        // anew (a held view may then show the row above): the user taps once the spinner has gone
        View spinnerIn = feed.findViewById(R.id.rc_push);
        d.waitUntil(() -> d.findText("本周特价：鸡蛋五元一斤") != null && HmtChat.find(spinnerIn, ProgressBar.class) == null, 10000);
        d.tapRow("本周特价：鸡蛋五元一斤");   // a news item opens its page on the site's own host
        Activity page = d.app.waitForNextScreen(10000);
        assertEquals(ChciDetailActivity.class, page.getClass());
        String url = shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.web_root)).getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://storeowner.cloudsite.example/detail/jumpC001DetailNew.vhtm?SSOID=")
                && url.contains("&infoId=951&type=1"));
        d.app.back();
        d.app.tap(feed.findViewById(R.id.fengyun_user));   // the site's details, and from them the site
        Activity detail = d.app.waitForNextScreen(10000);
        assertEquals(FengyunDetailActivity.class, detail.getClass());
        d.waitUntil(() -> d.findText("北京市东城区南池子大街12号") != null, 10000);
        d.app.tap(detail.findViewById(R.id.bt_terminal));
        Activity cloud = d.app.waitForNextScreen(10000);
        assertEquals(MyCloudActivity.class, cloud.getClass());
        d.waitUntil(() -> d.findText("南池子便民云站") != null, 10000);
        String siteUrl = shadowOf((WebView) ((ViewGroup) cloud.findViewById(R.id.web_root)).getChildAt(0)).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(siteUrl).openStream()) {   // the page the frame shows
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h3>南池子便民云站</h3>") && html.contains("北京市东城区南池子大街12号"));
        }

        while (!(d.app.current() instanceof MainActivity)) d.app.back();   // back to the home screen
        HomeActivity home = d.openChatHome();
        d.app.tap(home.findViewById(R.id.tab_contact));
        d.app.settle();
        d.tapRow("风云号");
        Activity sites = d.app.waitForNextScreen(10000);
        assertEquals(FengyunActivity.class, sites.getClass());
        d.waitUntil(() -> d.findText("南池子便民云站") != null, 10000);
        d.tapRow("南池子便民云站");
        assertEquals(FengyunPushActivity.class, d.app.waitForNextScreen(10000).getClass());
        d.waitUntil(() -> d.findText("本周特价：鸡蛋五元一斤") != null, 10000);

        // the list's search (SearchFengyunActivity) finds the site by part of its name and opens its feed
        d.app.back();
        d.app.tap(sites.findViewById(R.id.rl_search));
        Activity search = d.app.settle();
        assertEquals(SearchFengyunActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.ed_search)).setText("便民");
        d.waitUntil(() -> d.findText("南池子便民云站") != null, 5000);
        d.tapRow("南池子便民云站");
        assertEquals(FengyunPushActivity.class, d.app.waitForNextScreen(10000).getClass());
    }
}
