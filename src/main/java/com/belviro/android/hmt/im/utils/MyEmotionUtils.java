/*
 * Connects an expression panel to a chat input box and sends custom or animated expressions to the
 * server as private or group messages. init must run first. It keeps weak references to the
 * context, the input field and the panel, and it installs the click listener that inserts, deletes
 * or sends expressions. EventBus events arrive on the main thread and refill the panel while it is
 * still alive. A send shows a dialog and posts an HTTP request. On reply it hides the dialog, then
 * either records the returned message through MessageNotifyManager or toasts the server's state
 * text.
 */
package com.belviro.android.hmt.im.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.util.Log;
import android.widget.EditText;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.AbsJsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.data.event.EBEmotionBottomListEvent;
import com.belviro.android.data.event.EBEmotionCustomEvent;
import com.belviro.android.data.event.EBEmotionDynamicEvent;
import com.belviro.android.data.event.EBEmotionStaticEvent;
import com.belviro.android.hmt.activity.CommendEmotionActivity;
import com.belviro.android.hmt.activity.CustomExpressionCollcctActivity;
import com.belviro.android.hmt.entity.GroupCustomSendEntity;
import com.belviro.android.hmt.entity.LocalCustomExpressions;
import com.belviro.android.hmt.entity.PrivateCustomSendEntity;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.im.view.ChatActivityNew;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.android.hmt.view.MyEmotionLayout;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.hmt.domain.PicGroupMessage;
import com.belviro.hmt.domain.PicUploadMessage;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * The single enum constant exists before anyone can call init, so the EventBus registration in the
 * constructor has already happened by the time the panel is wired up.
 */
public enum MyEmotionUtils {
    INSTANCE;

    /**
     * Weak references let the singleton outlive the chat screen without holding it. Every use
     * calls get() and skips the work when it returns null.
     */
    private WeakReference<MyEmotionLayout> chat_face_container;

    private WeakReference<EditText> input;
    /**
     * Holds the local URL of the static expression being sent. A private success clears it to
     * null; a group success clears it to an empty string.
     */
    protected String sendCustomUrl;
    private WeakReference<Context> mContext;
    /**
     * Chooses the private or group endpoint in favoriteClick, and uniqueId is sent as friendName
     * or groupId to match.
     */
    private boolean isPrivate;
    private String uniqueId;



    /**
     * Instance field initializers such as itemClick run before this body, so the listener already
     * exists when events can start arriving.
     */
    MyEmotionUtils(){
       EventBus.getDefault().register(this);
    }

