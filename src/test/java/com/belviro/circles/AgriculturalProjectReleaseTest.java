/*
 * Runs the release flow end to end under Robolectric. It opens the farm tile as a test user,
 * enters the cloud screen, fills the release form including its rich-text body and area, submits
 * it, and checks both the shown list and the stored server state. It then opens the released
 * entry's row and fetches the page its web view loaded, checking that the title and the body
 * survived the round trip. Each step waits through settle, waitForNextScreen or waitUntil before
 * the next screen is used.
 */
package com.belviro.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.GreenbaseWebActivity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.news.activity.RichEditActivity2;
import com.belviro.android.tradecircle.activity.InfoAndProjectRelease;
import com.belviro.host.AppDriver;
import com.belviro.mall.MallNav;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "agricultural cloud", its release (shared/parts/circles.md): in AgriculturalCloudActivity (reached from the
 * green-base page's webJs.enterPrisesToClouds) the user taps +, writes a project in InfoAndProjectRelease (title,
 * summary, text in RichEditActivity2, area) and releases it (AGRICULTURAL/backstage/information/add.do, code
 * PR_RECOMMENDATION); back on the cloud screen the 推荐 tab reloads (/front/information/getList.do) and shows it; its row opens
 * the entry's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AgriculturalProjectReleaseTest {

    /**
     * The throws clause covers the direct network read of the detail page at the end.
     */
    @Test
    public void releasedProjectIsRecommended() throws Exception {
        AppDriver driver = new AppDriver();
        GreenbaseWebActivity green = (GreenbaseWebActivity) CircleNav.openFarmTile(driver, "testuser1", 2);
        green.enterPrisesToClouds();
        Activity cloud = driver.waitForNextScreen(15000);
        driver.tap(cloud.findViewById(R.id.img_add_release));
        Activity form = driver.settle();
        assertEquals(InfoAndProjectRelease.class, form.getClass());

        ((EditText) form.findViewById(R.id.relea_title)).setText("寿光蔬菜大棚智能灌溉项目招商");
        ((EditText) form.findViewById(R.id.relea_abstract)).setText("新建大棚两百座");
        // The body is edited on its own screen; after submit, driver.back() must land on the same
        // form instance.
        driver.tap(form.findViewById(R.id.rl_RichEditor_text));
        Activity text = driver.settle();
        assertEquals(RichEditActivity2.class, text.getClass());
        ((jp.wasabeef.richeditor.RichEditor) text.findViewById(R.id.editor)).setHtml("项目总投资三千万元。");
        driver.tap(text.findViewById(R.id.submit));
        driver.settle();
        assertEquals(form, driver.back());
        driver.tap(form.findViewById(R.id.linealayout_address));
        Activity area = driver.settle();
        assertEquals(MallChangeAddressActivity.class, area.getClass());
        // Picks the area by province, city and district names, in that order.
        MallNav.pickArea(driver, area, "山东省", "济南市", "历下区");
        driver.settle();
        assertEquals(form, driver.back());

        driver.tap(form.findViewById(R.id.ag_release));
        // The form closing is taken as the sign that the release went through; the 20-second limit
        // allows for the server round trip.
        driver.waitUntil(form::isFinishing, 20000);
        assertEquals(cloud, driver.back());
        // The new title appearing in the cloud list shows that the list reloaded after the form
        // closed.
        driver.waitUntil(() -> CircleNav.rowWithText(cloud, "寿光蔬菜大棚智能灌溉项目招商") != null, 15000);
        assertTrue(CircleNav.texts(cloud).contains("历下区"));
        // Checks that the server stored the entry under the recommendation classify code.
        assertTrue(CircleNav.serverState("greenbaseInfos").contains("\"classifyCode\":\"PR_RECOMMENDATION\""));

        // its row opens the entry's page (AgricultureWebActivity on its infoUrl, np…/app/front/info_detail_view.do)
        CircleNav.tapSlidingTab(driver, cloud, R.id.tl_tab, 1);   // 推荐
        View row = CircleNav.rowWithText(cloud, "寿光蔬菜大棚智能灌溉项目招商");
        // The row's parent is cast to RecyclerView so that the row can be tapped by its adapter
        // position.
        RecyclerView list = (RecyclerView) row.getParent();
        driver.tapRow(list, list.getChildAdapterPosition(row));
        Activity detail = driver.waitForNextScreen(10000);
        assertEquals(com.belviro.android.agricultural.AgricultureWebActivity.class, detail.getClass());
        // The detail screen's web view is the first child of fl_view; its last loaded URL is the
        // page to fetch.
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) ((android.view.ViewGroup)
                detail.findViewById(R.id.fl_view)).getChildAt(0)).getLastLoadedUrl();
        // Fetches the page directly, outside the app, and closes the stream through
        // try-with-resources; the assertion message carries the URL and the page text to show why
        // a check failed.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(url + page, page.contains("寿光蔬菜大棚智能灌溉项目招商") && page.contains("项目总投资三千万元。"));
        }
    }
}
