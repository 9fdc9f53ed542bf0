/*
 * Lets the user pick a recent private chat or group and send a share payload (a link model or
 * plain forwarded text) to it. The payload comes from the "transferObj" extra, which start builds
 * for an exhibition invitation, or else from Intent.EXTRA_TEXT. initData loads recent
 * conversations, tags each row with a select mark and type, and binds them to the list. A row
 * click goes to checkChciTrue, which either toggles the row in multi-select mode through
 * processAddSelet and processRemoveSelet or starts a single-target share through
 * ShareTools.shareToRevision. sucessTo then sends to one target or to the whole multi-selection,
 * and finish resets the shared selection state.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.RevisionEntity;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.common.util.NumberUtils;
import com.belviro.android.hmt.adapter.MessageAdapter;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.entity.ShareEntity;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.util.ChciStatueUtil;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.vo.SearchVo;
import com.belviro.hmt.vo.SeletedEntity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享到选择界面
 */

public class ShareToChooseActivity extends ShareActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Held weakly so this static field does not keep a finished activity alive. It is set in
     * initData and cleared in finish.
     */
    public static WeakReference<ShareToChooseActivity> instance = null;

    private LinearLayout search;
    private RelativeLayout chooseFriend;
    private RelativeLayout chooseGroup;

    private LinearLayout ly_back;

    private ListView mExpandableListView;

    /**
     * The share payload forwarded unchanged to the search, friend and group pickers and to
     * shareToRevision.
     */
    private ShareTools.ShareUrlModel model;

    private MessageAdapter messageAdapter;

    /**
     * Rows backing the list. The adapter is built on this same list, so onItemClick positions
     * index straight into it, and its order must match what is shown.
     */
    private List<NewestLocalMessageEntity> messageEntityList = new ArrayList<>();

    /**
     * Builds the invitation and launches this screen. For example, shareTitle "Expo" and exId 12
     * give the title "Expo,邀您参展" and a link ending in getExDetails.do?exId=12 on EXHIBATION_HOST.
     */
    public static void start(Context mContext, int exId, String shareTitle, String shareImageUrl) {
        String shareContent = "展位不多，想着大哥";

        ShareTools.ShareUrlModel shareItem = new ShareTools.ShareUrlModel(shareTitle + ",邀您参展",
                MyApplication.EXHIBATION_HOST + "/phone/exhibition/getExDetails.do?exId="
                        + exId, shareImageUrl, shareContent, "EXHIBITION", "share");

        Intent intent = new Intent(mContext, ShareToChooseActivity.class);
        intent.putExtra("transferObj", shareItem);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        initData();
        // Created after initData. ChciStatueUtil reports back through checkTrue, which takes the
        // same path as an ordinary row click.
        mChciStatueUtil = new ChciStatueUtil(new ChciStatueUtil.UserUICallback2() {
            @Override
            public void checkTrue(NewestLocalMessageEntity messageEntity) {
                checkChciTrue(messageEntity);
            }
        }, this);
    }

    private void initView() {
        setContentView(R.layout.activity_share_to_choose);
        search = findViewById(R.id.search);
        ((TextView) findViewById(R.id.tv_search)).setText("搜索");
        chooseFriend = findViewById(R.id.share_choose_friend);
        chooseGroup = findViewById(R.id.share_choose_group);
        initHasSeletedView();
        mExpandableListView = findViewById(R.id.expandableListView);
        // Hands the list to the parent class through its onView field.
        onView = mExpandableListView;


        ((TextView) findViewById(R.id.top_tv)).setText("发送给");
        ly_back = findViewById(R.id.ly_back);
    }

    private void initListener() {
        search.setOnClickListener(this);
        chooseFriend.setOnClickListener(this);
        chooseGroup.setOnClickListener(this);
        ly_back.setOnClickListener(this);
        // multipleChangeButton belongs to the parent class. Its click reaches clickMultiButtton
        // through onClick.
        multipleChangeButton.setOnClickListener(this);
        mExpandableListView.setOnItemClickListener(this);
    }

    private void initData() {
        // Publishes this activity through the static weak reference. finish clears it again.
        ShareToChooseActivity.instance = new WeakReference<>(this);
        model = (ShareTools.ShareUrlModel) getIntent().getSerializableExtra("transferObj");
        // No "transferObj" extra means the launch carried only text, for example a system share.
        // That text is wrapped in a "forward" model.
        if (model == null) {
            String msg = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            model = new ShareTools.ShareUrlModel(msg, "forward");
        }
        // Without a logged-in user the method stops after the model is set, so no adapter is
        // attached and the list stays empty.
        if (NewApplication.instance.getHmtUser() == null) {
            return;
        }
        ShareTools.unescapeHtmlModel(model);
        List<NewestLocalMessageEntity> list1 = NewestLocalEventUtils.getNewestPrivateAndGroupList();
        // Rows are ordered by pinned state first and then by time, so list positions follow that
        // order.
        List<NewestLocalMessageEntity> newList = NewestLocalEventUtils.orderMsgByTopAndTime(list1);

        for (NewestLocalMessageEntity item : newList) {
            String headPic = MessageNotifyManager.INSTANCE.getNewestHeadPic(item);
            item.setHeadPic(headPic);
            // Group rows use the group id as the mark: a numeric id such as "10086" gives
            // MESSAGE_CUSTOM_GROUP, and a non-numeric one gives MESSAGE_AREA_GROUP. Private rows
            // use the friend name. processRemoveSelet matches rows on exactly these mark and type
            // pairs.
            if ("GROUP".equals(item.getEnumNewestType())) {
                item.setSelectMark(item.getGroupId());
                if (NumberUtils.isNumber(item.getGroupId())) {
                    item.setSelectType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
                } else {
                    item.setSelectType(EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
                }
            } else {
                item.setSelectMark(item.getFriendName());
                item.setSelectType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
            }
            messageEntityList.add(item);
        }

        // The first call creates the adapter. On later calls the existing adapter is given the
        // list again and refreshed.
        if (messageAdapter == null) {
            messageAdapter = new MessageAdapter(messageEntityList, this);
            mExpandableListView.setAdapter(messageAdapter);
        } else {
            messageAdapter.setList(messageEntityList);
            messageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.multiple_change_button:
                clickMultiButtton();
                break;
            // The search screen receives the payload, the multi-image flag and a snapshot of the
            // current rows turned into SearchVo objects.
            case R.id.search:
                Intent searchIntent = new Intent(ShareToChooseActivity.this, SearchShareActivity.class);
                searchIntent.putExtra("transferObj", model);
                searchIntent.putExtra("ifMutiImageSend", ifMutiImageSend);
                searchIntent.putExtra("searchModels", (Serializable) getSearchModels());
                startActivity(searchIntent);
                break;
            case R.id.share_choose_friend:
                Intent intent = new Intent(ShareToChooseActivity.this, ShareToFriendActivity.class);
                intent.putExtra("transferObj", model);
                intent.putExtra("ifMutiImageSend", ifMutiImageSend);
                startActivity(intent);
                break;
            case R.id.share_choose_group:
                Intent groupintent = new Intent(ShareToChooseActivity.this, ShareToGroupActivity.class);
                groupintent.putExtra("transferObj", model);
                groupintent.putExtra("ifMutiImageSend", ifMutiImageSend);
                startActivity(groupintent);
                break;
            default:
                break;
        }
    }

    // ============数据
    @Override
    protected void setSingleSelected() {
        super.setSingleSelected();
        // Switching back to single mode clears the multi flag on every row so the adapter stops
        // drawing checkboxes.
        if (messageEntityList != null && !messageEntityList.isEmpty()) {
            for (NewestLocalMessageEntity entity : messageEntityList) {
                entity.setIsMultiple(false);
            }
        }
        if (messageAdapter != null)
            messageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setMutipleSelected() {
        super.setMutipleSelected();
        setMutipleSelectedAction();
    }

    /**
     * Re-syncs each row's checked state with the parent's selection maps. Private rows are looked
     * up by friend name in contactPersonFriendMap and group rows by group id in groupEntivityMap.
     * A row of any other type is still flagged multiple but keeps its earlier checked state.
     */
    private void setMutipleSelectedAction() {
        if (messageEntityList != null && !messageEntityList.isEmpty()) {
            for (NewestLocalMessageEntity item : messageEntityList) {
                item.setIsMultiple(true);
                if (item.getEnumNewestType().equals(EnumNewestType.PRVIVATE.name())) {
                    String fname = item.getFriendName();
                    if (contactPersonFriendMap.containsKey(fname)) {
                        item.setIsMultipleSeleted(true);
                        continue;
                    }
                    item.setIsMultipleSeleted(false);
                } else if (item.getEnumNewestType().equals(EnumNewestType.GROUP.name())) {
                    String gid = item.getGroupId();
                    if (groupEntivityMap.containsKey(gid)) {
                        item.setIsMultipleSeleted(true);
                        continue;
                    }
                    item.setIsMultipleSeleted(false);
                }
            }

            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setShareSend() {
        super.setShareSend();
        // After the parent's send step, the checks are rebuilt from the selection maps so the list
        // matches them.
        setMutipleSelectedAction();
    }

    public List<SearchVo> getSearchModels() {
        List<SearchVo> lists = new ArrayList<>();
        for (NewestLocalMessageEntity item : messageEntityList) {
            SearchVo model = new SearchVo();
            model.setType(item.getEnumNewestType());
            if (item.getEnumNewestType().equals(EnumNewestType.PRVIVATE.name())) {
                // Titles take the form remark(id), for example "Alice(alice01)". A row of another
                // type gets only its type, content and image.
                model.setTitle(item.getMarkName() + "(" + item.getFriendName() + ")");
                model.setId(item.getFriendName());
                model.setName(item.getMarkName());
            } else if (item.getEnumNewestType().equals(EnumNewestType.GROUP.name())) {
                model.setTitle(item.getMarkName() + "(" + item.getGroupId() + ")");
                model.setId(item.getGroupId());
                model.setName(item.getMarkName());
            }
            model.setContend(item.getContent());
            model.setImageUrl(item.getHeadPic());
            lists.add(model);
        }
        return lists;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        NewestLocalMessageEntity messageEntity = messageEntityList.get(position);

        // Only the group whose id equals this literal goes through ChciStatueUtil first. Every
        // other row is handled right away.
        if ("bbbbbbbb".equals(messageEntity.getGroupId())) {
            mChciStatueUtil.checkChciStatus(messageEntity);
        } else {
            checkChciTrue(messageEntity);
        }
    }

    private void checkChciTrue(final NewestLocalMessageEntity messageEntity) {
        // In multi-select mode a click toggles the row: unchecked rows are added to the selection
        // and checked rows are removed.
        if (messageEntity.isMultiple()) {
            //多选
            if (!messageEntity.isMultipleSeleted()) {
                //没有选中=加入选中
                processAddSelet(messageEntity);
            } else {
                //已经选中了=移除
                processRemoveSelet(messageEntity);
            }
        } else {
            //单选
            List<RevisionEntity> lists = new ArrayList<>();
            RevisionEntity item = new RevisionEntity();
            // A private target shows its remark name, falling back to the friend name when that is
            // null or empty. A group shows its mark name as is.
            String name = "";
            if (messageEntity.getEnumNewestType().equals(EnumNewestType.PRVIVATE.name())) {
                name = messageEntity.getMarkName();
                if (name == null || "".equals(name)) {
                    name = messageEntity.getFriendName();
                }
                // Device accounts get the PC icon and no image URL.
                if (DeviceTools.ifDevice(messageEntity.getFriendName())) {
                    item.setSelectIconId(R.drawable.device_pc_icon);
                } else {
                    // The default icon is set first so it remains when there is no head picture.
                    // Absolute URLs starting with UrlTools.httpProtocol are used unchanged. A
                    // relative path such as "/img/a.png" becomes LOGIN_HOST + "/img/a.png".
                    item.setSelectIconId(R.mipmap.head_default);
                    if (!TextUtils.isEmpty(messageEntity.getHeadPic())) {
                        if (messageEntity.getHeadPic().startsWith(UrlTools.httpProtocol)) {
                            item.setSelectIconUrl(messageEntity.getHeadPic());
                        } else if (messageEntity.getHeadPic().startsWith(UrlTools.httpProtocol)) {
                            item.setSelectIconUrl(messageEntity.getHeadPic());
                        } else {
                            item.setSelectIconUrl(MyApplication.LOGIN_HOST + messageEntity.getHeadPic());
                        }
                    }
                }
            } else if (messageEntity.getEnumNewestType().equals(EnumNewestType.GROUP.name())) {
                name = messageEntity.getMarkName();
                //这里判断是topic group 还是 普通 group ==数字是普通群组
                if (NumberUtils.isNumber(messageEntity.getGroupId())) {
                    // A numeric group id means a custom group: it gets its own icon, and a
                    // relative picture path is prefixed with HMT_HOST. Other groups get the fixed
                    // group_message icon and no URL.
                    item.setSelectIconId(R.mipmap.custom_group);
                    if (messageEntity.getHeadPic().startsWith(UrlTools.httpProtocol)) {
                        item.setSelectIconUrl(messageEntity.getHeadPic());
                    } else if (messageEntity.getHeadPic().startsWith(UrlTools.httpProtocol)) {
                        item.setSelectIconUrl(messageEntity.getHeadPic());
                    } else {
                        item.setSelectIconUrl(MyApplication.HMT_HOST + messageEntity.getHeadPic());
                    }
                } else {
                    item.setSelectIconId(R.mipmap.group_message);
                }
            }
            item.setSelectName(name);

            // The list always holds exactly one target. This activity is passed as the callback,
            // and sucessTo expects either this row entity or null.
            lists.add(item);
            //单选转发
            ShareTools.shareToRevision(this, mExpandableListView, model, this, lists, messageEntity);
        }
    }


    @Override
    public void processAddSelet(SeletedEntity entity) {
        super.processAddSelet(entity);
        // Acts only if the entity is still selected after the parent's step and is a
        // recent-conversation row. It derives type and mark the same way initData does, so the
        // selection entry and the row agree.
        if (entity.isMultipleSeleted() && (entity instanceof NewestLocalMessageEntity)) {
            NewestLocalMessageEntity messageEntity = (NewestLocalMessageEntity) entity;

            String type;
            String mark;
            if ("GROUP".equals(messageEntity.getEnumNewestType())) {
                if (NumberUtils.isNumber(messageEntity.getGroupId())) {
                    type = EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name();
                } else {
                    type = EnumLocalMessageType.MESSAGE_AREA_GROUP.name();
                }
                mark = messageEntity.getGroupId();
            } else {
                type = EnumLocalMessageType.MESSAGE_PRIVATE.name();
                mark = messageEntity.getFriendName();
            }
            ShareEntity shareEntity = new ShareEntity(messageEntity.getMarkName(), mark, type);
            shareEntity.setHeadPic(messageEntity.getHeadPic());

            // Keeps a link back to the source row so the selection entry refers to the row that
            // was clicked.
            shareEntity.setSourceEntity(messageEntity);
            addSeleted(shareEntity);
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void processRemoveSelet(SeletedEntity entity) {
        super.processRemoveSelet(entity);
        // Every row whose mark and type both match is unchecked. Matching on both keeps a private
        // chat and a group that share the same mark string from affecting each other.
        for (NewestLocalMessageEntity messageEntity : messageEntityList) {

            String mark = messageEntity.getSelectMark();
            String type = messageEntity.getSelectType();
            if (mark.equals(entity.getSelectMark()) && type.equals(entity.getSelectType())) {
                messageEntity.setIsMultipleSeleted(false);
            }

        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sucessTo(Object transForObj) {
        // A non-null object is a single target: a private row becomes a ContactPersonFriend, and a
        // group row becomes a GroupEntivity typed by whether its id is numeric, with a picture
        // only for custom groups. A null object sends to the whole multi-selection instead.
        hideSoftInputView();
        if (transForObj != null) {
            NewestLocalMessageEntity item = (NewestLocalMessageEntity) transForObj;
            if (item.getEnumNewestType().equals(EnumNewestType.PRVIVATE.name())) {
                ContactPersonFriend contactPersonFriend = new ContactPersonFriend(item.getHeadPic(), item.getMarkName(), item.getFriendName());
                shareToPrivateChat(contactPersonFriend);
            } else if (item.getEnumNewestType().equals(EnumNewestType.GROUP.name())) {
                GroupEntivity groupEntivity = new GroupEntivity();
                groupEntivity.setGroupName(item.getMarkName());
                groupEntivity.setGroupId(item.getGroupId());
                if (NumberUtils.isNumber(item.getGroupId())) {
                    groupEntivity.setGroupType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name());
                    groupEntivity.setGroupPic(item.getHeadPic());
                } else {
                    groupEntivity.setGroupType(EnumLocalMessageType.MESSAGE_AREA_GROUP.name());
                }
                shareToGroup(groupEntivity);
            }
        } else {
            sendMutipleShare();
        }
    }


    /**
     * Cancelling needs no cleanup on this screen.
     */
    @Override
    public void cancel() {
    }

    /**
     * Created in onCreate and released in onDestroy. The null check covers a destroy that happens
     * before it was created.
     */
    private ChciStatueUtil mChciStatueUtil;

    @Override
    protected void onDestroy() {
        if (mChciStatueUtil != null) {
            mChciStatueUtil.release();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Clears the static references and the parent's selection lists and maps, and returns to
        // single-select mode, so the next opening starts with nothing selected.
        super.finish();
        instance = null;
        sendInstance = null;
        lists.clear();
        contactPersonFriendMap.clear();
        groupEntivityMap.clear();
        shareStatus = SHARE_STATUS_SINGLE;
    }

}
