/*
 * Shows the user's friends, sorted into groups, in an expandable list. Two in-memory lists, one of
 * groups and one of friend view objects, are changed by the update paths, which then call updateUI
 * to rebuild or refresh the adapter on the UI thread. Full reloads arrive as an EventBus friends
 * event after initViews starts the loading service. Incremental server changes arrive through
 * onReceiveMsg with target 2 and are saved to the local database as well as the lists, while
 * phone-contact matches come back with target 0. Other code reaches the live fragment through the
 * static weak reference, which initViews sets and onDestroyView clears.
 */
package com.belviro.android.hmt.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belviro.android.circle.event.UserInfoUpdateEvent;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.ContactsList;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DeviceTools;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.data.event.EBFriendsEvent;
import com.belviro.android.hmt.activity.ChatVoiceSearchActivity;
import com.belviro.android.hmt.activity.ContactAddFriendActivity;
import com.belviro.android.hmt.activity.EditGroup;
import com.belviro.android.hmt.activity.FengyunActivity;
import com.belviro.android.hmt.adapter.ExpandListViewAdapter;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.ContactPersonFriendGroup;
import com.belviro.android.hmt.entity.FriendVoAbstracIncreateEntity;
import com.belviro.android.hmt.entity.UserInfoVoImp;
import com.belviro.android.hmt.service.FriendsFragmentInitDataService;
import com.belviro.android.hmt.util.ChatUtils;
import com.belviro.android.hmt.util.ContactPersonFriendGroupUtils;
import com.belviro.android.hmt.util.ContactPersonFriendUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.enums.EnumGroupStatus;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.FriendGroup;
import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.domain.UserInfo;
import com.belviro.hmt.pojo.IncrementUpdateFriendGroupVo;
import com.belviro.hmt.pojo.IncrementUpdateFriendVo;
import com.belviro.hmt.vo.FriendVo;
import com.belviro.hmt.vo.UserInfoVo;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

/**
 * Implements JsonInterface so that the PostEntity built with this fragment carries it as the
 * callback, and the target number given to each request is matched against targt in the
 * two-argument onReceiveMsg.
 */
public class ContactPersonFragment extends BaseFragment implements JsonInterface {

    private ExpandableListView mExpandableListView;
    /**
     * Group list shared with the adapter; updateUI puts the undeletable device group at index 0
     * before each refresh.
     */
    public List<FriendGroup> mFriendGroup = new ArrayList<>();
    /**
     * Flat list of all friend entries, including matched phone contacts and the device entry;
     * every lookup here matches on the friend name, so each entry needs a non-null Friend.
     */
    public List<FriendVo> mfriendVo = new ArrayList<>();

    /**
     * Matched against the userName column when a deleted friend's rows are removed from the local
     * database.
     */
    public String user;
    private ExpandListViewAdapter contactsAdapter;
    private View view;
    private RelativeLayout topSearch;
    private PopupWindow popupWindow;
    /**
     * Parallel to mContactsName: the number at index i belongs to the name at the same index, and
     * addContactsToList relies on that pairing to label matched users.
     */
    private ArrayList<String> mContactsNumber = new ArrayList<>();
    private ArrayList<String> mContactsName = new ArrayList<>();
    /**
     * Target number that marks incremental friend and group responses in onReceiveMsg.
     */
    private static final int STATUS_OF_GET_VERSION = 2;
    private View footview;
    /**
     * Last contact-match result; it is kept so onEBFriendsEvent can add the matches back after a
     * full reload clears mfriendVo.
     */
    private List<UserInfoVoImp> resultInfo;
    // 数据库
    private DbManager db;

