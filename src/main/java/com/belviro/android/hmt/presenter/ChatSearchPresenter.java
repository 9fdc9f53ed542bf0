/*
 * Runs contact and group-chat searches for a search screen, picking a source by pageType in search
 * and answering through a ListResponseListener of MultiItemEntity rows. Local searches wrap
 * database queries in ObservableOnSubscribe sources that each emit one list. searchLocal hands two
 * such sources to RxTaskUtils, pools what they emit and reports once at the end. Network searches
 * post to the three searchUG endpoints through HttpManager inside an Rx source, turn the reply
 * into header-plus-item rows and route success or error to the listener. Every item row gets the
 * search key set on it, and header rows carry an int code that in some paths equals another case
 * of search.
 */
package com.belviro.android.hmt.presenter;

import android.accounts.NetworkErrorException;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.ChatSearchEntityVo;
import com.belviro.android.hmt.entity.ChatSearchGroupsBean;
import com.belviro.android.hmt.entity.ChatSearchHeaderEntity;
import com.belviro.android.hmt.entity.ChatSearchUsersBean;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.util.ContactPersonFriendUtils;
import com.belviro.android.hmt.util.CustomGroupDBUtils;
import com.belviro.android.oa.listener.ListResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc : 搜索数据处理
 */
public class ChatSearchPresenter {
    /**
     * Endpoint for the combined user-and-group search used by searchNetUG. It is built once from
     * MyApplication.HMT_HOST when the class loads, as are searchUser and searchGroup, which serve
     * the paged single-type searches.
     */
    public static final String searchUG = MyApplication.HMT_HOST + "/searchUG/index.do";
    public static final String searchUser = MyApplication.HMT_HOST + "/searchUG/user.do";
    public static final String searchGroup = MyApplication.HMT_HOST + "/searchUG/group.do";

