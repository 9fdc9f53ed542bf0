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
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job "cloud portal" (shared/parts/work.md): from a farm good's page, the floating jump bar's 终端 entry
 * (ModleJump → PlatFormChange "CHCI") opens the cloud portal page (ChciWebActivity, admin.cloudhub.example with the
 * user's ticket; the stand-in serves the page with the user's site and its entries); its apply-for-agent link (as the page's tap would hand it to the WebViewClient) opens
 * FullWebviewActivity on that address.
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
