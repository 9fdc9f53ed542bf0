/*
 * Forwards red-packet record results to whichever screens are currently reachable through static
 * references, and drops each call when its screen is absent. Record lists and totals go to the
 * welfare record screen, and per-packet receive history goes to the receive screen.
 */
package com.belviro.android.hmt.network;

import com.belviro.android.hmt.activity.RedPacketReceiveActivity;
import com.belviro.android.hmt.activity.RedWelfareRecordActivity;
import com.belviro.hmt.domain.RedPackets;
import com.belviro.hmt.domain.RedPacketsRecorde;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.vo.Page;

import java.util.List;

public class RedPacketsRecordeProcessor  {

    public void getRecorder(List<RedPacketsRecorde> lists, Page page) {
        // This screen is referenced directly, so a null check is enough.
        if (RedWelfareRecordActivity.redWelfareRecordActivity != null){
            RedWelfareRecordActivity.redWelfareRecordActivity.getRecorder(lists, page);
        }
    }

    public void totalMoeny(Double accountMoney, Double sendMoney, Double recevieMoney) {
        if (RedWelfareRecordActivity.redWelfareRecordActivity != null){
            RedWelfareRecordActivity.redWelfareRecordActivity.setMoney(accountMoney, sendMoney, recevieMoney);
        }
    }

    public void receiveRecoder(List<RedPacketsRecorde> lists, Page page , RedPackets redPackets, UserInfo userInfo, Double recevieMoney, Double sumMoney) {
        // This screen sits behind a reference whose target can be cleared, so both the holder and
        // get() must be checked.
        if (RedPacketReceiveActivity.redPacketReceiveActivity != null && RedPacketReceiveActivity.redPacketReceiveActivity.get() != null){
            RedPacketReceiveActivity.redPacketReceiveActivity.get().updateRedHistroy(lists, page, redPackets, userInfo, recevieMoney, sumMoney);
        }
    }


}
