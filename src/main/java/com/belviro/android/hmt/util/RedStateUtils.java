/*
 * Maps a red packet's claim-status code to the text, bubble backgrounds and small icon shown in
 * chat, and updates a packet's stored state after it has been opened. The display helpers treat
 * codes 4, 5 and 7 (used up, expired, already received) as finished, and every other code,
 * including DEFAULT (-1) and SUCCESS (1), as not yet received. The two change methods look up the
 * current user's row in the xUtils database through the shared static DbManager. They write the
 * new state and post a sticky EventBus event so chat screens can redraw that packet.
 */
package com.belviro.android.hmt.util;

import android.content.Context;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.enums.EnumPacketsType;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;

//此工具类用来在红包打开后改变本地消息的状态
public class RedStateUtils {

    /**
     * These codes are the values passed as status and state below; the switches use the matching
     * literal numbers rather than these names.
     */
    public static final int SUCCESS = 1;                    //成功, 表示自己已经抢到确报, 可以继续查看谁领取了红包, 也可以在个人管理里面查看领取的记录。
    public static final int NOT_AGENT = 2;                 //不是代理人，不能发送红包
    public static final int PACEKTS_NOT_EXSITS = 3;          //红包不存在
    public static final int PACKETS_HAS_OVER = 4;           //红包已经被领完
    public static final int PACKETS_HAS_TIMEOUT = 5;         //红包已经过期
    public static final int NOT_YOU_PACKETS = 6;              //不是你的红包, 你没有权限打开
    public static final int PACKETS_HAS_RECEIVED = 7;         //你已领取，不能重复领取
    public static final int PASSWORD_NOT_RIGHT = 8;            //口令输入错误
    public static final int ANSWER_NOT_RIGHT = 9;              //答案输入错误
    public static final int NOT_ENOUGH_MONEY = 10;              //代理人可用余额不足
    public static final int SERVER_ERROR = 11;
    public static final int DEFAULT = -1;            //当移动端还没有通过网络拿到红包领取状态时, 默认状态, 此时应该显示的是"领取红包"字样

    /**
     * Taken once from the Dbutils singleton when the class is first loaded, and shared by both
     * change methods for the life of the process.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();
    public static String redState(Context context,int status){
        String redState;
        // Case -1 is DEFAULT and 4, 5 and 7 are PACKETS_HAS_OVER, PACKETS_HAS_TIMEOUT and
        // PACKETS_HAS_RECEIVED; SUCCESS and the error codes reach default and get the same
        // look_red text as -1.
        switch (status){
            case -1:
                 redState=context.getResources().getString(R.string.look_red);
                break;
            case 4:
                redState=context.getResources().getString(R.string.red_has_over);
                break;
            case 5:
                redState=context.getResources().getString(R.string.red_time_out);
                break;
            case 7:
                redState=context.getResources().getString(R.string.red_received);
                break;
            default:
                redState=context.getResources().getString(R.string.look_red);
                break;
        }
        return redState;
    }

    public static int redLeftStateBg(int status){

        // Codes 4, 5 and 7 switch to the received background, and every other code keeps the
        // not-received one; redRightStateBg applies exactly the same mapping.
        int redLeftState =R.drawable.bg_transfer_not_recieve;
        switch (status){
            case 4:
            case 5:
            case 7:
                redLeftState=R.drawable.bg_transfer_recieved;
                break;
        }
        return redLeftState;
    }

    public static int redRightStateBg(int status){

        int redRightState =R.drawable.bg_transfer_not_recieve;
        switch (status){
            case 4:
            case 5:
            case 7:
                redRightState=R.drawable.bg_transfer_recieved;
                break;
        }
        return redRightState;
    }

    public static int redSmallIcon(int status){

        // Uses the same finished set as the backgrounds, so the icon and the bubble always agree
        // for a given code.
        int smallIcon =R.mipmap.red_packet_small_not_recieve;
        switch (status){
            case 4:
            case 5:
            case 7:
                smallIcon=R.mipmap.red_packet_small_recieved;
                break;
        }
        return smallIcon;
    }

    //更改聊天界面中的群组红包状态
    public static void changeGroupRedState(Integer id, EnumPacketsType type,int state){
        // A null id makes the call a silent no-op.
        if(id != null){
            try {
                // Matches on packet id, on the enum's name() as the stored type string, and on the
                // logged-in user's id, so each user's copy of a packet is a separate row;
                // findFirst updates only the first match.
                Selector<GroupChatRedPackets> selector = dm.selector(GroupChatRedPackets.class).where("RED_PAPPER_ID", "=", id).and("RED_PAPPER_TYPE", "=", type.name()).and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
                GroupChatRedPackets chatRedPackets = selector.findFirst();
                // No stored row means no write and no event.
                if (chatRedPackets == null) {
                    return;
                }
                chatRedPackets.setRED_STATE(state);
                dm.saveOrUpdate(chatRedPackets);
                // Posted sticky, so a chat screen that subscribes after this call still receives
                // the latest state.
                EventBus.getDefault().postSticky(new EBMsgEvent.UpDataChatRed(chatRedPackets));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //更改聊天界面中的私聊红包状态
    public static void changePrivateRedState(Integer id, EnumPacketsType type,int state){
        if(id != null){
            try {
                // Same lookup, update and event as the group method, but against the private-chat
                // table.
                Selector<PrivateChatRedPackets> selector = dm.selector(PrivateChatRedPackets.class).where("RED_PAPPER_ID", "=", id).and("RED_PAPPER_TYPE", "=", type.name()).and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
                PrivateChatRedPackets chatRedPackets = selector.findFirst();
                if (chatRedPackets == null) {
                    return;
                }
                chatRedPackets.setRED_STATE(state);
                dm.saveOrUpdate(chatRedPackets);
                EventBus.getDefault().postSticky(new EBMsgEvent.UpDataChatRed(chatRedPackets));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