    /**
     * Each call replaces all stored references and the chat target, so the most recent caller owns
     * the singleton. The context passed here must be a ChatActivityNew, because private sends cast
     * it.
     */
    public void init(Context c, EditText inputText, MyEmotionLayout container, boolean isPrivate, String uniqueId){
        mContext = new WeakReference<>(c);
        input = new WeakReference<>(inputText);
        this.isPrivate = isPrivate;
        this.uniqueId = uniqueId;
        container.itemClickLitener(itemClick);
        //监听底部列表
        container.setBottomList();
        this.chat_face_container = new WeakReference<>(container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onMsgEvent(EBEmotionBottomListEvent emotionDynamicEvent) {
        // The reference is null until init has run, and it empties once the panel is collected; in
        // both cases the event is dropped.
        if (chat_face_container == null) {
            return;
        } else {
            MyEmotionLayout myEmotionLayout = chat_face_container.get();
            if (myEmotionLayout == null){
                return;}
            myEmotionLayout.setBottomListData(emotionDynamicEvent.getEmotionBottomEntities());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onMsgEvent(EBEmotionCustomEvent emotionCustomEvent) {
        if (chat_face_container == null) {
            return;
        } else {
            MyEmotionLayout myEmotionLayout = chat_face_container.get();
            if (myEmotionLayout == null){
                return;}
            myEmotionLayout.apandType(emotionCustomEvent.getLocalCustomExpressionsList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onMsgEvent(EBEmotionDynamicEvent emotionDynamicEvent) {
        if (chat_face_container == null) {
            return;
        } else {
            MyEmotionLayout myEmotionLayout = chat_face_container.get();
            if (myEmotionLayout == null){
                return;}
            myEmotionLayout.apandType(emotionDynamicEvent.getLocalDynamics());
        }
    }


    /**
     * All four handlers are synchronized on the singleton and share one lock, so panel updates
     * from different events never interleave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onMsgEvent(EBEmotionStaticEvent emotionStaticEvent) {
        if (chat_face_container == null) {
            return;
        } else {
            MyEmotionLayout myEmotionLayout = chat_face_container.get();
            if (myEmotionLayout == null){
                return;}
            myEmotionLayout.initAssestEmotion(emotionStaticEvent.getStaticEmotions());
        }
    }



    /**
     * Reports whether the text just before the cursor ends with an expression code, so a backspace
     * removes the whole code instead of one character. Example: the text "hi#[ex12]#" with the
     * cursor at 10 gives the tail "#[ex12]#", which matches, so the result is true.
     */
    private boolean isDeletePng(int cursor) {
        EditText editText = input.get();
        if(editText == null){
            return false;
        }
        // Only the length of this template (8) is used. Since the window is exactly 8 characters,
        // only codes with two digits can match.
        String st = "#[ex00]#";
        String content = editText.getText().toString().substring(0, cursor);
        // Text shorter than one code cannot end with one, which also keeps the substring below in
        // range.
        if(content.length() >= st.length()){
            String checkStr = content.substring(content.length() - st.length(), content.length());
            String regex = "\\#\\[ex\\d+\\]\\#";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(checkStr);
            return m.matches();
        }
        return false;
    }

    /**
     * Routes by chat kind. The isPrivate argument is passed explicitly, and favoriteClick supplies
     * the value stored by init.
     */
    public void SendCustom(boolean isPrivate, LocalCustomExpressions bean, boolean isGif){
        if (isPrivate){
            SendPrivateCustom(bean, isGif);
        } else {
            SendGroupCustom(bean,isGif);
        }
    }

    /**
     * A GIF is sent by its UUID to the dynamic endpoint. A static custom expression is sent by its
     * numeric net id, turned into a string. The status value travels with the request so the
     * callback can tell the two apart.
     */
    public void SendPrivateCustom(LocalCustomExpressions bean, boolean isGif){
        int status = SEND_CUSTOM;
        String path = "/sendPrivateCustomExpression.do";
        String exId = "";
        // The dialog is shown before the request. Every callback below posts the matching false
        // event, so the dialog closes whether the request fails or succeeds.
        EventBus.getDefault().post(new SendMessageEvent.OnShowOrDissmissDialog(true));
        if(isGif){
            status = SEND_GIF;
            path = "/dynamic_expression/sendPrivate.do";
            exId = bean.getGifUuId();
        } else {
            exId = bean.getNetId() + "";
        }
        Log.e("SendCustom:" , "exId:" + exId);
        RequestParams params = new RequestParams(MyApplication.HMT_HOST + path);
        params.addBodyParameter("exId", exId);
        params.addBodyParameter("friendName",uniqueId);
        PostEntity postEntity = new PostEntity(new AbsJsonInterface() {
            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                Context context = mContext.get();
                if (context != null){
                    ToastTools.showShort(context.getString(R.string.net_error));
                }
                EventBus.getDefault().post(new SendMessageEvent.OnShowOrDissmissDialog(false));
            }

            @Override
            public void onError(Throwable ex, int status) {
                super.onError(ex, status);
                Context context = mContext.get();
                if (context != null){
                    ToastTools.showShort(context.getString(R.string.net_error));
                }
                EventBus.getDefault().post(new SendMessageEvent.OnShowOrDissmissDialog(false));
            }
            @Override
            public void onReceiveMsg(Object t, int status) {
                EventBus.getDefault().post(new SendMessageEvent.OnShowOrDissmissDialog(false));
                // Both statuses are handled the same way. Any other status skips the reply,
                // although the dialog has already been hidden.
                switch (status) {
                    case SEND_CUSTOM:
                        sendPrivateCusOrGif(t);
                        break;
                    case SEND_GIF:
                        sendPrivateCusOrGif(t);
                        break;
                }
            }
        }, status, PrivateCustomSendEntity.class, params);
        // 10 * 60 * 1000 = 600000 ms, a ten-minute connect timeout. It is set after the entity is
        // built but before the post is issued.
        params.setConnectTimeout(10 * 60 * 1000);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * A state of 0 means success, and the response's message is recorded. Any other state shows
     * the server's stateInfo text as a toast.
     */
    private void sendPrivateCusOrGif(Object t) {
        PrivateCustomSendEntity sendGifEntity = (PrivateCustomSendEntity) t;
        if (sendGifEntity.getState() == 0) {
            savePrivateCusToDB(sendGifEntity.getResInfo().getMessage());
        } else {
            Context context = mContext.get();
            if (context != null) {
                ToastTools.show(context, sendGifEntity.getStateInfo());
            }
        }
        // This runs on success and on failure alike. The cast requires the init context to be a
        // ChatActivityNew, or it throws ClassCastException.
        Context context = mContext.get();
        if (context != null) {
            ((ChatActivityNew)context).moveToBottom();
        }
    }

    /**
     * Records the sent message, clears the pending URL, and posts OnSendCustomPicEvent so
     * listeners can react to the completed send.
     */
    private void savePrivateCusToDB(PicUploadMessage picUploadMessage) {
        MessageNotifyManager.INSTANCE.inMessage(picUploadMessage);
        sendCustomUrl = null;
        EventBus.getDefault().post(new SendMessageEvent.OnSendCustomPicEvent());
    }

    /**
     * Mirrors SendPrivateCustom but targets groupId and the group endpoints. The timeout is set
     * before the entity is built, and the reply does not scroll the chat.
     */
    public void SendGroupCustom(LocalCustomExpressions bean, boolean isGif){
        int status = SEND_CUSTOM;
        String path = "/sendGroupCustomExpression.do";
        String exId = "";
        EventBus.getDefault().post(new SendMessageEvent.OnShowOrDissmissDialog(true));
        if(isGif){
            status = SEND_GIF;
            path = "/dynamic_expression/sendGroup.do";
            exId = bean.getGifUuId();
        } else {
            exId = bean.getNetId() + "";
        }
        Log.e("SendCustom:" , "exId:" + exId);
        RequestParams params = new RequestParams(MyApplication.HMT_HOST + path);
        params.addBodyParameter("exId",exId);
        params.addBodyParameter("groupId",uniqueId);
        params.setConnectTimeout(10 * 60 * 1000);
        PostEntity postEntity = new PostEntity(new AbsJsonInterface() {
            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                Context context = mContext.get();
                if (context != null){
                    ToastTools.showShort(context.getString(R.string.net_error));
                }
                EventBus.getDefault().post(new SendMessageEvent.OnShowOrDissmissDialog(false));
            }

            @Override
            public void onError(Throwable ex, int status) {
                super.onError(ex, status);
                Context context = mContext.get();
                if (context != null){
                    ToastTools.showShort(context.getString(R.string.net_error));
                }
                EventBus.getDefault().post(new SendMessageEvent.OnShowOrDissmissDialog(false));
            }
            @Override
            public void onReceiveMsg(Object t, int status) {
                EventBus.getDefault().post(new SendMessageEvent.OnShowOrDissmissDialog(false));
                switch (status) {
                    case SEND_CUSTOM:
                        sendGroupCusOrGif(t);
                        break;
                    case SEND_GIF:
                        sendGroupCusOrGif(t);
                        break;
                }
            }
        }, status, GroupCustomSendEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void sendGroupCusOrGif(Object t) {
        GroupCustomSendEntity sendEntity = (GroupCustomSendEntity) t;
        if (sendEntity.getState() == 0) {
            saveGroupCusToDB(sendEntity.getResInfo().getMessage());
        } else {
            Context context = mContext.get();
            if (context != null) {
                ToastTools.show(context, sendEntity.getStateInfo());
            }
        }
    }

    /**
     * Resets the URL to an empty string only when it holds text, so a null value stays null.
     * Unlike the private path, no OnSendCustomPicEvent is posted.
     */
    private void saveGroupCusToDB(PicGroupMessage picGroupMessage) {
        if(StringUtils.isNotEmpty(sendCustomUrl)) {
            sendCustomUrl = "";
        }
        MessageNotifyManager.INSTANCE.inMessage(picGroupMessage);
    }


    /**
     * Receives panel actions, installed on the container by init.
     */
    MyEmotionLayout.setOnItemClick itemClick = new MyEmotionLayout.setOnItemClick() {
        @Override
        public void insert(CharSequence text) {
            EditText editText = input.get();
            if (editText == null) {
                return;
            }
            int iCursorStart = Selection.getSelectionStart(editText.getText());
            int iCursorEnd = Selection.getSelectionEnd(editText.getText());
            // A non-empty selection is removed first, so inserting an expression replaces the
            // highlighted text.
            if (iCursorStart != iCursorEnd) {
                editText.getText().replace(iCursorStart, iCursorEnd, "");
            }
            // The cursor is read again after the replace, because the selection has collapsed to
            // its start.
            int iCursor = Selection.getSelectionEnd(editText.getText());
            editText.getText().insert(iCursor, text);
        }

        @Override
        public void delete() {
            EditText editText = input.get();
            if (editText == null) {
                return;
            }
            if (editText.getText().length() != 0) {
                int iCursorEnd = Selection.getSelectionEnd(editText.getText());
                int iCursorStart = Selection.getSelectionStart(editText.getText());
                // A cursor at 0 has nothing before it to delete, and the guard also keeps the
                // delete ranges from going negative.
                if (iCursorEnd > 0) {
                    if (iCursorEnd == iCursorStart) {
                        // With the cursor after "#[ex12]#", the whole eight-character code is
                        // removed in one step. Otherwise only a single character is deleted.
                        if (isDeletePng(iCursorEnd)) {
                            String st = "#[ex00]#";
                            editText.getText().delete(
                                    iCursorEnd - st.length(), iCursorEnd);
                        } else {
                            editText.getText().delete(iCursorEnd - 1,
                                    iCursorEnd);
                        }
                    } else {
                        editText.getText().delete(iCursorStart, iCursorEnd);
                    }
                }

            }

        }

        @Override
        public void favoriteClick(LocalCustomExpressions custom, int position) {
            // GIF entries are sent at once as dynamic expressions.
            if("gif".equals(custom.getType())){
                SendCustom( isPrivate,custom, true);
            } else {
                // An option entry is the panel's management tile. It opens the collection screen
                // instead of sending anything.
                if(custom.isOption()){
                    Context context = mContext.get();
                    if (context != null) {
                        Intent intent = new Intent(context, CustomExpressionCollcctActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // The local URL is stored before the send, so the save step can clear it once
                    // the server accepts the message.
                    sendCustomUrl = custom.getLocaUrl();
                    SendCustom(isPrivate,custom, false);
                }
            }
        }

        @Override
        public void bottomAddImgClick() {
            Context context = mContext.get();
            if (context != null) {
                context.startActivity(new Intent(context, CommendEmotionActivity.class));
            }
        }
    };

    /**
     * Request tags passed to PostEntity and returned in onReceiveMsg. They select the endpoint and
     * the response handling.
     */
    protected static final int SEND_CUSTOM = 100;
    protected static final int SEND_GIF = 600;

}
