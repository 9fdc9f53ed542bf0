/*
 * Checks editing an existing business card. The card is first saved straight through
 * self_card/save.do, with the signed-in user's ticket key as SSOID, so the form has data to load.
 * NewsFlow.editOwnCard opens the filled CardActivity and the position field is changed. After the
 * save tap closes the form, the selfCards state must hold the new position next to the untouched
 * name. The post helper does the raw form POST and fails unless the reply reports state 0.
 */
package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.host.AppDriver;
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
        NewsFlow.personalPage(driver);
        // Seeds the card over HTTP rather than through the UI; each value goes through enc so the
        // Chinese text and the picture URL survive the form body.
        post("http://im.msgcloud.example/self_card/save.do", "SSOID=" + NewApplication.instance.getTicketKey()
                + "&realName=" + enc("李名片") + "&company=" + enc("云田公司") + "&companyPosition=" + enc("经理")
                + "&mobilePhone=13800000002&cardPicUrl=" + enc("http://im.msgcloud.example/news_file/card.png"));
        Activity form = NewsFlow.editOwnCard(driver);
        // The company field proves the form was filled from the saved card before anything is
        // changed.
        assertEquals("云田公司", ((EditText) form.findViewById(R.id.company_card_info)).getText().toString());
        ((EditText) form.findViewById(R.id.job_card_info)).setText("总经理");
        driver.tap(form.findViewById(R.id.edit_card_info));
        // The form finishing is taken as the end of the save; the selfCards check only runs after
        // it.
        driver.waitUntil(form::isFinishing, 15000);
        String stored = NewsFlow.state("selfCards");
        assertTrue(stored, stored.contains("\"companyPosition\":\"总经理\"") && stored.contains("\"realName\":\"李名片\""));
    }

    /**
     * URLEncoder with UTF-8 percent-encodes each non-ASCII byte and turns spaces into '+', e.g. "a
     * b" becomes "a+b".
     */
    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static void post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput(true) makes HttpURLConnection send the body, which switches the request
        // method to POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so only a successful reply reaches the
        // "state":0 check.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"state\":0"));
    }
}
