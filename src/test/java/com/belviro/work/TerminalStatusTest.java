package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "terminal status router" (shared/parts/work.md): storeowner, outside any OA team, taps 审批 under 更多;
 * the app offers the cloud terminal (TerminalDialog); his tap asks ChciStatusPresenter for the terminal's
 * status (/app/chciStatus.vhtm: 1, opened), which routes him to his terminal screen (MyCloudActivity). With the
 * terminal open, 更多's 基本资料, 我的风格 and 发布文章 open its admin pages (PushCloudDetailActivity, through the sign-on jump).
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalStatusTest {

    @Test
    public void openedTerminalRoutesToMyCloud() throws Exception {
        AppDriver driver = new AppDriver();
        // the grid's OA items wait for the OA membership answer (/oa_user/get.do: not a member)
        Activity cloud = WorkNav.terminalOffer(driver, "storeowner", "whetherOaNet");
        assertEquals(MyCloudActivity.class, cloud.getClass());
    }

    @Test
    public void openedTerminalsAdminPagesOpenFromMore() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.centre(driver, "storeowner");
        Activity more = WorkNav.tapItem(driver, MycenterSetImageUtils.MORE);
        assertEquals(OperationActivity.class, more.getClass());

        String basis = adminPage(driver, more, MycenterSetImageUtils.BASIC_DATA, "basisInfo/listBasisInfo.vhtm");
        assertTrue(basis, basis.contains("网站名称：南池子便民云站") && basis.contains("联系人：门店老板，电话：13800000005"));
        String styles = adminPage(driver, more, MycenterSetImageUtils.MY_STYLE, "style/listMineStyle.vhtm");
        assertTrue(styles, styles.contains("简约") && styles.contains("田园") && styles.contains("商务"));
        String article = adminPage(driver, more, MycenterSetImageUtils.PUBLISH_ARTICLES, "content/addWenZhang.vhtm");
        assertTrue(article, article.contains("<form method='post'>") && article.contains("本周特价：鸡蛋五元一斤"));
    }

    /** Taps the 更多 item, follows its admin page through the sign-on jump to this page of m.admin.example, goes back; the page's text. */
    private static String adminPage(AppDriver driver, Activity more, int item, String path) throws Exception {
        WorkNav.clickItem(driver, R.id.content_recyclerview_operation, item);
        Activity page = driver.waitForNextScreen(20000);
        assertEquals(PushCloudDetailActivity.class, page.getClass());
        String forward = WorkNav.jumpTarget(page);
        assertTrue(forward, forward.startsWith("http://m.admin.example/" + path + "?") && forward.contains("SSOID="));
        String text = WorkNav.page(forward);
        if (item == MycenterSetImageUtils.PUBLISH_ARTICLES) {
            // its form sent as the WebView would: the article is kept among the site's news and listed
            text = com.belviro.devices.DevicesTestSupport.http("POST", forward, "title=%E6%96%B0%E5%AD%A3%E8%8D%89%E8%8E%93%E4%B8%8A%E5%B8%82&content=x");
            assertTrue(text, text.contains("新季草莓上市") && WorkNav.table("cloudSiteInfos").contains("新季草莓上市"));
        }
        driver.back();
        assertEquals(more, driver.settle());
        return text;
    }
}
