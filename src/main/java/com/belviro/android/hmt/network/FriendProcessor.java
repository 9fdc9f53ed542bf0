/*
 * Takes the results of friend-related server calls and spreads them to the local xUtils database,
 * MessageNotifyManager, EventBus and whichever screens currently hold a static reference to
 * themselves. These calls cover friend lists, add, accept and reject requests, deletions, online
 * status, remark changes and incremental sync. Before touching a screen, each handler checks that
 * screen's static field, which is often a WeakReference, and posts UI work to that activity's UI
 * thread where the code uses runOnUiThread. State shared with the rest of the program lives in the
 * ContactPersonFriend and ContactPersonFriendGroup tables, keyed by the logged-in user id, and in
 * the stored incremental version numbers. A full list load goes through putFriends to
 * insertDatabase on a background thread, while incremental syncs go through putNewFriends and
 * validateNewest, each ending by saving the highest version it saw.
 */
package com.belviro.android.hmt.network;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.circle.event.UserInfoUpdateEvent;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.tool.AMapLocation;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TopActivityUtils;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.data.event.EBFriendInfoEvent;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.activity.AddFriendActivity;
import com.belviro.android.hmt.activity.AddFriendForRefuseActivity;
import com.belviro.android.hmt.activity.ApplyForAddFriendActivityNew;
import com.belviro.android.hmt.activity.FriendDetailActivityNew;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.RadarActivity;
import com.belviro.android.hmt.activity.RefuseApplyActivity;
import com.belviro.android.hmt.activity.SearchPeopleActivity;
import com.belviro.android.hmt.activity.ServiceProviderActivityNew;
import com.belviro.android.hmt.activity.ShareToFriendActivity;
import com.belviro.android.hmt.entity.AddFriendWithTypeMessage;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.android.hmt.fragment.ContactPersonFragment;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.service.FriendsFragmentInitDataService;
import com.belviro.android.hmt.util.AddFriendMessageUtils;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.ContactPersonFriendGroupUtils;
import com.belviro.android.hmt.util.ContactPersonFriendUtils;
import com.belviro.android.hmt.util.GroupNickNameTools;
import com.belviro.android.hmt.util.HmtChatBgDtoInstance;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.hmt.domain.AddFriendNewMessage;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.pojo.IncrementUpdateFriendGroupVo;
import com.belviro.hmt.pojo.IncrementUpdateFriendVo;
import com.belviro.hmt.pojo.IncrementUpdateValidateVo;
import com.belviro.hmt.vo.Coordinate;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.UserInfoVo;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FriendProcessor {
    public static int i=1;
    /**
     * DbManager taken from the Dbutils singleton in the constructor; insertDatabase fetches it
     * again inside its worker thread before using it.
     */
    DbManager dm;

    public FriendProcessor(){
        dm = Dbutils.getInstance().getDM();
    }

    /**
     * The local tables are rewritten only while the contacts fragment is alive, meaning its weak
     * reference is set and not cleared. The share screen gets the raw lists on its own check, so
     * it can update even when the fragment is gone and nothing is stored.
     */
    public void putFriends(final List<FriendVo> listFs, final List<FriendGroup> listGs) {
        if (null != ContactPersonFragment.mFragment && ContactPersonFragment.mFragment.get() != null) {
            insertDatabase(listFs, listGs);
        }
        if (null != ShareToFriendActivity.instance) {
            ShareToFriendActivity.instance.updateUI(listFs, listGs);
        }
    }

    /**
     * If a screen has set ContactSellerUtils.fromActivity, opens a private chat with this friend
     * from that activity's UI thread. The label is the friend's mark name when a Friend record
     * exists, otherwise the profile nickname. The JumpPrivate event is posted in every case,
     * whether or not a chat was started here.
     */
    public void jumpToFriend(final FriendVo friendVo) {
        if(ContactSellerUtils.fromActivity != null){
            ContactSellerUtils.fromActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Friend friend = friendVo.getFriend();
                    UserInfoVo userInfoVo = friendVo.getFriendInfo();

                    ContactPersonFriend contactPersonFriend;

                    if(friend == null){
                        contactPersonFriend = new ContactPersonFriend(userInfoVo.getUserInfo().getHeadpic(), userInfoVo.getUserInfo().getNickname(), userInfoVo.getUserInfo().getUserid());
                    } else {
                        contactPersonFriend = new ContactPersonFriend(userInfoVo.getUserInfo().getHeadpic(), friend.getMarkname(), userInfoVo.getUserInfo().getUserid());
                    }
                    Intent intent = new Intent(ContactSellerUtils.fromActivity, ChatActivityNew.class);
                    intent.putExtra("contactPerson", contactPersonFriend);
                    intent.putExtra("count", 0);
                    ContactSellerUtils.fromActivity.startActivity(intent);
                    // Clearing fromActivity makes the jump one-shot: a later call opens no chat
                    // until some screen sets the field again. The reset happens when the Runnable
                    // runs on the UI thread, not when this method returns.
                    ContactSellerUtils.fromActivity = null;
                }
            });
        }

        EventBus.getDefault().post(new EBMsgEvent.JumpPrivate(friendVo));
    }


    /**
     * Same flow as the one-argument jumpToFriend, but it also parses transforJSON into a
     * ShareTools.ShareUrlModel and hands it to the chat as a SendGoodsLink event.
     */
    public void jumpToFriend(final FriendVo friendVo, final String transforJSON) {
        if(ContactSellerUtils.fromActivity != null){
            ContactSellerUtils.fromActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Friend friend = friendVo.getFriend();
                    UserInfoVo userInfoVo = friendVo.getFriendInfo();

                    ContactPersonFriend contactPersonFriend;

                    if(friend == null){
                        contactPersonFriend = new ContactPersonFriend(userInfoVo.getUserInfo().getHeadpic(), userInfoVo.getUserInfo().getNickname(), userInfoVo.getUserInfo().getUserid());
                    } else {
                        contactPersonFriend = new ContactPersonFriend(userInfoVo.getUserInfo().getHeadpic(), friend.getMarkname(), userInfoVo.getUserInfo().getUserid());
                    }
                    Intent intent = new Intent(ContactSellerUtils.fromActivity, ChatActivityNew.class);
                    intent.putExtra("contactPerson", contactPersonFriend);
                    intent.putExtra("count", 0);
                    ContactSellerUtils.fromActivity.startActivity(intent);
                    ContactSellerUtils.fromActivity = null;

                    // The link is posted 600 ms after the chat activity is started. It is posted
                    // sticky, so a subscriber that registers after the post still receives the
                    // latest SendGoodsLink.
                    RxTaskUtils.delayMain(600, new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Gson gson = new Gson();
                            ShareTools.ShareUrlModel urlModel = gson.fromJson(transforJSON, ShareTools.ShareUrlModel.class);
                            EventBus.getDefault().postSticky(new EBMsgEvent.SendGoodsLink(urlModel));
                        }
                    });


                }
            });
        }
        EventBus.getDefault().post(new EBMsgEvent.JumpPrivate(friendVo));
    }



    /**
     * Replaces the current user's stored friends and groups on a new thread. It deletes every row
     * in both tables whose userName equals the logged-in user id, saves one row per FriendVo and
     * one per FriendGroup, and then starts FriendsFragmentInitDataService. A DbException on the
     * delete or on any single save is printed and the work goes on, so one failed row is skipped
     * instead of stopping the import.
     */
    public void insertDatabase(final List<FriendVo> listFs, final List<FriendGroup> listGs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                dm = Dbutils.getInstance().getDM();
                // The same clause is used for both tables, so only this account's rows are
                // removed; cached contacts of other accounts on the device stay.
                WhereBuilder w = WhereBuilder.b("userName", "=", NewApplication.instance
                        .getHmtUser().getUserid());
                try {
                    dm.delete(ContactPersonFriend.class, w);
                    dm.delete(ContactPersonFriendGroup.class, w);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < listFs.size(); i++) {
                    ContactPersonFriend cpf = new ContactPersonFriend();
                    String markName = listFs.get(i).getFriend().getMarkname();
                    // With no mark name, the friend name is stored as the label instead; for
                    // example, markname null and friendname "u42" stores "u42".
                    if (markName == null) {
                        cpf.setMarkName(listFs.get(i).getFriend().getFriendname() + "" + "");
                    } else {
                        cpf.setMarkName(listFs.get(i).getFriend().getMarkname());
                    }
                    cpf.setImgUrl(listFs.get(i).getFriendInfo().getUserInfo().getHeadpic());
                    cpf.setGroupId(listFs.get(i).getFriend().getGroupid());
                    cpf.setUserName(listFs.get(i).getFriend().getUsername());
                    cpf.setFriendName(listFs.get(i).getFriend().getFriendname());
                    cpf.setPosition(listFs.get(i).getFriendInfo().getUserInfo().getPosition());
                    cpf.setReMark(listFs.get(i).getFriendInfo().getUserInfo().getRemark());
                    cpf.setOnLine(listFs.get(i).getFriendInfo().isOnline());
                    try {
                        dm.saveOrUpdate(cpf);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                for (int j = 0; j < listGs.size(); j++) {
                    ContactPersonFriendGroup cpfg = new ContactPersonFriendGroup();
                    cpfg.setGroupName(listGs.get(j).getName());
                    cpfg.setGroupId(listGs.get(j).getId());
                    cpfg.setSort(listGs.get(j).getSort());
                    cpfg.setUserName(listGs.get(j).getUsername());
                    // The group status enum is stored as its constant name string.
                    cpfg.setStatus(listGs.get(j).getStatus().name());
                    try {
                        dm.saveOrUpdate(cpfg);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // Started only after every save has run on this same thread, so the reload it
                // triggers sees the whole new data set.
                FriendsFragmentInitDataService.startService();
            }
        }).start();
    }

    /**
     * On a successful sent request, if AddFriendActivity is still alive, it is finished with a
     * result and shows a success toast on its UI thread. Then the message becomes an
     * AddFriendWithTypeMessage flagged "true" for the notification manager, and the current
     * location is broadcast.
     */
    public void sendRequestSucess(AddFriendNewMessage msg) {
        if (null != AddFriendActivity.addFriendActivity && AddFriendActivity.addFriendActivity.get() != null) {
            AddFriendActivity.addFriendActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AddFriendActivity.addFriendActivity.get().finishForResult();
                    Toast.makeText(AddFriendActivity.addFriendActivity.get(), "好友请求发送成功",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        AddFriendWithTypeMessage addFriendWithTypeMessageByNet = AddFriendMessageUtils.getAddFriendWithTypeMessageByNet(msg, "true");
        MessageNotifyManager.INSTANCE.inMessage(addFriendWithTypeMessageByNet);
        sendRadarLocationEvent();
    }

    /**
     * Wraps the longitude and latitude held in AMapLocation's static fields in a Coordinate and
     * posts it as a RadarLocation event. The request-sent, accepted, add-success and verification
     * handlers call it after their notification.
     */
    private void sendRadarLocationEvent() {
        Coordinate mCoordinate = new Coordinate();
        mCoordinate.setLongitude(AMapLocation.longitude);
        mCoordinate.setLatitude(AMapLocation.latitude);
        EventBus.getDefault().post(new EBMsgEvent.RadarLocation(mCoordinate));
    }

    /**
     * Changes only the UI: if AddFriendActivity is alive, its loading state is hidden and a
     * failure toast is shown. Nothing is stored or notified.
     */
    public void requestAddFailure() {
        if (null != AddFriendActivity.addFriendActivity && AddFriendActivity.addFriendActivity.get() != null) {
            AddFriendActivity.addFriendActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AddFriendActivity.addFriendActivity.get().hideLoading();
                    Toast.makeText(AddFriendActivity.addFriendActivity.get(), "好友请求发送失败",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The server text in res is shown as a toast, and the apply screen hides its loading state and
     * finishes. A live RefuseApplyActivity is also sent rejectOK from this same failure callback.
     */
    public void addFriendFailture(final String res) {
        if (null != ApplyForAddFriendActivityNew.applyForAddFriendActivity) {
            ApplyForAddFriendActivityNew.applyForAddFriendActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(NewApplication.instance, res,
                            Toast.LENGTH_SHORT).show();
                    ApplyForAddFriendActivityNew.applyForAddFriendActivity.hideLoading();
                    ApplyForAddFriendActivityNew.applyForAddFriendActivity.finish();
                }
            });
        }
        final RefuseApplyActivity refuseApplyActivity = RefuseApplyActivity.refuseApplyActivity;
        if (null != refuseApplyActivity) {
            refuseApplyActivity.runOnUiThread(new Runnable() {
                public void run() {
                    refuseApplyActivity.rejectOK();
                }
            });
        }
    }

    //校验最新数据
    public void validateNewest(List<IncrementUpdateValidateVo> list) {

        // Null or empty input returns before any write, so the stored validate version stays as it
        // was.
        if(list == null || list.isEmpty()){
            return;
        }

        // Tracks the largest version across all items, whatever their status or order; for
        // example, versions 5, 9 and 7 save 9.
        Long version = 0L;

        for (int j = 0;j<list.size();j++) {
            IncrementUpdateValidateVo validateVo = list.get(j);
            IncrementUpdateTips increateTips = validateVo.getIncrementUpdate();
            AddFriendNewMessage addFriendNewMessage = validateVo.getAddFriendNewMessage();

            // Insert and update are both handled as an upsert of the message. An item whose status
            // matches none of the three changes nothing, but its version still counts toward the
            // maximum.
            if(    IncrementUpdateTips.STATUS_OF_INSERT.equals(increateTips.getStatus())
                    || IncrementUpdateTips.STATUS_OF_UPDATE.equals(increateTips.getStatus())){
                // The flag passed on is "true" when the message's username equals the logged-in
                // user id and "false" otherwise.
                boolean isSelf = NewApplication.instance.getHmtUser().getUserid().equals(addFriendNewMessage.getUsername());
                String result = isSelf ? "true" : "false";
                AddFriendWithTypeMessage addFriendWithTypeMessage = AddFriendMessageUtils.getAddFriendWithTypeMessageByNet(addFriendNewMessage, result);
                AddFriendMessageUtils.saveOrUpdateAddFriendMessageAndUpdateUI(addFriendWithTypeMessage);

            } else if(IncrementUpdateTips.STATUS_OF_DELETE.equals(increateTips.getStatus())){
                AddFriendMessageUtils.removeAddFriendMessageAndUpdateUI(addFriendNewMessage);
            }

            if(version < increateTips.getVersion()){
                version = increateTips.getVersion();
            }
        }

        // Saved once after the loop under the validate type. An exception partway through
        // therefore leaves the earlier stored version in place.
        IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_VALIDATE, version);
    }


    /**
     * Only forwards the message to the notification manager with the "true" flag; nothing is
     * stored and no screen is touched.
     */
    public void rejectAddFriend(AddFriendNewMessage msg) {
        AddFriendWithTypeMessage addFriendWithTypeMessageByNet = AddFriendMessageUtils.getAddFriendWithTypeMessageByNet(msg, "true");
        MessageNotifyManager.INSTANCE.inMessage(addFriendWithTypeMessageByNet);
    }

    public void rejectAddFriendSucess(AddFriendNewMessage msg) {
        final RefuseApplyActivity refuseApplyActivity = RefuseApplyActivity.refuseApplyActivity;
        // RefuseApplyActivity is told rejectOK on its UI thread only while that screen is alive.
        if (null != refuseApplyActivity) {//是拒绝申请界面执行的拒绝
            refuseApplyActivity.runOnUiThread(new Runnable() {
                public void run() {
                    refuseApplyActivity.rejectOK();
                }
            });
        }
        // Copies the mark name into friendmarkname before conversion and builds with "false", as
        // addFriendSucess and getVerficationInfo also do.
        msg.setFriendmarkname(msg.getMarkName());
        AddFriendWithTypeMessage addFriendWithTypeMessageByNet = AddFriendMessageUtils.getAddFriendWithTypeMessageByNet(msg, "false");
        MessageNotifyManager.INSTANCE.inMessage(addFriendWithTypeMessageByNet);
    }

    /**
     * Builds the notification message, marks the friend online, saves it with
     * saveOrUpdateDataAndUI before raising the notification, then posts the location event.
     */
    public void acceptedAddFriend(AddFriendNewMessage msg) throws ParseException {
        AddFriendWithTypeMessage addFriendWithTypeMessageByNet = AddFriendMessageUtils.getAddFriendWithTypeMessageByNet(msg, "true");
        addFriendWithTypeMessageByNet.setFriendOnline(true);
        ContactPersonFriendUtils.saveOrUpdateDataAndUI(addFriendWithTypeMessageByNet);
        MessageNotifyManager.INSTANCE.inMessage(addFriendWithTypeMessageByNet);
        sendRadarLocationEvent();
    }

    /**
     * Order of work: UI feedback on the apply screen, a reload of the service provider screen, a
     * database save from the raw message, then the mark-name copy, the notification and the
     * location event. The save therefore runs before friendmarkname is set on msg.
     */
    public void addFriendSucess(AddFriendNewMessage msg) throws ParseException {
        if (null != ApplyForAddFriendActivityNew.applyForAddFriendActivity) {
            ApplyForAddFriendActivityNew.applyForAddFriendActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NewApplication.instance, "同意成功", Toast.LENGTH_SHORT).show();
                    ApplyForAddFriendActivityNew.applyForAddFriendActivity.hideLoading();
                    ApplyForAddFriendActivityNew.applyForAddFriendActivity.finish();
                }
            });
        }
        if (ServiceProviderActivityNew.serviceProviderActivity != null) {
            // Called directly on the current thread, without going through runOnUiThread.
            ServiceProviderActivityNew.serviceProviderActivity.initData();
        }
        ContactPersonFriendUtils.saveOrUpdateDataAndUI(msg);
        msg.setFriendmarkname(msg.getMarkName());
        AddFriendWithTypeMessage addFriendWithTypeMessageByNet = AddFriendMessageUtils.getAddFriendWithTypeMessageByNet(msg, "false");
        MessageNotifyManager.INSTANCE.inMessage(addFriendWithTypeMessageByNet);
        sendRadarLocationEvent();
    }

    /**
     * Same notification steps as the end of addFriendSucess, with the mark-name copy and the
     * "false" flag, but with no database save and no screen updates.
     */
    public void getVerficationInfo(AddFriendNewMessage msg) {
        msg.setFriendmarkname(msg.getMarkName());
        AddFriendWithTypeMessage addFriendWithTypeMessageByNet = AddFriendMessageUtils.getAddFriendWithTypeMessageByNet(msg, "false");
        MessageNotifyManager.INSTANCE.inMessage(addFriendWithTypeMessageByNet);
        sendRadarLocationEvent();
    }

    /**
     * Passes a fetched profile to each of three screens that is alive. Only
     * AddFriendForRefuseActivity gets it through its UI thread; the other two setInfo calls run on
     * the calling thread.
     */
    public void addFriendInfoDetail(final UserInfo userInfo){
        if(AddFriendActivity.addFriendActivity!=null && AddFriendActivity.addFriendActivity.get()!=null){
            AddFriendActivity.addFriendActivity.get().setInfo(userInfo);
        }
        if(null != ApplyForAddFriendActivityNew.applyForAddFriendActivity){
            ApplyForAddFriendActivityNew.applyForAddFriendActivity.setInfo(userInfo);
        }

        if(AddFriendForRefuseActivity.addFriendForRefuseActivity!=null){
            AddFriendForRefuseActivity.addFriendForRefuseActivity.runOnUiThread(new Runnable() {
                public void run() {
                    AddFriendForRefuseActivity.addFriendForRefuseActivity.setInfo(userInfo);
                }
            });
        }
    }

    /**
     * Removes the local friend row first, then updates the contacts fragment and the detail
     * screen, closes the service provider screen, and reruns the search screen's query through
     * RxTaskUtils.sendMain. Finally it drops the chat background and the newest-private entry,
     * both keyed by friendname.
     */
    public void deleteFriendSucess(String res,String friendname){
        ContactPersonFriendUtils.delete(friendname);
        if (null != ContactPersonFragment.mFragment) {
            ContactPersonFragment f = ContactPersonFragment.mFragment.get();
            if(f != null){
                f.deleteFrient(res, friendname);
            }
        }
        if (null != FriendDetailActivityNew.instance && FriendDetailActivityNew.instance.get() != null) {
            FriendDetailActivityNew.instance.get().updateIfDelete(friendname, true);
        }
        if (ServiceProviderActivityNew.serviceProviderActivity != null) {
            ServiceProviderActivityNew.serviceProviderActivity.finish();
        }
        if (null != SearchPeopleActivity.searchPeopleActivity) {
            RxTaskUtils.sendMain(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    SearchPeopleActivity.searchPeopleActivity.search();
                }
            });
        }
        HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(friendname);
        NewestLocalEventUtils.deleteNewestPrivate(friendname);
    }

    /**
     * Reports the failure only to screens on top: the contacts fragment when HomeActivity is the
     * top activity, and the detail screen when it is on top and the contacts fragment is alive. No
     * stored data changes.
     */
    public void deleteFriendFailute(String res,String username) {
        if (HomeActivity.homeActivity != null && TopActivityUtils.isTopActivy(HomeActivity.homeActivity, HomeActivity.class.getName())) {
            if (null != ContactPersonFragment.mFragment) {
                ContactPersonFragment f = ContactPersonFragment.mFragment.get();
                if(f != null){
                    f.deleteFrientFail(res, username);
                }
            }
        }
        if (FriendDetailActivityNew.instance != null && FriendDetailActivityNew.instance.get() != null&&
                TopActivityUtils.isTopActivy(FriendDetailActivityNew.instance.get(), FriendDetailActivityNew.class.getName())) {
            if (null != ContactPersonFragment.mFragment && ContactPersonFragment.mFragment.get() != null) {
                FriendDetailActivityNew.instance.get().updateIfDelete(username, false);
            }
        }
    }

    /**
     * Removes a friend locally: deletes the stored row, makes the contacts fragment reload from
     * the database, deletes the chat messages, asks any open chat with this user to finish, and
     * clears its background and newest-private entry.
     */
    public void deletePastFriend(final String username){
        ContactPersonFriendUtils.delete(username);
        if (null != ContactPersonFragment.mFragment) {
            ContactPersonFragment f = ContactPersonFragment.mFragment.get();
            if(f != null){
                f.readDataBase();
            }
        }
        // ChatUtils.deleteMessageIfdelete takes a Friend, so a bare one carrying only the friend
        // name is built for it.
        Friend friend = new Friend();
        friend.setFriendname(username);
        ChatUtils.deleteMessageIfdelete(friend);
        // Posted sticky, so a chat screen that subscribes after the post still receives the finish
        // request for this username.
        EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(username));
        HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(username);
        NewestLocalEventUtils.deleteNewestPrivate(username);
    }

    /**
     * The online flag is written to the database before the fragment is told, so the fragment's
     * update and any later reload read the same value; offLine follows the same order with false.
     */
    public void online(String username){
        ContactPersonFriendUtils.saveOrUpdate(username, true);
        if (null != ContactPersonFragment.mFragment) {
            ContactPersonFragment f = ContactPersonFragment.mFragment.get();
            if(f != null){
                f.onlineUpdate(username);
            }
        }
    }

    public void offLine(String username){
        ContactPersonFriendUtils.saveOrUpdate(username, false);
        if (null != ContactPersonFragment.mFragment) {
            ContactPersonFragment f = ContactPersonFragment.mFragment.get();
            if(f != null){
                f.offlineUpdate(username);
            }
        }
    }

    /**
     * After a remark change is saved, posts a sticky ChangeFriendRemarkEvent with true and the
     * friend. It then updates the radar screen's mark name with a toast, the newest-private
     * entry's mark, and the contacts fragment's list.
     */
    public void updateFriendSuccess(final Friend friend) {
        ContactPersonFriendUtils.saveOrUpdate(friend);
        EventBus.getDefault().postSticky(new EBFriendInfoEvent.ChangeFriendRemarkEvent(true,friend));
        if (null != RadarActivity.radarActivity) {
            RadarActivity.radarActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NewApplication.instance, "修改成功", Toast.LENGTH_SHORT).show();
                    RadarActivity.radarActivity.changeMarkName(friend.getMarkname());
                }
            });
        }
        NewestLocalEventUtils.updateNewestPrivateMark(friend.getFriendname(), friend.getMarkname());

        if (null != ContactPersonFragment.mFragment) {
            ContactPersonFragment f = ContactPersonFragment.mFragment.get();
            if(f != null){
                f.updeFriendList(friend);
            }
        }
    }

    public void updateFriendFailture(String res) {
        // 请求失败
        EventBus.getDefault().postSticky(new EBFriendInfoEvent.ChangeFriendRemarkEvent(false,null));//修改备注名
        if (null != RadarActivity.radarActivity) {
            RadarActivity.radarActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NewApplication.instance, "修改失败", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Stores id, nickname and head picture in the user cache, updates the avatar shown in private
     * chats, then posts a non-sticky UserInfoUpdateEvent that reaches only current subscribers.
     */
    public void updateUser(UserInfo userInfo){
        UserEntityUtils.saveOrUpdate(userInfo.getUserid(), userInfo.getNickname(), userInfo.getHeadpic());
        GroupNickNameTools.privateChatChangeHead(userInfo.getHeadpic(), userInfo.getUserid());
        EventBus.getDefault().post(new UserInfoUpdateEvent(userInfo));
    }

    /**
     * Non-sticky, so only subscribers registered at the moment of the call receive the result.
     */
    public void isFriend(boolean isFriend){
        EventBus.getDefault().post(new SendMessageEvent.OnCheckIsFriendEvent(isFriend));
    }

    /**
     * Applies one incremental sync. Work is done only when at least one of the friend and group
     * lists is non-empty; otherwise only the online states in friendStrings are applied. Friends
     * are processed before groups, each with its own version counter, and the contacts screen's
     * init service is started at the end.
     */
    public void putNewFriends(List<IncrementUpdateFriendVo> listIncreateFs,
                              List<IncrementUpdateFriendGroupVo> listIncreateGs, List<String> friendStrings) {
        if (!(listIncreateFs == null || listIncreateFs.isEmpty()) || !(listIncreateGs == null || listIncreateGs.isEmpty())) {
            // Both counters start at 1 and are saved only when above 1. A batch whose highest
            // version is 1 or lower leaves the stored version unchanged, while versions 3 and 8
            // save 8.
            long friendVer = 1;
            long friendGroupVer = 1;

            List<ContactPersonFriend> allFriends = ContactPersonFriendUtils.getAllFriends();
            Map<String, UserEntity> allUser = UserEntityUtils.getAll();
            List<ContactPersonFriend> listFriend = new ArrayList<>();
            List<UserEntity> upDataUser = new ArrayList<>();
            List<UserEntity> lisUser = new ArrayList<>();
            lisUser.clear();
            listFriend.clear();
            upDataUser.clear();

            for (int j = 0; listIncreateFs != null && j < listIncreateFs.size(); j++) {
                IncrementUpdateFriendVo incrementUpdateFriendVo = listIncreateFs.get(j);
                IncrementUpdateTips increateTips = incrementUpdateFriendVo.getIncrementUpdate();

                if (friendVer < increateTips.getVersion()) {
                    friendVer = increateTips.getVersion();
                }
                FriendVo friendVo = incrementUpdateFriendVo.getFriendVo();
                if (IncrementUpdateTips.STATUS_OF_INSERT.equals(increateTips.getStatus())
                        || IncrementUpdateTips.STATUS_OF_UPDATE.equals(increateTips.getStatus())) {
                    if (friendVo != null) {
                        ContactPersonFriend cpf = new ContactPersonFriend(friendVo);
                        // When getAllFriends returns null, each friend gets pinyin set and is
                        // collected, together with user cache inserts or updates, for batch saves
                        // after the loop. Otherwise each friend is saved at once with no pinyin or
                        // user cache work.
                        if (null == allFriends) {
                            ContactPersonFriendUtils.setPinyin(cpf);

                            // The user cache map is keyed by friend name. An existing entry keeps
                            // its old picture or nickname when the new value is empty, but its
                            // signature is always replaced by the remark.
                            UserEntity userEntity = allUser.get(cpf.getFriendName());
                            if (userEntity != null) {
                                // 存在，更新信息
                                if (StringUtils.isNotEmpty(cpf.getImgUrl())) {
                                    userEntity.setHeadpic(cpf.getImgUrl());
                                }

                                if (StringUtils.isNotEmpty(cpf.getNickName())) {
                                    userEntity.setNickname(cpf.getNickName());
                                }
                                userEntity.setSignature(cpf.getReMark());
                                upDataUser.add(userEntity);
                            } else {
                                // 不存在，添加信息
                                userEntity = new UserEntity();
                                userEntity.setName(cpf.getFriendName());
                                userEntity.setNickname(cpf.getNickName());
                                userEntity.setHeadpic(cpf.getImgUrl());
                                // New cache entries are tied to the logged-in account through
                                // loginName.
                                userEntity.setLoginName(NewApplication.instance.getHmtUser().getUserid());
                                userEntity.setSignature(cpf.getReMark());
                                lisUser.add(userEntity);
                            }

                            listFriend.add(cpf);
                        } else {
                            ContactPersonFriendUtils.saveOrUpdate(cpf);
                        }
                    }

                } else if (IncrementUpdateTips.STATUS_OF_DELETE.equals(increateTips.getStatus())) {

                    // Deletion uses the tips' relationId, not friendVo, and looks the row up
                    // first, so an id with no stored friend skips the delete call.
                    ContactPersonFriend contactPersonFriend = ContactPersonFriendUtils.get(increateTips.getRelationId());
                    if (contactPersonFriend != null) {
                        ContactPersonFriendUtils.delete(increateTips.getRelationId());
                    }
                }

            }

            // Batch writes run after the loop: collected friends first, then new users, then
            // updated users; each is skipped when its list is empty.
            if (!listFriend.isEmpty()) {
                ContactPersonFriendUtils.saveOrUpdate(listFriend);
            }

            if (!lisUser.isEmpty()) {
                UserEntityUtils.saveOrUpdate(lisUser);
            }

            if (!upDataUser.isEmpty()) {
                UserEntityUtils.saveOrUpdate(upDataUser);
            }

            for (int j = 0; listIncreateGs != null && j < listIncreateGs.size(); j++) {
                IncrementUpdateFriendGroupVo incrementUpdateFriendGroupVo = listIncreateGs.get(j);
                IncrementUpdateTips increateTips = incrementUpdateFriendGroupVo.getIncrementUpdate();

                if (friendGroupVer < increateTips.getVersion()) {
                    friendGroupVer = increateTips.getVersion();
                }
                FriendGroup friendGroup = incrementUpdateFriendGroupVo.getFriendGroup();
                if (IncrementUpdateTips.STATUS_OF_INSERT.equals(increateTips.getStatus())
                        || IncrementUpdateTips.STATUS_OF_UPDATE.equals(increateTips.getStatus())) {

                    if (friendGroup != null) {
                        ContactPersonFriendGroup cpfg = new ContactPersonFriendGroup(friendGroup);
                        ContactPersonFriendGroupUtils.saveOrUpdate(cpfg);
                    }

                } else if (IncrementUpdateTips.STATUS_OF_DELETE.equals(increateTips.getStatus())) {
                    // Unlike friends, groups are deleted by relationId with no lookup first.
                    ContactPersonFriendGroupUtils.delete(increateTips.getRelationId());
                }

            }

            if (friendVer > 1) {
                IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_FRIEND, friendVer);
            }

            if (friendGroupVer > 1) {
                IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_FRIENDGROUP, friendGroupVer);
            }
            // Online states are applied after all table changes, and then the init service is
            // started to reload the contacts screen.
            ContactPersonFriendUtils.updateFriendOnLine(friendStrings);
            FriendsFragmentInitDataService.startService();
        } else {
            ContactPersonFriendUtils.updateFriendOnLine(friendStrings);
        }
    }

    public void displayPersonalCenter(boolean isDisplay, String msg) {
        // Sticky, so the personal-centre screen receives isDisplay and msg even if it subscribes
        // after the post.
        EventBus.getDefault().postSticky(new SendMessageEvent.OnCheckServiceIsFriendEvent(isDisplay, msg));
    }
}
