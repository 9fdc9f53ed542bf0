/*
 * Lucky-packet tab: hides the command row, shows the remark and group selection, and treats the
 * amount field as the total sum. The total that is shown and charged is that amount alone, not
 * multiplied by the count.
 */
package com.belviro.android.hmt.fragment;

import android.view.View;

import com.belviro.hmt.domain.LuckyRedPackets;
import com.belviro.hmt.domain.RedPackets;

/**
 * 拼手气红包 (groups only): a total sum split at random into the given number of packets.
 */
public class RedLuckyFragment extends RedBaseFragment {

    @Override
    public void initViews(View view) {
        llRedCommand.setVisibility(View.GONE);
        rlMarks.setVisibility(View.VISIBLE);
        llGroupSelect.setVisibility(View.VISIBLE);
        tvNumLeft.setText("总金额");
    }

    /**
     * Example: a total of 10 split into 5 packets shows and charges 10.00, where the base class
     * would give 50.00.
     */
    @Override
    protected Double getMoneySum() {
        return getMoney();
    }

    @Override
    public RedPackets createRedPacketEntity() {
        LuckyRedPackets packetsEntity = new LuckyRedPackets();
        // totalmoney and money both get the entered total.
        packetsEntity.setTotalmoney(getMoney());
        packetsEntity.setMoney(getMoney());
        packetsEntity.setNum(getCount());
        packetsEntity.setRemark(getNormalMark());
        packetsEntity.setUsername(userId);
        packetsEntity.setGroupmark(groupId);
        packetsEntity.setGroupName(groupName);
        packetsEntity.setSendtype(sendtype);
        return packetsEntity;
    }
}