    /**
     * Dispatches on pageType: 1 queries local friends and groups together, 11 local friends only,
     * 12 local groups only, 2 the network for both at once, 21 network users by page, and 22
     * network groups by page. Any other value matches no case, so nothing runs and the listener is
     * never called. pageNo and pageSize are passed through, except in case 2, which sends only
     * pageSize.
     */
    public static void search(String searchKey, int pageType, int pageNo, int pageSize, ListResponseListener<MultiItemEntity> listener) {
        // Source that emits one empty list and completes. It fills the unused slot of searchLocal
        // when only friends (11) or only groups (12) are wanted, so searchLocal still gets two
        // sources and adds nothing for the missing side.
        ObservableOnSubscribe<Object> emptySubscribe = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(new ArrayList<MultiItemEntity>());
                e.onComplete();
            }
        };
        switch (pageType) {
            case 1:
                // In the combined local search the headers get codes 11 and 12, the same values
                // that select the single-type local cases; in cases 11 and 12 the header code is
                // -1 instead.
                ObservableOnSubscribe<Object> friendSubscribe = searchLocalFriend(11, searchKey, pageNo, pageSize);
                ObservableOnSubscribe<Object> groupSubsrcibe = searchLocalGroup(12, searchKey, pageNo, pageSize);
                searchLocal(friendSubscribe, groupSubsrcibe, listener);
                break;
            case 11:
                friendSubscribe = searchLocalFriend(-1, searchKey, pageNo, pageSize);
                searchLocal(friendSubscribe, emptySubscribe, listener);
                break;

            case 12:
                groupSubsrcibe = searchLocalGroup(-1, searchKey, pageNo, pageSize);
                searchLocal(emptySubscribe, groupSubsrcibe, listener);
                break;
            case 2:
                searchNetUG(searchKey, pageSize, listener);
                break;

            case 21:
                searchNetFriend(searchKey, pageNo, pageSize, listener);
                break;
            case 22:
                searchNetGroup(searchKey, pageNo, pageSize, listener);
                break;
        }
    }

    /**
     * 查询本地联系人
     */
    private static ObservableOnSubscribe<Object> searchLocalFriend(int pageType, String searchKey, int pageNo, int pageSize) {
        // Nothing is queried until the returned source is subscribed. Then
        // ContactPersonFriendUtils.searchByKey runs for the given page, and the rows are emitted
        // as one list followed by completion. A null or empty result still emits an empty list, so
        // the combining step receives a list rather than nothing.
        return new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                List<MultiItemEntity> dataList = new ArrayList<>();
                List<ContactPersonFriend> contactPersonFriends = ContactPersonFriendUtils.searchByKey(searchKey, pageNo, pageSize);
                if (contactPersonFriends != null && contactPersonFriends.size() > 0) {
                    // Only page 1 gets the "联系人" header, and its count is the size of this page
                    // alone. For example, a first page of 20 friends yields 21 rows with the
                    // header first, while page 2 yields just the 20 item rows.
                    if (pageNo == 1) { //第一页
                        dataList.add(new ChatSearchHeaderEntity("联系人", true, pageType, contactPersonFriends.size()));
                    }
                    for (int i = 0; i < contactPersonFriends.size(); i++) {
                        ContactPersonFriend contactPersonFriend = contactPersonFriends.get(i);
                        contactPersonFriend.setSearchKey(searchKey);
                        dataList.add(contactPersonFriend);
                    }
                }
                e.onNext(dataList);
                e.onComplete();
            }
        };
    }

    /**
     * 查询本地聊天组聊
     */
    private static ObservableOnSubscribe<Object> searchLocalGroup(int pageType, String searchKey, int pageNo, int pageSize) {
        // Same shape as searchLocalFriend, but it queries CustomGroupDBUtils and uses a "群聊"
        // header.
        return new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                List<MultiItemEntity> dataList = new ArrayList<>();
                List<CustomGroupEntivity> groupEntivities = CustomGroupDBUtils.searchByKey(searchKey, pageNo, pageSize);
                if (groupEntivities != null && groupEntivities.size() > 0) {
                    if (pageNo == 1) {//第一页
                        // The header's boolean depends on the code passed in: from case 1 it is
                        // called with 12 and the flag is false, and from case 12 it is called with
                        // -1 and the flag is true.
                        dataList.add(new ChatSearchHeaderEntity("群聊", pageType == 12 ? false : true, pageType, groupEntivities.size()));
                    }
                    for (int i = 0; i < groupEntivities.size(); i++) {
                        CustomGroupEntivity groupEntivity = groupEntivities.get(i);
                        groupEntivity.setSearchKey(searchKey);
                        dataList.add(groupEntivity);
                    }
                }
                e.onNext(dataList);
                e.onComplete();
            }
        };
    }

    /**
     * 查询本地联系人和群组
     */
    private static void searchLocal(ObservableOnSubscribe<Object> friendSubscribe, ObservableOnSubscribe<Object> groupSubsrcibe, ListResponseListener<MultiItemEntity> listener) {
        // The onNext consumer fills results and the final Action reads it, so success or failure
        // is decided once, after the emitted lists have been appended.
        List<MultiItemEntity> results = new ArrayList<>();
         RxTaskUtils.executeMultiHttpReqAndConvert(friendSubscribe,groupSubsrcibe, new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> multiItemEntities) throws Exception {
                results.addAll(multiItemEntities);
            }
        }, new Consumer() {
            // The error consumer does nothing, so any report to the listener comes from the Action
            // below.
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                // An empty combined result becomes onFail with a no-data message instead of
                // onSuccess with an empty list. The paged network searches differ here: they pass
                // an empty list to onSuccess.
                if (results.size() > 0){
                    listener.onSuccess(results);
                }else {
                    listener.onFail("暂无数据");
                }
            }
        });
    }

    /**
     * 查询网络数据（联系人和群组）
     */
    private static void searchNetUG(String searchKey, int pageSize, ListResponseListener<MultiItemEntity> listener) {
        // The HTTP call is made inside the Rx source, and its callback drives the emitter. The
        // reply therefore reaches the listener through the success or error Consumer passed below,
        // each of which skips a null listener.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter e) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("searchVal", searchKey);
                // Only the key and pageSize are sent. There is no currentPage parameter, unlike
                // the searchUser and searchGroup requests.
                params.put("pageSize", String.valueOf(pageSize));
                HttpManager.getInstance().post(searchUG, params, new BaseCallBack<BaseResultBeanObj<ChatSearchEntityVo>>() {
                    @Override
                    public void onSuccess(BaseResultBeanObj<ChatSearchEntityVo> baseResult) {
                        List<MultiItemEntity> dataList = new ArrayList<>();
                        ChatSearchEntityVo chatSearchEntityVo = baseResult.getResInfo();
                        // A reply without resInfo is treated as an error, so the listener gets
                        // onFail with "暂无数据" as the message rather than an empty list.
                        if (chatSearchEntityVo == null) {//暂无数据
                            e.onError(new NetworkErrorException("暂无数据"));
                            e.onComplete();
                            return;
                        }
                        List<ChatSearchUsersBean> userList = chatSearchEntityVo.getUsers();
                        List<ChatSearchGroupsBean> groupList = chatSearchEntityVo.getGroups();
                        if (userList != null && userList.size() > 0) {
                            // Headers here are added on every call and carry 21 and 22, the codes
                            // that select the paged network user and group searches in search. For
                            // example, 3 users and 2 groups give 7 rows: header, 3 users, header,
                            // 2 groups.
                            dataList.add(new ChatSearchHeaderEntity("联系人", true, 21, userList.size()));
                            for (ChatSearchUsersBean chatSearchUsersBean : userList) {
                                chatSearchUsersBean.setSearchKey(searchKey);
                                dataList.add(chatSearchUsersBean);
                            }
                        }
                        if (groupList != null && groupList.size() > 0) {
                            dataList.add(new ChatSearchHeaderEntity("群聊", false, 22, groupList.size()));
                            for (ChatSearchGroupsBean chatSearchGroupsBean : groupList) {
                                chatSearchGroupsBean.setSearchKey(searchKey);
                                dataList.add(chatSearchGroupsBean);
                            }
                        }
                        e.onNext(dataList);
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(int error, Exception msg) {
                        // A transport failure is reported with the app's net_error string; the
                        // error code and exception from HttpManager are not passed on.
                        e.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        e.onComplete();
                    }
                });
            }
        }, new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> searchEntityVos) throws Exception {
                if (listener != null) {
                    listener.onSuccess(searchEntityVos);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                if (listener != null) {
                    // The throwable's message becomes the onFail text, so the listener receives
                    // the NetworkErrorException messages set above.
                    Exception e = (Exception) throwable;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 网络联系人
     */
    private static void searchNetFriend(String searchKey, int pageNo, int pageSize, ListResponseListener<MultiItemEntity> listener) {
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter e) {
                HashMap<String, String> params = new HashMap<>();
                params.put("searchVal", searchKey);
                params.put("currentPage", String.valueOf(pageNo));
                params.put("pageSize", String.valueOf(pageSize));
                // Uses postByKey with a callback constructed with "users" (searchNetGroup uses
                // "groups") and reads resInfo directly as the user list.
                HttpManager.getInstance().postByKey(searchUser, params, new BaseCallBack<BaseResultBeanObj<List<ChatSearchUsersBean>>>("users") {
                    @Override
                    public void onSuccess(BaseResultBeanObj<List<ChatSearchUsersBean>> baseResult) {
                        List<MultiItemEntity> dataList = new ArrayList<>();
                        List<ChatSearchUsersBean> userList = baseResult.getResInfo();
                        if (userList != null && userList.size() > 0) {
                            // The header appears only on page 1 and has code -1. An empty or null
                            // page emits an empty list, which still goes to onSuccess.
                            if (pageNo == 1) {//第一页
                                dataList.add(new ChatSearchHeaderEntity("查找联系人", true, -1));
                            }
                            for (ChatSearchUsersBean chatSearchUsersBean : userList) {
                                chatSearchUsersBean.setSearchKey(searchKey);
                                dataList.add(chatSearchUsersBean);
                            }
                        }
                        e.onNext(dataList);
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(int error, Exception msg) {
                        e.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        e.onComplete();
                    }
                });
            }
        }, new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> searchEntityVos) throws Exception {
                if (listener != null) {
                    listener.onSuccess(searchEntityVos);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) throwable;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 查询网络群聊
     */
    private static void searchNetGroup(String searchKey, int pageNo, int pageSize, ListResponseListener<MultiItemEntity> listener) {
        // Mirrors searchNetFriend against searchGroup, producing group rows under a "查找群组" header
        // on page 1.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter e) {
                HashMap<String, String> params = new HashMap<>();
                params.put("searchVal", searchKey);
                params.put("currentPage", String.valueOf(pageNo));
                params.put("pageSize", String.valueOf(pageSize));
                HttpManager.getInstance().postByKey(searchGroup, params, new BaseCallBack<BaseResultBeanObj<List<ChatSearchGroupsBean>>>("groups") {
                    @Override
                    public void onSuccess(BaseResultBeanObj<List<ChatSearchGroupsBean>> baseResult) {
                        List<MultiItemEntity> dataList = new ArrayList<>();
                        List<ChatSearchGroupsBean> groupList = baseResult.getResInfo();
                        if (groupList != null && groupList.size() > 0) {
                            if (pageNo == 1) {//第一页
                                dataList.add(new ChatSearchHeaderEntity("查找群组", true, -1));
                            }
                            for (ChatSearchGroupsBean chatSearchGroupsBean : groupList) {
                                chatSearchGroupsBean.setSearchKey(searchKey);
                                dataList.add(chatSearchGroupsBean);
                            }
                        }
                        e.onNext(dataList);
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(int error, Exception msg) {
                        e.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                        e.onComplete();
                    }
                });
            }
        }, new Consumer<List<MultiItemEntity>>() {
            @Override
            public void accept(List<MultiItemEntity> searchEntityVos) throws Exception {
                if (listener != null) {
                    listener.onSuccess(searchEntityVos);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                if (listener != null) {
                    Exception e = (Exception) throwable;
                    listener.onFail(e.getMessage());
                }
            }
        });
    }
}
