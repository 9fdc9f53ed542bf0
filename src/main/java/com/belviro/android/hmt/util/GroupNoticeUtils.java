/*
 * Keeps server GroupNotice messages as GroupNoticeEntity rows, scoped to the logged-in user.
 * saveOrUpdateGroupNotice runs four steps in order: it applies dismiss, remove and exit side
 * effects, builds an entity, upserts it by login user, group, type and dealer, and then copies the
 * group's name and avatar onto every stored notice for that group. getGroupNoticeEntitys first
 * migrates old CustomGroupNotice rows through the same save path, then returns the stored rows
 * newest first. Database errors are logged and swallowed throughout, so callers never see an
 * exception from them.
 */
package com.belviro.android.hmt.util;

import android.text.TextUtils;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.entity.CustomGroupNotice;
import com.belviro.android.hmt.entity.GroupNoticeEntity;
import com.belviro.android.hmt.entity.NoticeRequestAddGroupEntity;
import com.belviro.android.hmt.fragment.MygroupFragment;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.enums.EnumGroupNoticeType;
import com.belviro.hmt.domain.GroupNotice;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/** 
 * Description: 群拓展类里面的群通知工具类 
 */
public class GroupNoticeUtils {
    /**
     * One DbManager, taken when the class loads, shared by every method here.
     */
    private static DbManager dm = Dbutils.getInstance().getDM();

    /*拓展，将消息设置为本地保存状态，供本地持久化使用*/
    public static GroupNoticeEntity saveOrUpdateGroupNotice(GroupNotice groupNotice){
        //公共处理
        processRemoveGroupNotice(groupNotice);
        //获取本地对象编目
        GroupNoticeEntity groupNoticeEntity = loadLocalEntityByNet(groupNotice);
        //持久化
        saveOrUpdateLocalGroupNoticeEntity(groupNoticeEntity);
        //更新相关对象
        updateAllCommonGroupNotice(groupNotice);
        // If a matching row already existed, the returned entity carries that row's id.
        return groupNoticeEntity;
    }


