/*
 * Presenter for one chat screen, bound to either a private conversation or a group by isPrivate
 * and mUniqueId. It loads history three ways: it asks the TCP tools for pages above the adapter's
 * current list, it reads pages from the local database, or it posts to HTTP history endpoints and
 * parses the response with a custom Gson deserializer. It also fetches the user's own cards. Every
 * asynchronous result reaches the view only while isValid holds, and release() nulls the view,
 * adapter and database manager so that late callbacks are dropped.
 */
package com.belviro.android.hmt.im.presenter;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.MessageUpdateResultEntity;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.im.adapter.ChatAdapterNew;
import com.belviro.android.hmt.im.constants.UrlConstants;
import com.belviro.android.hmt.im.contract.ChatContract;
import com.belviro.android.hmt.im.utils.TCPChatMessageTools;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.MessageUpdateResultDeserializer;
import com.belviro.hmt.vo.SuperMessage;

import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;

public class ChatPresenter implements ChatContract.Presenter {

    /**
     * These three values select the loading mode passed to getAllItems as loadModel.
     */
    public static final int TCP_STATE = 0;
    public static final int LOCAL_STATE = 1;
    public static final int NR_STATE = 2;
    public ChatContract.View mView;
    public ChatAdapterNew mAdapter;
    public String mUniqueId;
    public boolean isPrivate;
    private int mCurrentPage;
    public DbManager mDbManager;
    private int mPageSize;


    /**
     * Registering itself with the view happens here, so the view holds this presenter as soon as
     * it is constructed.
     */
    public ChatPresenter(ChatContract.View view, ChatAdapterNew adapter, boolean isPrivate, String mUniqueId) {
        this.mView = view;
        mView.setPresenter(this);
        mAdapter = adapter;
        this.isPrivate = isPrivate;
        this.mUniqueId = mUniqueId;
        this.mDbManager = Dbutils.getInstance().getDM();
    }

    @Override
    public void getAllItems(boolean needCache, int loadModel, Integer msgId, int pageSize) {

        // Only TCP_STATE and NR_STATE are handled here, so any other loadModel, including
        // LOCAL_STATE, does nothing; local pages come from getLocalAllItems instead.
        switch (loadModel){
            case TCP_STATE:
                Integer maxId = 0;
                TCPChatMessageTools instance = TCPChatMessageTools.getInstance();
                if (isPrivate) {
                List<ChatEntity> data = mAdapter.getData();
                // The history call receives the adapter's current list, and its return value
                // becomes the first argument of the page request sent below.
                maxId = instance.getPrivateHistroy(data, mUniqueId);
            } else {
                List<ChatEntity> data = mAdapter.getData();
                maxId = instance.getGroupHistroy(data, mUniqueId);
            }

            if (isPrivate) {
                instance.sendPirvateGetListCall(maxId, mUniqueId, pageSize);
            } else {
                instance.sendGroupGetListCall(maxId, mUniqueId, pageSize);
            }
                break;
            case NR_STATE:
                // needCache is passed on as the isFrist15 flag, which picks the first-page
                // endpoint when true and the load-more endpoint when false.
                geNRFromIdWithOutSelf(msgId, mUniqueId, needCache);
                break;
        }

    }


    @Override
    public List<ChatEntity> getLocalAllItems(int pageSize, int pageNumber) {

        List<ChatEntity> chatList = null;
        if (isPrivate) {
            chatList = MessageContext.INSTANCE.getPrivateHistoryByDataBase(mUniqueId, pageNumber, pageSize);
        } else {
            chatList = MessageContext.INSTANCE.getGroupHistoryByDataBase(mUniqueId, pageNumber, pageSize);
        }
        return chatList;
    }

    /**
     * 获得历史聊天记录
     * 应该只要异步请求到新数据才刷新布局
     */

