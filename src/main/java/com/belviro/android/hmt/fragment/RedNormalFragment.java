/*
 * Sets up the shared red-packet form for ordinary packets and builds a NormalRedPackets from it.
 * isPrivate decides between a one-to-one packet addressed to friendId and a group packet carrying
 * a count, groupId and groupName. The remark comes from getNormalMark(), not from the password
 * row.
 */
package com.belviro.android.hmt.fragment;

import android.view.View;

import com.belviro.hmt.domain.NormalRedPackets;
import com.belviro.hmt.domain.RedPackets;

/**
 * 普通红包
 */
public class RedNormalFragment extends RedBaseFragment {
    @Override
    public void initViews(View view) {
        // The password row is hidden and the remark row shown, which is the reverse of the
        // password fragment.
        llRedCommand.setVisibility(View.GONE);
        rlMarks.setVisibility(View.VISIBLE);
        // The label and group selector switch the same way as in the password fragment.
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
            return getPrivatePacket();
        } else {
            return getGroupPacket();
        }
    }

    //发私聊个人红包
    private RedPackets getPrivatePacket() {
        NormalRedPackets packetsEntity = new NormalRedPackets();
        // Unlike the password packet's private case, the amount here comes from getMoney(), and no
        // count is set.
        packetsEntity.setMoney(getMoney());
        packetsEntity.setRemark(getNormalMark());
        packetsEntity.setUsername(userId);
        packetsEntity.setFriendname(friendId);
        packetsEntity.setSendtype(sendtype);
        return packetsEntity;
    }

    //以组聊的形式发红包
    private RedPackets getGroupPacket() {
        NormalRedPackets packetsEntity = new NormalRedPackets();
        packetsEntity.setMoney(getMoney());
        // Only the group case sets a packet count, taken from getCount().
        packetsEntity.setNum(getCount());
        packetsEntity.setRemark(getNormalMark());
        packetsEntity.setUsername(userId);
        packetsEntity.setGroupmark(groupId);
        packetsEntity.setGroupName(groupName);
        packetsEntity.setSendtype(sendtype);
        return packetsEntity;
    }
}
