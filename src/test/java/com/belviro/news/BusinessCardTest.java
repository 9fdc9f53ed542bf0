package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.news.entity.UserHomeSetting;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.belviro.kotlin.buscard.ui.BusCardActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Job "business card" (shared/parts/news.md), editing one: the user's card (made earlier with a picture) is opened from personal page → 名片 → the card → 修改; CardActivity shows
 * it filled in, and a changed position is saved (HMT_HOST/self_card/update.do).
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

    @Test
    public void cardIsEdited() throws Exception {
        AppDriver driver = new AppDriver();
        NewsFlow.home(driver).tablayout.getTabAt(2).select();
        post("http://im.msgcloud.example/self_card/save.do", "SSOID=" + NewApplication.instance.getTicketKey()
                + "&realName=" + enc("李名片") + "&company=" + enc("云田公司") + "&companyPosition=" + enc("经理")
                + "&mobilePhone=13800000002&cardPicUrl=" + enc("http://im.msgcloud.example/news_file/card.png"));
        driver.tapHomeItem(driver.settle().findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.BUSINESS_CARD);
        Activity cards = driver.settle();
        assertEquals(BusCardActivity.class, cards.getClass());
        driver.waitUntil(() -> driver.visibleTexts().contains("李名片"), 15000);
        cards.findViewById(R.id.ll_root).performClick();   // the first page: the user's card
        Activity detail = driver.settle();
        assertEquals(SelfCardDetailActivity.class, detail.getClass());
        driver.waitUntil(() -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE, 15000);

        detail.findViewById(R.id.tv_right).performClick();
        Activity form = driver.settle();
        assertEquals(CardActivity.class, form.getClass());
        assertEquals("云田公司", ((EditText) form.findViewById(R.id.company_card_info)).getText().toString());
        ((EditText) form.findViewById(R.id.job_card_info)).setText("总经理");
        form.findViewById(R.id.edit_card_info).performClick();
        driver.waitUntil(form::isFinishing, 15000);
        String stored = NewsFlow.state("selfCards");
        assertTrue(stored, stored.contains("\"companyPosition\":\"总经理\"") && stored.contains("\"realName\":\"李名片\""));
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"state\":0"));
    }
}
