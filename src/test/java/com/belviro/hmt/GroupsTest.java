package com.belviro.hmt;

import static org.junit.Assert.assertNotNull;

import androidx.viewpager.widget.ViewPager;

import com.belviro.android.hmt.activity.HomeActivity;
import com.example.com.belviro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "create/list groups" (listing part): the chat home's 集群 tab, page 我的群, lists the groups the
 * user belongs to, as MyGroupSynDataService loads them from HMT_HOST/getGroup.do into the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void myGroupsListsSeededGroup() {
        HmtDriver d = new HmtDriver();
        d.login("testuser1");
        HomeActivity home = d.openChatHome();
        home.findViewById(R.id.tab_internal).performClick();
        d.app.settle();
        ((ViewPager) home.findViewById(R.id.Schooling_viewpage)).setCurrentItem(1);   // the 我的群 page
        d.waitUntil(() -> d.findText("周末爬山群") != null, 15000);
        assertNotNull(d.findText("周末爬山群"));
    }
}
