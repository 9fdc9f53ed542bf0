/*
 * A single shared helper adds custom expressions to the user's favourites and mirrors expression
 * changes into the emotion layout of the open chat. init() must run first: it stores the layout
 * weakly, takes the database manager and registers for EventBus events, and release() undoes the
 * registration. addToMineCustom() asks the server to copy an expression from a message. On a
 * response, saveCustom() stores it locally, appends it to the layout and shows a toast. Handlers
 * for collect, save and delete events update the layout on the main thread.
 */
package com.belviro.android.hmt.im.utils;

import android.view.View;

import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.entity.AddMsgCustomEntity;
import com.belviro.android.hmt.entity.EmotionBottomEntity;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.view.MyEmotionLayout;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.hmt.domain.CustomExpressions;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public enum AddCustomExpressionUtils {
   INSTANCE;
   /**
    * Type key of the favourites section, passed to the layout when appending or deleting.
    */
   public final int TYPE_EMOTION_FAVORITE = 0x01;
   /**
    * Request tag 200 (0x00C8); the response callback acts only when this tag comes back.
    */
   protected static final int ADD_CUSTOM_FROM_MSG = 0x00C8;
   /**
    * Weak so this singleton does not keep a closed chat's layout alive. Every handler returns
    * early when it is unset or already collected.
    */
   private WeakReference<MyEmotionLayout> chat_face_container;
   private DbManager dm;

   public void init(MyEmotionLayout chat_face_container) {
      this.chat_face_container = new WeakReference<MyEmotionLayout>(chat_face_container);
      dm = Dbutils.getInstance().getDM();
      EventBusUtils.getInstance().register(this);
   }

    /**
     * 把消息中的自定义表情添加到我的自定义表情
     * @param msgId 消息的Id
     * @param type 消息类型
     */
    protected void addToMineCustom(String msgId, String type) {
        RequestParams params = new RequestParams(MyApplication.HMT_HOST + "/addCustomExpressionByMessage.do");
        // 10 * 60000 ms gives a ten-minute connection timeout.
        params.setConnectTimeout(10 * 60000);
        params.addBodyParameter("msgId", msgId);
        params.addBodyParameter("type", type);
        PostEntity postEntity = new PostEntity(new JsonInterface() {
            @Override
            public void onReceiveMsg(Object t) {

            }

            // The response, parsed as AddMsgCustomEntity, arrives here. The other callbacks,
            // including both onError variants, do nothing, so a failed request shows no message.
            @Override
            public void onReceiveMsg(Object t, int tag) {
                if (tag == ADD_CUSTOM_FROM_MSG) {
                    saveCustom(t);
                }
            }

            @Override
            public void onReceiveMsg(List<?> t) {

            }

            @Override
            public void onReceiveMsg(List<?> t, int tag) {

            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onError(Throwable ex, int tag) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        }, ADD_CUSTOM_FROM_MSG, AddMsgCustomEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Expects the AddMsgCustomEntity from the response. The stored record links the server URL and
     * id to the current user's id, and dm must already be set by init().
     */
    protected void saveCustom(Object t) {
        AddMsgCustomEntity msgCustomEntity = (AddMsgCustomEntity)t;
        CustomExpressions ex = msgCustomEntity.getResInfo().getEx();
        String url = ex.getUrl();
        LocalCustomExpressions addCus = new LocalCustomExpressions();
        addCus.setNetUrl(url);
        addCus.setNetId(ex.getId());
        addCus.setUserName(NewApplication.instance.getHmtUser().getUserid());
        // The layout is updated only after the database write succeeds.
        try {
            // The success toast appears only after the save returns. A DbException is printed
            // and reported with a toast.
            dm.saveOrUpdate(addCus);
            appandFavoriteCustom(addCus);
            ToastTools.show(NewApplication.instance, "添加成功");
        } catch (DbException e) {
            e.printStackTrace();
            ToastTools.show(NewApplication.instance, "添加失败");
        }
    }

    /**
     * Main-thread delivery keeps the layout change on the UI thread; as in the direct overload
     * below, the expression is appended only while the layout is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appandFavoriteCustom(SendMessageEvent.OnCollectCustomExpressEvent event) {
        if(chat_face_container == null) return;

        MyEmotionLayout myEmotionLayout = chat_face_container.get();

        if(myEmotionLayout == null) return;

        if (myEmotionLayout.getVisibility() == View.VISIBLE) {
            myEmotionLayout.apandDataToType(event.localCustomExpression, TYPE_EMOTION_FAVORITE);
        }
    }
    public void appandFavoriteCustom(LocalCustomExpressions addCus) {
        if(chat_face_container == null) return;

        MyEmotionLayout myEmotionLayout = chat_face_container.get();

        if(myEmotionLayout == null) return;

        if (myEmotionLayout.getVisibility() == View.VISIBLE) {
            myEmotionLayout.apandDataToType(addCus, TYPE_EMOTION_FAVORITE);
        }
    }

    /**
     * Unlike the favourite handlers, this appends the expression list and a new bottom entry built
     * from event.dynamic even when the layout is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAppandDynamicBottom(SendMessageEvent.OnSaveCustomEmotionEvent event) {
        toAppandDynamicBottom(event.localCustomExpressions,new EmotionBottomEntity(event.dynamic));
    }

    public void toAppandDynamicBottom( List<LocalCustomExpressions> path, EmotionBottomEntity bottomEntity) {
        if(chat_face_container == null) return;

        MyEmotionLayout myEmotionLayout = chat_face_container.get();

        if(myEmotionLayout == null) return;

        myEmotionLayout.apandType(path);
        myEmotionLayout.appandBottomData(bottomEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delFavoriteCustom(SendMessageEvent.OnDeleteCustomEmotionEvent event) {
        if(chat_face_container == null) return;

        MyEmotionLayout myEmotionLayout = chat_face_container.get();

        if(myEmotionLayout == null) return;
        myEmotionLayout.DeleteData(event.addCus, TYPE_EMOTION_FAVORITE);
    }

    /**
     * Pairs with init(); without it the singleton stays registered and keeps receiving events.
     */
    public void release() {
        EventBusUtils.getInstance().unRegister(this);
    }
}
