package com.belviro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belviro.android.news.activity.NewMainInfoCenterActivity;
import com.belviro.android.news.entity.HotNewsSearchVo;
import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.host.AppDriver;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job "manage my posts" (shared/parts/news.md): the portal's menu opens 我的发布, which lists the
 * user's posts from the stand-in; a long press selects one, the delete button removes it there and
 * from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagePostsTest {

    @Test
    public void ownPostsListedAndOneDeleted() {
        AppDriver driver = new AppDriver();
        NewMainInfoCenterActivity portal = NewsFlow.portal(driver);
        portal.findViewById(R.id.iv_more).performClick();
        driver.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_my_release).performClick();
        Activity mine = driver.settle();
        assertEquals(ReleaseListActivity.class, mine.getClass());

        ListView list = ((ReleaseListActivity) mine).listView;
        driver.waitUntil(() -> titles(list).contains("二手拖拉机转让"), 10000);
        assertTrue(titles(list).contains("我家合作社招收社员"));
        assertFalse(titles(list).contains("全国春耕生产有序推进"));   // not the user's

        int row = titles(list).indexOf("二手拖拉机转让");
        View item = list.getAdapter().getView(row, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, item, row, row);   // a long press selects it
        mine.findViewById(R.id.image_delete).performClick();

        driver.waitUntil(() -> !NewsFlow.state("news").contains("二手拖拉机转让"), 10000);
        driver.settle();
        assertFalse(titles(list).contains("二手拖拉机转让"));
        assertTrue(titles(list).contains("我家合作社招收社员"));
        assertTrue(NewsFlow.state("news").contains("我家合作社招收社员"));
    }

    /** The titles the list shows, in order. */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((HotNewsSearchVo) list.getAdapter().getItem(i)).getTitle());
        }
        return out;
    }
}
