package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job "manage my posts" (shared/parts/news.md), delete all: in 我的发布 the user's posts are listed; a long press
 * brings up the selection bars, whose 全部删除, once confirmed, removes them on the stand-in (NEW_RELEA_HOST/phone/delAllByUserIdIOS.vhtm) and empties the
 * list, while other users' articles stay.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAllPostsTest {

    @Test
    public void allOwnPostsAreDeleted() {
        AppDriver driver = new AppDriver();
        Activity mine = NewsFlow.myPosts(driver);
        ListView list = ((ReleaseListActivity) mine).listView;
        driver.waitUntil(() -> NewsFlow.titles(list).contains("二手拖拉机转让") && NewsFlow.titles(list).contains("我家合作社招收社员"), 10000);

        driver.longPress(list.getChildAt(0));
        assertTrue(mine.findViewById(R.id.tv_delete_all).isShown());
        driver.tap(mine.findViewById(R.id.tv_delete_all));
        driver.settle();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认删除全部吗?", shadowOf(confirm).getMessage().toString());
        driver.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        driver.waitUntil(() -> !NewsFlow.state("news").contains("二手拖拉机转让"), 10000);
        driver.waitUntil(() -> list.getAdapter().getCount() == 0, 10000);
        String stored = NewsFlow.state("news");
        assertFalse(stored, stored.contains("我家合作社招收社员"));
        assertTrue(stored.contains("全国春耕生产有序推进"));   // not the user's
    }
}
