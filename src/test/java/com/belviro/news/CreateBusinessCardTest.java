package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.news.util.MycenterSetImageUtils;
import com.belviro.host.AppDriver;
import com.belviro.kotlin.buscard.ui.BusCardActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "business card" (shared/parts/news.md), creating one: personal page → 名片 → the empty slot's button opens
 * CardActivity; the head image is picked from the album, cropped in uCrop's UCropActivity (its "done" action),
 * uploaded (HMT_HOST/upload/file.do), and the card is saved (HMT_HOST/self_card/save.do) with that picture
 * through the form's 创建名片 button (screenshot target/screens/create-card.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // uCrop decodes, maps and cuts real bitmaps
public class CreateBusinessCardTest {

    @Test
    public void cardIsCreatedWithACroppedPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver driver = new AppDriver();
        NewsFlow.personalPage(driver);
        driver.tapHomeItem(driver.settle().findViewById(R.id.recyclerView_mycenter), MycenterSetImageUtils.BUSINESS_CARD);
        Activity cards = driver.settle();
        assertEquals(BusCardActivity.class, cards.getClass());
        driver.tap(cards.findViewById(R.id.mSendCard));   // no card yet: the slot's button creates one
        Activity form = driver.settle();
        assertEquals(CardActivity.class, form.getClass());

        ((EditText) form.findViewById(R.id.name_card_info)).setText("张新卡");
        ((EditText) form.findViewById(R.id.company_card_info)).setText("云田公司");
        ((EditText) form.findViewById(R.id.job_card_info)).setText("经理");
        ((EditText) form.findViewById(R.id.phone_card_info1)).setText("13800000003");
        driver.screenshot(new File("target/screens/new-card.png"));   // the head picture's add mark, each field its hint
        driver.tap(form.findViewById(R.id.iv_head_portrait));
        assertEquals(form, driver.pickPictureAndCrop(form, "head.png"));
        java.lang.reflect.Field picture = CardActivity.class.getDeclaredField("imageUrl");   // set by the upload's reply
        picture.setAccessible(true);
        driver.waitUntil(() -> get(picture, form) != null, 20000);
        assertTrue(NewsFlow.state("newsFiles").contains("\"kind\":\"card\""));

        assertEquals("创建名片", ((TextView) form.findViewById(R.id.found_card)).getText().toString());
        driver.screenshot(new File("target/screens/create-card.png"));
        driver.scrollTo(form.findViewById(R.id.found_card));
        driver.tap(form.findViewById(R.id.found_card));
        driver.waitUntil(() -> NewsFlow.state("selfCards").contains("张新卡"), 20000);
        String stored = NewsFlow.state("selfCards");
        assertTrue(stored, stored.contains("\"company\":\"云田公司\"") && stored.contains("/news_file/")
                && stored.contains(String.valueOf(get(picture, form))));
    }

    private static Object get(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
