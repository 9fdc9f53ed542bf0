package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.activity.MyWishListActivity;
import com.belviro.android.mall.activity.PublishWishListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Job "wishes": "mine" → my wishes (none yet) → add; title, note, contact, phone, area (picker), address and days valid
 * are published to the stand-in, and the list shows the new wish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishListTest {
    @Test
    public void buyerPublishesWish() throws Exception {
        AppDriver driver = new AppDriver();
        Activity wishes = MallNav.tapMine(driver, MallNav.openMine(driver), R.id.mi_wishlist);
        assertEquals(MyWishListActivity.class, wishes.getClass());
        driver.tap(wishes.findViewById(R.id.adress_finish));
        Activity form = driver.settle();
        assertEquals(PublishWishListActivity.class, form.getClass());
        // the area row lies below the form's fields: scrolled into view as a swipe would, then tapped
        View areaRow = form.findViewById(R.id.ll_select_address);
        driver.scrollTo(areaRow);
        driver.screenshot(new File("target/screens/mall-wish-form.png"));
        driver.tap(areaRow);
        Activity area = driver.settle();
        assertEquals(MallChangeAddressActivity.class, area.getClass());
        MallNav.pickArea(driver, area, "上海市", "上海市", "黄浦区", "外滩街道");
        driver.back();
        ((EditText) form.findViewById(R.id.tv_title)).setText("求购土鸡蛋");
        ((EditText) form.findViewById(R.id.tv_remark)).setText("每周30斤");
        ((EditText) form.findViewById(R.id.tv_contact)).setText("张三");
        ((EditText) form.findViewById(R.id.tv_number)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_address)).setText("南池子大街1号");
        ((EditText) form.findViewById(R.id.tv_avilable_time)).setText("7");

        Thread.sleep(1000);   // the user waits a moment: the form's guard drops a tap within a second of the picker's
        View publish = form.findViewById(R.id.publish_wish);
        driver.scrollTo(publish);
        driver.screenshot(new File("target/screens/mall-wish-form-filled.png"));
        driver.tap(publish);
        driver.waitUntil(form::isFinishing, 15000);
        driver.back();
        MallNav.listRow(driver, wishes.findViewById(R.id.my_want_tobuy_listview), "求购土鸡蛋");
        String stored = MallNav.state("mallWishes");
        assertTrue(stored, stored.contains("\"user\":\"testuser1\"") && stored.contains("\"validity\":\"7\"") && stored.contains("外滩街道"));
    }
}
