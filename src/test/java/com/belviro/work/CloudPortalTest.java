package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.common.data.vo.RowsBean;
import com.belviro.android.chci.activity.ChciWebActivity;
import com.belviro.android.chci.activity.FullWebviewActivity;
import com.belviro.android.chci.openchci.OpenChciActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Job "cloud portal" (shared/parts/work.md): from a farm good's page, the floating jump bar's 终端 entry
 * (ModleJump → PlatFormChange "CHCI") opens the cloud portal page (ChciWebActivity, admin.cloudhub.example with the
 * user's ticket; the stand-in serves the page with the user's site and its entries); its apply-for-agent link (as the page's tap would hand it to the WebViewClient) opens
 * FullWebviewActivity on that address, the application form (agentApplications), which lands on applyCommited.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPortalTest {

    @Test
    public void portalOpensFromJumpBarAndItsAgentLinkOpensFullPage() throws Exception {
        AppDriver driver = new AppDriver();
        RecyclerView list = WorkNav.farmHome(driver).findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<?> data = adapter.getData();
        driver.waitUntil(() -> data.stream().anyMatch(v -> v instanceof RowsBean), 20000);
        int good = data.indexOf(data.stream().filter(v -> v instanceof RowsBean).findFirst().get());
        driver.tapRow(list, adapter.getHeaderLayoutCount() + good);
        Activity goods = driver.waitForNextScreen(20000);
        assertEquals(GoodsDetailActivity.class, goods.getClass());
        driver.tap(goods.findViewById(R.id.iv_go));   // unfold the jump bar
        driver.settle();
        driver.tap(goods.findViewById(R.id.ly_go_terminal));
        Activity portal = driver.settle();
        assertEquals(ChciWebActivity.class, portal.getClass());
        WebView page = (WebView) ((ViewGroup) portal.findViewById(R.id.web_root)).getChildAt(0);
        assertEquals("http://admin.cloudhub.example?appType=cloudApp&SSOID=" + NewApplication.instance.getTicketKey(), page.getUrl());
        String served = WorkNav.page(page.getUrl());   // the portal page, as the WebView loads it
        assertTrue(served, served.contains("测试一号：测试一号的云站") && served.contains("indexMap") && served.contains("applyAgent.do"));

        String agent = "http://agents.cloudhub.example/agent/applyAgent.do";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, agent));
        Activity full = driver.settle();
        assertEquals(FullWebviewActivity.class, full.getClass());
        String loaded = webViewIn(full.getWindow().getDecorView()).getUrl();
        assertTrue(loaded, loaded.startsWith(agent) && loaded.contains(NewApplication.instance.getTicketKey())
                && loaded.endsWith("&appType=hmapp"));

        // the page is the application form; its submission (a POST to the page's own address) keeps the application and
        // lands on applyCommited, which the screen's WebViewClient is handed; back then closes the screen
        String form = WorkNav.page(loaded);
        assertTrue(form, form.contains("name='realName'") && form.contains("提交申请"));
        String sent = WorkNav.post(loaded, "realName=王代理&mobile=13900000088&area=东城区");
        Matcher to = Pattern.compile("url=([^']+)'").matcher(sent);
        assertTrue(sent, to.find());
        String committed = to.group(1).replace("&amp;", "&");
        assertTrue(committed, committed.startsWith("http://agents.portal.example/agent/applyCommited"));
        String apps = WorkNav.table("agentApplications");
        assertTrue(apps, apps.contains("\"userName\":\"testuser1\"") && apps.contains("\"realName\":\"王代理\""));
        assertTrue(WorkNav.page(committed).contains("申请已提交"));
        WebView fullPage = webViewIn(full.getWindow().getDecorView());
        shadowOf(fullPage).getWebViewClient().shouldOverrideUrlLoading(fullPage, committed);
        driver.tap(full.findViewById(R.id.iv_back_cloud));
        assertTrue(full.isFinishing());
    }

    @Test
    public void openingLinkTakesUserWithoutTerminalToOpeningScreen() throws Exception {
        // testuser2 has no terminal: 蝴蝶's 云终端 opens the portal, whose 开通终端 (as the page's tap would hand it to the
        // WebViewClient) asks chciStatus.vhtm (4, not opened) and opens the opening screen
        AppDriver driver = new AppDriver();
        driver.launchPastGuide();
        driver.tap(driver.login("testuser2", "abc12345").findViewById(R.id.btn_cloud));
        Activity portal = driver.settle();
        assertEquals(ChciWebActivity.class, portal.getClass());
        WebView page = (WebView) ((ViewGroup) portal.findViewById(R.id.web_root)).getChildAt(0);
        assertTrue(WorkNav.page(page.getUrl()).contains("测试二号：尚未开通云终端"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://admin.cloudhub.example/apply/apply.do"));
        Activity open = driver.waitForNextScreen(20000);
        assertEquals(OpenChciActivity.class, open.getClass());
        assertEquals("0", open.getIntent().getStringExtra("openType"));
    }

    private static WebView webViewIn(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