    /*获取群消息列表，需要加本地能够处理的有些消息类型：解散，拒绝等*/
    public static  List<GroupNoticeEntity> getGroupNoticeEntitys(){
        List<GroupNoticeEntity> groupNoticesShowList=null;
        //老版本升级处理
        initOldGroupNotice();

        try{
            // orderBy with true sorts time descending, so the newest notice comes first.
            groupNoticesShowList =dm.selector(GroupNoticeEntity.class).where("loginUserName","=", NewApplication.instance.getHmtUser().getUserid()).orderBy("time",true).findAll();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Callers always get a list, empty when the query fails or finds nothing.
        if(groupNoticesShowList==null){
            groupNoticesShowList=new ArrayList<>();
        }
        return groupNoticesShowList;
    }

    /*旧版的群消息通知，使用这个升级*/
    private static void initOldGroupNotice(){
        try{
            List<CustomGroupNotice> customGroupNotices = dm.selector(CustomGroupNotice.class)
                    .where("userName","=", NewApplication.instance.getHmtUser().getUserid()).orderBy("date",true).findAll();
            if(customGroupNotices==null||customGroupNotices.isEmpty()){
                return;
            }
            List<GroupNotice> groupNotices=new ArrayList<>();
            //转化
            for (CustomGroupNotice customGroupNotice : customGroupNotices) {
                GroupNotice groupNotice = new GroupNotice();
                groupNotice.setId(customGroupNotice.getRelationId());
                groupNotice.setUsername(customGroupNotice.getUserName());
                groupNotice.setGroupName(customGroupNotice.getGroupName());
                groupNotice.setGroupid(customGroupNotice.getGroupId());
                groupNotice.setGroupHeadPic(customGroupNotice.getGroupPic());
                groupNotice.setRemark(customGroupNotice.getRemark());
                groupNotice.setDealname(customGroupNotice.getDealName());
                groupNotice.setMembername(customGroupNotice.getMemberName());
                groupNotice.setTime(TimeUtils.getAllDateTime(customGroupNotice.getDate()));
                // valueOf throws for a type string the enum does not know; the outer catch then
                // aborts the whole migration and nothing is deleted.
                groupNotice.setNoticeType(EnumGroupNoticeType.valueOf(customGroupNotice.getNoticeType()));
                //查询出已存在的item，处理成同意拒绝
                NoticeRequestAddGroupEntity join = dm.selector(NoticeRequestAddGroupEntity.class)
                        .where("userName","=", NewApplication.instance.getHmtUser().getUserid())
                        .and("noticeId","=",customGroupNotice.getNoticeId())
                        .findFirst();
                if(join!=null) {
                    // The old string state is turned into the numeric code because
                    // loadLocalCommonParams converts it back to a string when saving.
                    groupNotice.setNoticeStatus(getNetStateByLocal(join.getState()));
                }
                groupNotices.add(groupNotice);

            }
            //持久化，并删除本地相关列表
            GroupNoticeUtils.saveOrUpdateGroupNoticeBatch(groupNotices);
            for (GroupNotice saved : groupNotices) {
                // A single missing row returns before the delete, which keeps the old table as the
                // source for the next retry.
                if (getGroupNoticeEntity(saved.getGroupid(), saved.getNoticeType().name(), saved.getDealname()) == null) {
                    return;
                }
            }
            dm.delete(CustomGroupNotice.class,WhereBuilder.b("userName","=", NewApplication.instance.getHmtUser().getUserid()));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * 自己被移除，群被解散，升级本地处理
     * 群消息表 Newest清除，
     * CustomGroup表清除
     * messages
     *
     * @param groupNotice
     */
    public static void processRemoveGroupNotice(GroupNotice groupNotice) {
        // Handles three notice types. DISMISS always clears the group locally. REMOVE clears it
        // only when the removed member is the current user, and otherwise just drops that member.
        // EXIT only flags the conversation for deletion when the leaver is the HMT user. Whenever
        // isRemove ends up true, the group's entry in the newest-conversation list is also
        // deleted.
        boolean isRemove = false;
        try{
            if(groupNotice.getNoticeType() == EnumGroupNoticeType.DISMISS) {
                //群聊解散
                GroupMemberIncrementUtils.deleteGroupMemberVersionOnline(groupNotice.getGroupid()+"");
                WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                        .and("groupId", "=", groupNotice.getGroupid());
                /**首先从数据中清除群，本地数据ListView没有此数据，重新加载就会删除此数据*/
                dm.delete(CustomGroupEntivity.class, whereBuilder);

                GroupMemberIncrementUtils.deleteGroupMemberVersionOnline(groupNotice.getGroupid()+"");
                GroupMemberIncrementUtils.dissolutionGroup(groupNotice.getGroupid());
                /**刷新群聊列表*/
                if(HomeActivity.homeActivity != null  && MygroupFragment.mygroupFragment != null && MygroupFragment.mygroupFragment.get() != null) {
                    MygroupFragment mygroupFragment = MygroupFragment.mygroupFragment.get();
                    mygroupFragment.refreshMygroup();
                }
                ChatUtils.deleteMessageIfExit(groupNotice.getGroupid()+"");
                HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(String.valueOf(groupNotice.getGroupid()));
                // Sticky, so a chat screen for this group closes even if it subscribes after the
                // event is posted.
                EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(String.valueOf(groupNotice.getGroupid())));
                isRemove = true;
            }else if(groupNotice.getNoticeType() == EnumGroupNoticeType.REMOVE) {
                // Compares with the current user's name, while the EXIT branch compares with the
                // HMT user id.
                if (isSelfDealer(groupNotice.getMembername())) {
                    //自己群聊被移除
                    WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                            .and("groupId", "=", groupNotice.getGroupid());
                    /**首先从数据中清除群，本地数据ListView没有此数据，重新加载就会删除此数据*/
                    dm.delete(CustomGroupEntivity.class, whereBuilder);

                    GroupMemberIncrementUtils.deleteGroupMemberVersionOnline(groupNotice.getGroupid()+"");
                    /*移除群内容*/
                    GroupMemberIncrementUtils.delAllMember(groupNotice.getGroupid());

                    /**刷新群聊列表*/
                    if(HomeActivity.homeActivity != null  && MygroupFragment.mygroupFragment != null && MygroupFragment.mygroupFragment.get() != null) {
                        MygroupFragment mygroupFragment = MygroupFragment.mygroupFragment.get();
                        mygroupFragment.refreshMygroup();
                    }
                    ChatUtils.deleteMessageIfExit(groupNotice.getGroupid()+"");
                    HmtChatBgDtoInstance.INSTANCE.removeByUniqueId(String.valueOf(groupNotice.getGroupid()));
                    EventBus.getDefault().postSticky(new SendMessageEvent.OnFinishChatActivityNewdEvent(String.valueOf(groupNotice.getGroupid())));
                    isRemove = true;
                } else {
                    //别人被移除
                    GroupMemberIncrementUtils.delCustomMember(groupNotice.getMembername(), groupNotice.getGroupid());
                }
            } else if (groupNotice.getNoticeType() == EnumGroupNoticeType.EXIT) {
                // A leaving member only loses the conversation entry; the group row and members
                // are not deleted in this branch.
                if(groupNotice.getMembername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                    isRemove = true;
                }
            }
            if(isRemove == true) {
                NewestLocalEventUtils.deleteNewestGroup(groupNotice.getGroupid()+"");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /*本地保存群消息*/
    public static void saveOrUpdateLocalGroupNoticeEntity(GroupNoticeEntity groupNoticeEntity ){
        // The upsert key is group, type and dealer (plus login user, set on the entity). Copying
        // the found id makes saveOrUpdate overwrite that row. For example, a second REMOVE notice
        // for group 12 by the same dealer replaces the first instead of adding a row.
        GroupNoticeEntity first = getGroupNoticeEntity(groupNoticeEntity.getGroupId(), groupNoticeEntity.getType(), groupNoticeEntity.getDealUserName());
        if(first!=null){
            groupNoticeEntity.setId(first.getId());
        }
        doSaveOrUpdate(groupNoticeEntity);
    }

    /*更新所有相同群相关的消息*/
    public static void updateAllCommonGroupNotice(GroupNotice groupNotice){
        //更新数据库
        WhereBuilder whereBuilder = WhereBuilder.b().and("groupId","=",groupNotice.getGroupid()).and("loginUserName","=", NewApplication.instance.getHmtUser().getUserid());
        try {
            KeyValue groupHeadPicKeyValue = new KeyValue("groupHeadPic", groupNotice.getGroupHeadPic());
            KeyValue groupNameKeyValue = new KeyValue("groupName", groupNotice.getGroupName());
            // Every notice of this group gets the notice's current group avatar and name, even
            // notices of other types or dealers.
            dm.update(GroupNoticeEntity.class, whereBuilder, groupHeadPicKeyValue,groupNameKeyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public static void doSaveOrUpdate(GroupNoticeEntity groupNoticeEntity){
        try {
            dm.saveOrUpdate(groupNoticeEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row matches and when the query throws, since the exception is
     * swallowed.
     */
    public static GroupNoticeEntity getGroupNoticeEntity(Integer groupId,String type,String dealUserName){
        WhereBuilder whereBuilder = WhereBuilder.b("loginUserName","=", NewApplication.instance.getHmtUser().getUserid()).and("dealUserName", "=", dealUserName).and("groupId", "=", groupId)
                .and("type", "=", type);
        GroupNoticeEntity first=null;
        try{
            first= dm.selector(GroupNoticeEntity.class).where(whereBuilder).findFirst();
        }catch (Exception ex){

        }

        return first;
    }

    public static void saveOrUpdateGroupNoticeBatch(List<? extends SuperMessage> groupNotices) {
       for(SuperMessage superMessage:groupNotices){
           // Each element must be a GroupNotice; any other SuperMessage throws ClassCastException
           // and stops the rest of the batch.
           GroupNotice groupNotice=(GroupNotice)superMessage;
           GroupNoticeUtils.saveOrUpdateGroupNotice(groupNotice);
       }
    }


    /*获取老版本的状态值*/
    public static String getLocalStateByNet(Integer netState){
        // Maps the numeric state to the old string state. null, and any code outside 0 to 3, give
        // "".
        if(netState==null){
            return "";
        }
        String localState="";
        switch (netState){
            // 0 and 3 both map to "wait_for_dispose".
            case 0:
                localState="wait_for_dispose";
                break;
            case 1:
                localState="agree";
                break;
            case 2:
                localState="refuse";
                break;
            case 3:
                localState="wait_for_dispose";
                break;
        }
        return localState;
    }
    /*转换成新版本的数据库值，方便公共计算*/
    public static Integer getNetStateByLocal(String localState){
        // Unknown or null strings give -1. "wait_for_dispose" always gives 0 because its first
        // branch matches, so a code of 3 comes back as 0 after a round trip.
        Integer netState=-1;
        if("agree".equals(localState)){
            netState=1;
        }else if("refuse".equals(localState)){
            netState=2;
        }else if("wait_for_dispose".equals(localState)){
            netState=0;
        }else if("wait_for_dispose".equals(localState)){
            netState=3;
        }
        return netState;
    }

    //公共类，通用参数
    private static void  loadLocalCommonParams(GroupNoticeEntity groupNoticeEntity,GroupNotice groupNotice){
        //通用属性
        groupNoticeEntity.setGroupId(groupNotice.getGroupid());
        groupNoticeEntity.setGroupHeadPic(groupNotice.getGroupHeadPic());
        groupNoticeEntity.setGroupName(groupNotice.getGroupName());
        //老套中入库进行了转换
        groupNoticeEntity.setState(getLocalStateByNet(groupNotice.getNoticeStatus()));
        groupNoticeEntity.setNetId(groupNotice.getId());
        groupNoticeEntity.setType(groupNotice.getNoticeType().name());
        groupNoticeEntity.setLoginUserName(NewApplication.instance.getHmtUser().getUserid());
        groupNoticeEntity.setDealUserName(groupNotice.getDealname());
        groupNoticeEntity.setMemberUserName(groupNotice.getMembername());
        groupNoticeEntity.setRemark(groupNotice.getRemark());
        // picUrl takes the notice's own head picture, separate from the group avatar set above.
        groupNoticeEntity.setPicUrl(groupNotice.getHeadPic());
        //时间接口属性
        try {
            // If the time string fails to parse, time stays unset and the entity is still returned
            // and saved.
            groupNoticeEntity.setTime(TimeUtils.parseAllDateTime(groupNotice.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    //获取消息实体
    public static GroupNoticeEntity loadLocalEntityByNet(GroupNotice groupNotice){
        GroupNoticeEntity groupNoticeEntity = new GroupNoticeEntity();
        loadLocalCommonParams(groupNoticeEntity,groupNotice);
        return groupNoticeEntity;
    }


    //判断操作者是否存自己的方法
    public static boolean isSelfDealer(String memberUserName){
        boolean isSelfDealer=false;
        // TextUtils.equals treats two nulls as equal, so a null member name counts as self when
        // the current user's name is also null.
        isSelfDealer= TextUtils.equals(NewApplication.instance.getCurrentUser().getName(),memberUserName);
        return isSelfDealer;
    }


}
