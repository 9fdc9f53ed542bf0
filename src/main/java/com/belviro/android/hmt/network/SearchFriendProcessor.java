package com.belviro.android.hmt.network;

import android.util.Log;

import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.activity.SearchPeopleActivity;
import com.belviro.hmt.vo.Page;
import com.belviro.hmt.vo.UserIsFriend;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFriendProcessor {

    /**
     * The sticky post lets a subscriber that registers later still get the last result. The search
     * screen, if it exists, is then updated directly.
     */
    public void searchSuccess(List<UserIsFriend> list, Page page) {
        loadDataSuccess(list, page);
        SearchPeopleActivity activity = SearchPeopleActivity.searchPeopleActivity;
        if (activity != null) {
            activity.loadForPager(list, page);
        }
    }

    public void searchFailure() {

    }

    public void loadDataSuccess(List<UserIsFriend> list, Page page) {
        // Any exception while posting is logged and swallowed, so searchSuccess still updates the
        // screen.
        try {
            EventBus.getDefault().postSticky(new EBChatMsgEvent.GroupListloadDataSuccess(list, page));
            Log.d("FragmentEventBus", "AreaGroupMemberActivity回调被触发，发送EventBus事件");
        } catch (Exception e) {
            Log.d("AreaGroupMemberActivity", "loadDataSuccess: 11111");

        }
    }


}
