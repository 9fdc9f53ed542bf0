package com.belviro.hmt;

import static org.junit.Assert.assertNotNull;

import com.google.android.material.tabs.TabLayout;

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
        d.app.tap(home.findViewById(R.id.tab_internal));
        d.app.settle();
        d.app.tap(((TabLayout) home.findViewById(R.id.Schooling_tab)).getTabAt(1).view);   // the 我的群 page
        d.waitUntil(() -> d.findText("周末爬山群") != null, 15000);
        assertNotNull(d.findText("周末爬山群"));
    }
}
