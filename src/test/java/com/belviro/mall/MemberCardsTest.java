package com.belviro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.belviro.android.seller.activity.CloudListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "seller: member cards": the shop owner's seller page → the member-card tile (会员卡) opens CloudListActivity, which shows
 * how many members the shop won and how many bound a bank card (seed "mallMemCards" of shop 501: 3 and 2), and lists
 * the members with a card, newest first, each with its bank, card kind and the card number's last four digits.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardsTest {
    @Test
    public void sellerSeesTheShopsMemberCards() {
        AppDriver driver = new AppDriver();
        MallNav.openSellerPage(driver);
        driver.tap(MallNav.waitForText(driver, "会员卡"));   // the tile's word, over its picture (cloudList)
        Activity cards = driver.settle();
        assertEquals(CloudListActivity.class, cards.getClass());
        TextView members = cards.findViewById(R.id.invite_number), bound = cards.findViewById(R.id.card_number);
        driver.waitUntil(() -> "3".contentEquals(members.getText()) && "2".contentEquals(bound.getText()), 15000);

        MallNav.waitForText(driver, "招商银行（信用卡）");
        String list = MallNav.texts(cards.findViewById(R.id.recyclerview));
        assertEquals(list, 0, list.indexOf("13900000022|招商银行（信用卡）|"));
        assertTrue(list, list.contains("5678|2026-04-18|") && list.contains("13900000021|中国建设银行（储蓄卡）|")
                && list.contains("1234|2026-03-02|") && list.contains("已经全部加载完毕") && !list.contains("13900000024"));
    }
}
