/*
 * Handles the results of area group requests. Join and switch successes post a sticky event and
 * then store the new group on the application's current user. Exit success first clears the stored
 * group, then posts a sticky exit event. Detail results are forwarded as a plain event. Join and
 * switch failures do nothing, while an exit failure posts the exit event carrying the prompt text.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.RegionGroupVo;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.hmt.domain.AreaGroupCrowd;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.pojo.AreaCrowDetailVo;

import org.greenrobot.eventbus.EventBus;

public class AreaCrowProcessor {

    /**
     * 加入区域群成功
     */
    public void joinAreaGroupSuccess(AreaGroupCrowd areaGroupCrowd) {
        // A sticky post is kept by EventBus and delivered to subscribers that register later, such
        // as a screen opened after the join completed.
        EventBus.getDefault().postSticky(new SendMessageEvent.OnJoinGroupSuccess(areaGroupCrowd));
        // The user is read, changed and stored back so the application holds the new group; a null
        // user from getHmtUser would throw here.
        UserInfo user = NewApplication.instance.getHmtUser();
        user.setAreaCrowd(areaGroupCrowd);
        NewApplication.instance.setHmtUser(user);
    }

    /**
     * 加入区域群失败
     */
    public void joinAreaGroupFailture(String promptInfo) {
    }

    public void groupDetail(AreaCrowDetailVo areaCrowDetailVo) {
        // This is a plain post, so only subscribers registered at this moment receive the group
        // detail.
        EventBus.getDefault().post(new RegionGroupVo(areaCrowDetailVo));
    }

    /**
     * 区域群切换成功
     */
    public void exchangeAreaGroupSuccess(AreaGroupCrowd areaGroupCrowd) {
        EventBus.getDefault().postSticky(new SendMessageEvent.OnSwitchGroupEvent(areaGroupCrowd));
        UserInfo user = NewApplication.instance.getHmtUser();
        user.setAreaCrowd(areaGroupCrowd);
        NewApplication.instance.setHmtUser(user);
    }

    /**
     * 区域群切换失败
     */
    public void exchangeAreaGroupFailture(String promptInfo) {
    }

    /**
     * 退出区域群成功
     */
    public void exitAreaGroupSuccess() {
        // The stored group is reset before the event is posted, so subscribers reacting to the
        // exit already see no area group.
        NewApplication.instance.reSetAreaCrowd("", "");
        EventBus.getDefault().postSticky(new SendMessageEvent.OnExitAreaGroupEvent());

    }

    /**
     * 退出区域群失败
     */
    public void exitAreaGroupFailture(String promptInfo) {
        // The same event type as a successful exit, but built with the prompt text, so subscribers
        // must tell the two cases apart.
        EventBus.getDefault().postSticky(new SendMessageEvent.OnExitAreaGroupEvent(promptInfo));
    }

}
