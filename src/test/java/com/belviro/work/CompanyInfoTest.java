package com.belviro.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.activity.OperationActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.android.oa.activity.CompanyInfoActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Job "company profile" (shared/parts/work.md): testuser1 (OA member) opens 更多 and, one after the other, the
 * items 公司简介, 公司制度 and 公司福利; each opens CompanyInfoActivity on the OA page (/getProfile.do,
 * /getPolicies.do, /getWelfare.do) with his ticket, under its title, and the page is his team's (its departments,
 * clock rule, welfare); the back button returns to 更多.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoTest {

    @Test
    public void companyPagesOpenFromMore() throws Exception {
        AppDriver driver = new AppDriver();
        WorkNav.myCentre(driver, "testuser1");
        Activity more = WorkNav.tapItem(driver, MycenterSetImageUtils.MORE);
        assertEquals(OperationActivity.class, more.getClass());
        int[] items = {MycenterSetImageUtils.BRIEF, MycenterSetImageUtils.MYCENTER_SYSTEM, MycenterSetImageUtils.WELFARE};
        String[] pages = {"/getProfile.do", "/getPolicies.do", "/getWelfare.do"};
        String[] titles = {"公司简介", "公司制度", "公司福利"};
        String[] contents = {"部门：技术部", "上班 09:00，下班 18:00", "带薪年假"};
        for (int i = 0; i < items.length; i++) {
            Thread.sleep(600); // the grid ignores taps within half a second of the last
            Activity page = WorkNav.tapItem(driver, R.id.content_recyclerview_operation, items[i]);
            assertEquals(CompanyInfoActivity.class, page.getClass());
            assertTrue(driver.visibleTexts().contains(titles[i]));
            String url = ((WebView) page.findViewById(R.id.webview)).getUrl();
            assertTrue(url, url.endsWith(pages[i] + "?SSOID=" + NewApplication.instance.getTicketKey()));
            String html = WorkNav.page(url);
            assertTrue(html, html.contains("示例科技有限公司") && html.contains(contents[i]));
            driver.tap(page.findViewById(R.id.rl_back));
            assertTrue(page.isFinishing());
            assertEquals(more, driver.back());
        }
    }
}