    /**
     * Refreshes the static reference on every call, then reuses the view already built so that
     * headers, footers and listeners are attached only once. On first build it starts the loading
     * service; list contents are filled in later by the event and callback handlers.
     */
    @Override
    public View initViews() {
        mFragment = new WeakReference<ContactPersonFragment>(this);
        // Returning the cached view matters because calling addHeaderView and addFooterView again
        // would add duplicate rows.
        if (view != null) {
            return view;
        }

        view = View.inflate(getActivity(), R.layout.fragment_contact_person, null);

        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        // Inflated with the list as parent but not attached, so its layout params resolve
        // correctly before addFooterView takes it.
        footview = LayoutInflater.from(getActivity()).inflate(R.layout.contact_person_foot, mExpandableListView, false);
        footview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_person_head, mExpandableListView, false);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FengyunActivity.class);
                startActivity(intent);
            }
        });

        // Header and footer go in before any adapter is set, which happens later in updateUI.
        mExpandableListView.addHeaderView(headView);
        mExpandableListView.addFooterView(footview);
        //取消弹性效果
        mExpandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView selected_item = (RecyclerView) view.findViewById(R.id.selected_item);
        selected_item.setLayoutManager(getManager());
        topSearch = (RelativeLayout) view.findViewById(R.id.ly_head);
        topSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap on the same view id within 500 ms, so the search screen is
                // not opened twice.
                if (RxViewUtils.isFastDoubleClick(v.getId(), 500L)) {
                    return;
                }

                // The click can arrive while the host is finishing, when starting an activity is
                // pointless.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                ChatVoiceSearchActivity.start(getActivity(), "搜索");
            }
        });
        // A long press on any row, header and footer included, opens the group-edit popup at that
        // row; returning true consumes the press.
        mExpandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                PopupWindow(view);
                return true;
            }
        });
        // Database handle used later by deleteFrient to remove a friend's stored rows.
        db = Dbutils.getInstance().getDM();

        FriendsFragmentInitDataService.startService(getContext());

        return view;
    }

    /***
     * 横向布局管理器
     */
    public LinearLayoutManager getManager() {
        // Horizontal manager for the selected_item strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    /***
     * 提交通讯录号码匹配用户
     */
    private void getContactList(ArrayList<String> contactsNumber) {
        // Joins every number with a trailing comma, so ["111","222"] becomes "111,222,"; an empty
        // list sends an empty string.
        StringBuffer phoneList = new StringBuffer();
        for (int i = 0; i < contactsNumber.size(); i++) {
            phoneList.append(contactsNumber.get(i) + ",");
        }
        String url = MyApplication.HMT_HOST + "/matchingUser.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        params.addBodyParameter("phoneNumbers", phoneList.toString());
        // Target 0 and ContactsList.class tell onReceiveMsg to treat the parsed reply as a contact
        // match.
        PostEntity postEntity = new PostEntity(this, 0, ContactsList.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Requires the fragment to be attached, since getActivity() is dereferenced. Runs on the UI
     * thread, finds the first entry whose friend name equals the incoming friend's, and fills any
     * null field of the incoming Friend from the old one before swapping it in. For example, an
     * update carrying only a new markname keeps the old group id and id. If no name matches,
     * nothing changes and no refresh happens.
     */
    public void updeFriendList(final Friend friend) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mfriendVo.size(); i++) {
                    if (mfriendVo.get(i).getFriend() != null && friend != null) {
                        if (mfriendVo.get(i).getFriend().getFriendname().equals(friend.getFriendname())) {
                            Friend old = mfriendVo.get(i).getFriend();
                            if (friend.getGroupid() == null) {
                                friend.setGroupid(old.getGroupid());
                            }

                            if (friend.getMarkname() == null) {
                                friend.setMarkname(old.getMarkname());
                            }

                            if (friend.getUsername() == null) {
                                friend.setUsername(old.getUsername());
                            }

                            if (friend.getFriendname() == null) {
                                friend.setFriendname(old.getFriendname());
                            }

                            if (friend.getId() == null) {
                                friend.setId(old.getId());
                            }

                            mfriendVo.get(i).setFriend(friend);
                            updateUI();
                            // Stops at the first match, so only one entry is replaced even if
                            // names repeat.
                            break;
                        }
                    }
                }
            }
        });
    }

    public void updateUI(FriendGroup friendGroup) {
        // Inserts just before the last group, so [A, B, C] becomes [A, B, X, C]. An empty list
        // makes the index -1, and add throws IndexOutOfBoundsException.
        mFriendGroup.add(mFriendGroup.size() - 1, friendGroup);
        updateUI();
    }

    /**
     * Posts to the UI thread. The first call creates the adapter over these two list objects, and
     * later calls hand the same lists back through initData and notify. The device group is
     * reordered before either path runs.
     */
    public void updateUI() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                addDeviceGroupIfNotExsits();
                if (contactsAdapter == null) {
                    contactsAdapter = new ExpandListViewAdapter(getActivity(), mFriendGroup, mfriendVo, mExpandableListView);
                    mExpandableListView.setAdapter(contactsAdapter);
                } else {
                    contactsAdapter.initData(mFriendGroup, mfriendVo);
                    contactsAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    /***
     * 把“我的设备”分组放到首位，并确保有设备好友
     */
    public void addDeviceGroupIfNotExsits() {
        // A group counts as the device group when its id is -1 and its status is DISDELETEBLE.
        // Removing it and reinserting it at index 0 keeps exactly one copy at the front however
        // often this runs; for example, [G1, D, G2] becomes [D, G1, G2]. When no such group
        // exists, a fresh one from DeviceTools goes first. A device friend tied to that group's id
        // is added only when no entry's name passes DeviceTools.ifDevice.
        if (mFriendGroup == null || mfriendVo == null) return;

        //1.判断我的设备有没有
        FriendGroup findFriendGpVo = null;
        for (FriendGroup friendGroup : mFriendGroup) {
            if (friendGroup.getId() == -1 && EnumGroupStatus.DISDELETEBLE.equals(friendGroup.getStatus())) {
                findFriendGpVo = friendGroup;
                break;
            }
        }

        FriendVo findFriendVo = null;
        for (FriendVo friendVo : mfriendVo) {
            // Dereferences getFriend() on every entry up to the first device match, so a null
            // Friend there throws.
            if (DeviceTools.ifDevice(friendVo.getFriend().getFriendname())) {
                findFriendVo = friendVo;
                break;
            }
        }
        if (findFriendGpVo != null) {
            mFriendGroup.remove(findFriendGpVo);
        } else {
            findFriendGpVo = DeviceTools.getDeviceFriendGroup();
        }
        mFriendGroup.add(0, findFriendGpVo);

        if (findFriendVo == null) {
            FriendVo deviceFriendVo = DeviceTools.getDeviceFriendVo(findFriendGpVo.getId());
            mfriendVo.add(deviceFriendVo);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the EditGroup screen opened from the popup; a cancel there still
        // triggers a redraw of the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            updateUI();
        }

        if (requestCode == 3) {
            getActivity();
        }
    }

    /**
     * Clears and refills the existing list objects rather than replacing them, so the adapter
     * keeps working on the same instances. Contact matches are added back afterwards because
     * clearing dropped them. The method is synchronized together with readDataBase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEBFriendsEvent(EBFriendsEvent ebFriendsEvent){
        mfriendVo.clear();
        mFriendGroup.clear();
        mfriendVo.addAll(ebFriendsEvent.getMfriendVo());
        mFriendGroup.addAll(ebFriendsEvent.getmFriendGroup());
        if(resultInfo != null && !resultInfo.isEmpty()){
            addContactsToList(resultInfo);
        }
        updateUI();
    }

    /**
     * Starts the same loading service that initViews starts.
     */
    public synchronized void readDataBase() {

        FriendsFragmentInitDataService.startService(getContext());
    }

    /***
     * 把动态改为在线状态
     */
    public void onlineUpdate(String s) {
        // Every entry whose friend name equals s is marked online; a name that matches nothing
        // changes no flag.
        for (int i = 0; i < mfriendVo.size(); i++) {
            boolean b = mfriendVo.get(i).getFriend().getFriendname().equals(s);
            if (b) {
                mfriendVo.get(i).getFriendInfo().setOnline(true);
            }
            updateUI();
        }
    }

    /***
     * 把动态改为掉线状态
     */
    public void offlineUpdate(String s) {

        // Every entry whose friend name equals s is marked offline, then the list is redrawn once
        // after the loop.
        for (int i = 0; i < mfriendVo.size(); i++) {
            boolean b = mfriendVo.get(i).getFriend().getFriendname().equals(s);
            if (b) {
                mfriendVo.get(i).getFriendInfo().setOnline(false);
            }
        }
        updateUI();

    }

    /***
     * 刷新好友列表，有新好友时右实时更新
     */
    public void refreshFriendList(final FriendVo friend) {
        // Appends on the UI thread without any name check, so a friend already present becomes a
        // second entry.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mfriendVo.add(friend);
                updateUI();
            }
        });


    }

    /**
     * Builds a one-action popup whose text opens EditGroup with the whole group list, started for
     * result code 1, which onActivityResult handles. The Serializable cast holds because the field
     * only ever holds an ArrayList.
     */
    private void PopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.little_popup_layout, null);
        TextView mTextView = (TextView) contentView.findViewById(R.id.id_tv);
        mTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(getActivity(), EditGroup.class);
                intent.putExtra("group", (Serializable) mFriendGroup);
                startActivityForResult(intent, 1);
            }
        });
        // Focusable, so the back key and outside touches dismiss the popup before the list gets
        // them.
        popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 控制popupwindow的宽度和高度自适应
        final android.view.WindowManager.LayoutParams params = getActivity()
                .getWindow().getAttributes();
        // Alpha is set to 1 both when shown and when dismissed, so the window behind is never left
        // dimmed.
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        // A non-null background is what lets outside-touch dismissal work on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        // Places the popup at the row's screen x and half a row above its top; for a row at y=800
        // with height 120, it appears at y=740.
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.TOP, location[0],
                location[1] - view.getHeight() / 2);

    }

    /***
     * 删除好友成功后回调方法
     * 失败直接手动弹出吐司
     */
    public void deleteFrient(final String result, final String friendName) {


        // On "SUCCESS", removes the friend's rows for the current user, deletes that friend's
        // local messages, drops the first matching list entry, redraws the list and confirms with
        // a toast. Any other result is shown in a failure toast. A database error is only printed,
        // and the remaining steps still run.
        getActivity().runOnUiThread(new Runnable() {


            @Override
            public void run() {
                if ("SUCCESS".equals(result)) {
                    WhereBuilder builder = WhereBuilder.b("friendName", "=", friendName).and("userName", "=", user);
                    try {
                        db.delete(ContactPersonFriend.class, builder);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    //删除本地消息
                    Friend frient = new Friend();
                    frient.setFriendname(friendName);
                    ChatUtils.deleteMessageIfdelete(frient);

                    // The break right after remove matters: continuing a for-each loop over a list
                    // changed inside it throws ConcurrentModificationException.
                    for (FriendVo friendVo : mfriendVo) {
                        String fName = friendVo.getFriend().getFriendname();
                        if (fName.equals(friendName)) {
                            mfriendVo.remove(friendVo);
                            break;
                        }
                    }
                    updateUI();
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "好友删除失败：" + result, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * Shows a fixed failure toast on the UI thread whatever arguments are passed.
     */
    public void deleteFrientFail(final String result, final String friendName) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "删除好友失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Delivered on the main thread, so updateUserHeadPic can touch the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFriendUserInfo(UserInfoUpdateEvent event) {
        updateUserHeadPic(event.getUserInfo());
    }


    /**
     * Updates the first entry whose friend name equals the user id. The head picture is copied
     * only when non-null, the nickname becomes the markname only when the friend has none, and the
     * remark is always copied, even when null. The list is redrawn even when nothing matched.
     */
    public void updateUserHeadPic(UserInfo userInfo) {
        for(FriendVo friendVo : mfriendVo){
            if(friendVo.getFriend().getFriendname().equals(userInfo.getUserid())){
                if(userInfo.getHeadpic() != null){
                    friendVo.getFriendInfo().getUserInfo().setHeadpic(userInfo.getHeadpic());
                }

                if(userInfo.getNickname() != null && friendVo.getFriend().getMarkname() == null){
                    friendVo.getFriend().setMarkname(userInfo.getNickname());
                }

                friendVo.getFriendInfo().getUserInfo().setRemark(userInfo.getRemark());

                break;
            }

        }
        updateUI();
    }

    /**
     * Adds matched phone users as friend entries with group id 112233 and an empty username,
     * labelled with the contact name found for their telephone. If any entry from index 1 on
     * already has that group id, the whole batch is skipped so a repeat call adds nothing. The
     * list is redrawn in every case, including empty input.
     */
    private void addContactsToList(List<UserInfoVoImp> resultInfo) {
        if (resultInfo != null && !resultInfo.isEmpty()) {
            boolean havaGroup = false;
            for (int k = 1; k < mfriendVo.size(); k++) {
                if (112233 == mfriendVo.get(k).getFriend().getGroupid()) {
                    havaGroup = true;
                }
            }
            if (!havaGroup) {
                for (int i = 0; i < resultInfo.size(); i++) {
                    UserInfoVo userInfoVo = resultInfo.get(i);
                    FriendVo friendVo = new FriendVo();
                    Friend friend = new Friend();
                    String Name = "";
                    // Scans all numbers, so when a telephone appears twice, the name at the last
                    // matching index wins; with no match, the markname stays "".
                    for (int j = 0; j < mContactsNumber.size(); j++) {
                        if (mContactsNumber.get(j).equals(userInfoVo.getUserInfo().getTelephone())) {
                            Name = mContactsName.get(j);
                        }
                    }
                    friend.setMarkname(Name);
                    friend.setGroupid(112233);
                    friend.setFriendname(userInfoVo.getUserInfo().getUserid());
                    friend.setUsername("");
                    friendVo.setFriend(friend);
                    friendVo.setFriendInfo(userInfoVo);
                    // Skips the signed-in user's own record; when the current user id is null, no
                    // match is added at all.
                    String myStrName = NewApplication.instance.getHmtUser().getUserid();
                    if (myStrName != null) {
                        if (!myStrName.equals(userInfoVo.getUserInfo().getUserid())) {
                            mfriendVo.add(friendVo);
                        }
                    }

                }
            }
        }
        updateUI();
    }


    /**
     * Asks for SEND_SMS and READ_CONTACTS together; this RxPermissions request emits a single true
     * only when both are granted, and only then opens the add-friend screen.
     */
    private void checkPermission() {
        if (getActivity() == null) return;
        RxPermissions rxPermissions = new RxPermissions(getActivity());

        rxPermissions.request(Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startContactActivity();

                } else {
                    ToastTools.show(getActivity(), "读取联系人或者发短信权限已被禁用");
                }
            }
        });
    }

    private void startContactActivity() {
        Intent intent = new Intent(getActivity(), ContactAddFriendActivity.class);
        startActivity(intent);
    }

    /**
     * Handles request code 11 on its own, apart from the RxPermissions flow. It checks only the
     * first result, where 0 equals PackageManager.PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (11 == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startContactActivity();
            } else {
                ToastTools.show(getActivity(), "读取联系人权限已被禁用");
            }
        }
    }


    @Override
    public void onReceiveMsg(Object obj) {

    }

    /**
     * Target 0 with a ContactsList stores the new match list and merges it into the friends, or
     * shows the server's validation text when result is false. Target 2 with an incremental entity
     * applies friend and group changes only when state is 0.
     */
    @Override
    public void onReceiveMsg(Object obj, int targt) {
        Log.d("", "");
        if (targt == 0 && obj instanceof ContactsList) {
            ContactsList contactsList = (ContactsList) obj;
            if (contactsList.isResult()) {
                if (resultInfo != null && !resultInfo.isEmpty()) {
                    resultInfo.clear();
                }
                resultInfo = contactsList.getResultInfo();
                addContactsToList(resultInfo);
            } else {
                Toast.makeText(getActivity(), contactsList.getValidResult(), Toast.LENGTH_LONG).show();
            }
        }
        if (STATUS_OF_GET_VERSION == targt && obj instanceof FriendVoAbstracIncreateEntity) {
            FriendVoAbstracIncreateEntity entity = (FriendVoAbstracIncreateEntity) obj;
            if (entity.getState() == 0) {//获取成功
                List<IncrementUpdateFriendVo> listFs = entity.getResInfo().getListFs();
                List<IncrementUpdateFriendGroupVo> listGs = entity.getResInfo().getListGs();
                processIncreateData(listFs, listGs);
            }
        }
    }

    /**
     * Applies friend changes first, then group changes, both to the local database and to the
     * in-memory lists, and redraws once at the end. Each stream's version starts at 1 and takes
     * the highest version seen; for example, items at 3, 7 and 5 save 7. A version is saved only
     * when it ends above 1, so an empty or all-version-1 batch stores nothing.
     */
    private void processIncreateData(List<IncrementUpdateFriendVo> listFs, List<IncrementUpdateFriendGroupVo> listGs) {
        long versionOfFriend = 1, versionOfFriendGroup = 1;//版本号
        if (listFs == null) listFs = new ArrayList<>();
        if (listGs == null) listGs = new ArrayList<>();
        for (IncrementUpdateFriendVo increateFriendVo : listFs) {
            IncrementUpdateTips increateTips = increateFriendVo.getIncrementUpdate();
            if (versionOfFriend < increateTips.getVersion()) {
                versionOfFriend = increateTips.getVersion();
            }
            FriendVo friendVo = increateFriendVo.getFriendVo();
            if (IncrementUpdateTips.STATUS_OF_INSERT.equals(increateTips.getStatus())
                    || IncrementUpdateTips.STATUS_OF_UPDATE.equals(increateTips.getStatus())) {//插入或更新
                if (friendVo != null) {//pojo转换entity
                    ContactPersonFriend friend = new ContactPersonFriend(friendVo);
                    ContactPersonFriendUtils.saveOrUpdate(friend);
                    // An existing entry is updated in place rather than replaced, so its position
                    // in the list stays the same.
                    FriendVo findFriendVo = getFriendVoFromCache(friendVo.getFriend().getFriendname());
                    if (findFriendVo == null) {
                        mfriendVo.add(friendVo);
                    } else {
                        findFriendVo.setFriend(friendVo.getFriend());
                        findFriendVo.setFriendInfo(friendVo.getFriendInfo());
                    }
                }
            } else if (IncrementUpdateTips.STATUS_OF_DELETE.equals(increateTips.getStatus())) {//删除
                // The stored row is read first because the tip carries only the relation id, while
                // the cache is keyed by friend name; with no stored row, the cached entry is left
                // alone.
                ContactPersonFriend friend = ContactPersonFriendUtils.get(increateTips.getRelationId());
                if (friend != null) {
                    ContactPersonFriendUtils.delete(increateTips.getRelationId());
                    FriendVo findFriendVo = getFriendVoFromCache(friend.getFriendName());
                    if (findFriendVo != null) {
                        mfriendVo.remove(findFriendVo);
                    }
                }
            }
        }
        for (IncrementUpdateFriendGroupVo increateFriendGroupVo : listGs) {
            IncrementUpdateTips increateTips = increateFriendGroupVo.getIncrementUpdate();
            if (versionOfFriendGroup < increateTips.getVersion()) {
                versionOfFriendGroup = increateTips.getVersion();
            }
            FriendGroup friendGroup = increateFriendGroupVo.getFriendGroup();
            if (IncrementUpdateTips.STATUS_OF_INSERT.equals(increateTips.getStatus())
                    || IncrementUpdateTips.STATUS_OF_UPDATE.equals(increateTips.getStatus())) {//插入或更新
                if (friendGroup != null) {
                    ContactPersonFriendGroup persistFriendGroup = new ContactPersonFriendGroup(friendGroup);
                    ContactPersonFriendGroupUtils.saveOrUpdate(persistFriendGroup);

                    FriendGroup findFriendGroup = getFriendGroupVoFromCache(increateTips.getRelationId());
                    if (findFriendGroup != null) mFriendGroup.remove(findFriendGroup);

                    // Appended after the old copy is removed, so an updated group moves to the
                    // end; only the device group is put back at the front by updateUI.
                    mFriendGroup.add(friendGroup);
                }
            } else if (IncrementUpdateTips.STATUS_OF_DELETE.equals(increateTips.getStatus())) {//删除
                // The database delete runs whether or not the group is cached.
                ContactPersonFriendGroupUtils.delete(increateTips.getRelationId());
                FriendGroup findFriendGroup = getFriendGroupVoFromCache(increateTips.getRelationId());
                if (findFriendGroup != null) mFriendGroup.remove(findFriendGroup);
            }
        }

        //保存最新版本号
        if (versionOfFriend > 1) {
            IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_FRIEND, versionOfFriend);
        }
        if (versionOfFriendGroup > 1) {
            IncreateVersionUtils.saveOrUpadate(IncrementUpdateTips.TYPE_OF_FRIENDGROUP, versionOfFriendGroup);
        }

        updateUI();
    }

    /**
     * Returns the last entry whose friend name equals the argument, or null; a null list is first
     * replaced with an empty one.
     */
    private FriendVo getFriendVoFromCache(String friend) {
        FriendVo friendVo = null;
        if (mfriendVo == null) {
            mfriendVo = new ArrayList<>();
        }
        for (FriendVo tmpfriendVo : mfriendVo) {
            if (tmpfriendVo.getFriend().getFriendname().equals(friend)) {
                friendVo = tmpfriendVo;
            }
        }
        return friendVo;
    }

    /**
     * Returns the last group whose id equals groupId, or null, after the same null-to-empty
     * replacement.
     */
    private FriendGroup getFriendGroupVoFromCache(int groupId) {
        FriendGroup friendvo = null;
        if (mFriendGroup == null) {
            mFriendGroup = new ArrayList<>();
        }
        for (FriendGroup tmp : mFriendGroup) {
            if (groupId == tmp.getId()) {
                friendvo = tmp;
            }
        }
        return friendvo;
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int targt) {

    }

    @Override
    public void onError(Throwable ex) {


    }

    @Override
    public void onError(Throwable ex, int targt) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Clearing the static reference stops outside callers from reaching this fragment once its
     * view is gone; initViews sets it again when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragment = null;
    }

    /**
     * Sticky, so the most recent back-to-top event is also delivered on registration. The list
     * scrolls to the top only when the selected tab string names this fragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBackTopEvent(EBChatMsgEvent.DoubleClickBackTopEvent backTopEvent) {
        if(TextUtils.equals("ContactPersonFragment", backTopEvent.selectedTabStr)){
            if (mExpandableListView != null) {
                mExpandableListView.smoothScrollToPosition(0);
            }
        }

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Weak, so holding it does not keep a destroyed fragment alive. It is null after
     * onDestroyView, so callers must check both the reference and the result of get() before use.
     */
    public static WeakReference<ContactPersonFragment> mFragment;
}