    public void geNRFromIdWithOutSelf(Integer msgId, String uniqueId, final boolean isFrist15) {
        HashMap<String, String> map = new HashMap<>();
        // A null msgId is sent as the text "null", because string concatenation turns null into
        // that word. The page size is always "15", whatever pageSize getAllItems received.
        map.put("msgId", msgId + "");
        map.put("pageSize", "15");
        String url = null;
        if (isPrivate) {
            // Private chats send the friend's name and group chats send the group id, both taken
            // from uniqueId, and each uses its own pair of endpoints.
            url = isFrist15 ? UrlConstants.getPrivateNRFrist15 : UrlConstants.getPrivateNRLoadMore;
            map.put("friendName", uniqueId);
        } else {
            url = isFrist15 ? UrlConstants.getGroupNRFrist15 : UrlConstants.getGroupNRLoadMore;
            map.put("groupId", uniqueId);
        }


        HttpManager.getInstance().post(url, map, new BaseCallBack<String>(){
            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()) {
                    mView.getHistoriesFail(NR_STATE, isFrist15, "网络问题");
                }
            }

            @Override
            public void onSuccess(String messageUpdateResultEntityBaseResultBeanObj) {
                GsonBuilder gsonb = new GsonBuilder();
                // The deserializer is registered for MessageUpdateResultEntity, so the raw string
                // response is parsed by it rather than by plain field mapping.
                gsonb.registerTypeAdapter(MessageUpdateResultEntity.class, new MessageUpdateResultDeserializer());
                gsonb.serializeNulls();
                Gson gson = gsonb.create();
                MessageUpdateResultEntity messageUpdateResultEntity = gson.fromJson(messageUpdateResultEntityBaseResultBeanObj, MessageUpdateResultEntity.class);
                // A null resInfo or a null message list returns without calling the view, so
                // neither success nor failure is reported in that case.
                if (messageUpdateResultEntity.getResInfo() != null) {
                    List<SuperMessage> messages = messageUpdateResultEntity.getResInfo().getMessages();
                    if (messages == null) return;

                    if (messages.size() > 0) {
                        List<ChatEntity> list = MessageContext.INSTANCE.getHistoryEntitesByMessages(messages);
                        if (isValid()) {
                            // The first argument is the inverse of isFrist15: true means the page
                            // came from the load-more endpoint.
                            mView.getNRHistoriesSuccess(!isFrist15, list);
                        }
                    } else {
                        if (isValid()) {
                            // An empty message list is reported as a failure for NR_STATE rather
                            // than as a successful empty page.
                            mView.getHistoriesFail(NR_STATE, isFrist15, "没有消息");
                        }
                    }

                }

            }
        });


    }

    @Override
    public void getCard() {
        HttpManager.getInstance().postByKey(com.belviro.android.news.UrlConstants.GET_SELF_CARD, new HashMap<>(), new BaseCallBack<BaseResultBeanObj<List<SelfCard>>>("selfCards") {


            @Override
            public void onFailure(int errorNo, Exception e) {

                if (isValid()) {
                    mView.getCardFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<List<SelfCard>> businessCardEntityBaseResultBeanObj) {
                // Liveness is checked before the state is inspected, so a response that arrives
                // after release is ignored whatever it contains.
                if (isValid()) {

                    if (businessCardEntityBaseResultBeanObj.getState() == 0) {
                        // A state of 0 with a null or empty card list still counts as a failure,
                        // reported as "no card".
                        if (businessCardEntityBaseResultBeanObj.getResInfo() != null && businessCardEntityBaseResultBeanObj.getResInfo().size() > 0) {
                            mView.getCardSuccess(businessCardEntityBaseResultBeanObj.getResInfo());
                        } else {
                            mView.getCardFail("暂无名片");
                        }
                    } else {
                        mView.getCardFail(businessCardEntityBaseResultBeanObj.getStateInfo());
                    }
                }

            }
        });
    }


    /**
     * The view counts as usable only when it is still attached (not nulled by release) and reports
     * itself active.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }


    @Override
    public void release() {

        mView = null;
        mDbManager = null;
        mAdapter = null;
    }

}
