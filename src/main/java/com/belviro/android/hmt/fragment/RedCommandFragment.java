/*
 * Sets up the shared red-packet form for password packets and builds a PasswordRedPackets from it.
 * isPrivate decides between a one-to-one packet addressed to friendId and a group packet carrying
 * a count, groupId and groupName. The form fields and helpers come from RedBaseFragment.
 */
package com.belviro.android.hmt.fragment;

import android.view.View;

import com.belviro.hmt.domain.PasswordRedPackets;
import com.belviro.hmt.domain.RedPackets;

/**
 * 口令红包
 */
public class RedCommandFragment extends RedBaseFragment {
    @Override
    public void initViews(View view) {
        // The password row is shown and the remark row hidden, which is why the password text is
        // also used as the remark below.
        llRedCommand.setVisibility(View.VISIBLE);
        rlMarks.setVisibility(View.GONE);
        // A private packet has a single amount. A group packet asks for a per-person amount and
        // shows the group selector.
        if (isPrivate) {
            tvNumLeft.setText("金额");
            llGroupSelect.setVisibility(View.GONE);
        } else {
            tvNumLeft.setText("单个金额");
            llGroupSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RedPackets createRedPacketEntity() {
        if (isPrivate) {
            return createPricatePacket();
        } else {
            return createGroupPacket();
        }
    }

    //发私聊个人红包
    private RedPackets createPricatePacket() {
        PasswordRedPackets packetsEntity = new PasswordRedPackets();
        packetsEntity.setPassword(etCommandMark.getText().toString());
        packetsEntity.setRemark(etCommandMark.getText().toString());
        // The private amount comes from getMoneySum(), while the group case uses getMoney() with
        // getCount(). No count is set here.
        packetsEntity.setMoney(getMoneySum());
        packetsEntity.setUsername(userId);
        packetsEntity.setFriendname(friendId);
        packetsEntity.setSendtype(sendtype);
        return packetsEntity;
    }

    //以组聊的形式发红包
    private RedPackets createGroupPacket() {
        PasswordRedPackets packetsEntity = new PasswordRedPackets();
        packetsEntity.setPassword(etCommandMark.getText().toString());
        packetsEntity.setRemark(etCommandMark.getText().toString());
        packetsEntity.setMoney(getMoney());
        packetsEntity.setNum(getCount());
        packetsEntity.setUsername(userId);
        // The group is identified through groupmark, with groupName alongside.
        packetsEntity.setGroupmark(groupId);
        packetsEntity.setGroupName(groupName);
        packetsEntity.setSendtype(sendtype);
        return packetsEntity;
    }
}
