/*
 * Builds the share popups and sends shared content out through ShareSDK platforms, system intents,
 * the in-app circle composer and in-app chat messages. Each platform popup inflates
 * share_popu_layout and forwards taps to a ShareOperationInterface along with the caller's
 * transForObj, leaving the actual sharing to that callback. shareToRevision shows a confirmation
 * preview and stores the typed remark in the static LeaveComments before calling back, and
 * shareFinish closes the share-flow screens and clears that remark. The debounced buttons in
 * shareNoSelf share one static lastClick timestamp. ShareUrlModel is the serializable carrier that
 * the popups, ShareSDK calls, intents and chat-message builders all read.
 */
package com.belviro.android.common.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.com.belviro.R;
import com.belviro.android.circle.release.CircleLinkVo;
import com.belviro.android.circle.release.CircleReleaseActivity;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.Interface.ShareToInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.adapter.ShareToolsSelectAdapter;
import com.belviro.android.common.entity.NewJsonReturnEntity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.RevisionEntity;
import com.belviro.android.common.entity.StartEnttiy;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.XRTextView;
import com.belviro.android.data.ForwardCardEntity;
import com.belviro.android.data.ForwardPersonalCardEntity;
import com.belviro.android.hmt.activity.SearchShareActivity;
import com.belviro.android.hmt.activity.ShareActivity;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.activity.ShareToFriendActivity;
import com.belviro.android.hmt.activity.ShareToGroupActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ComChatShare;
import com.belviro.android.hmt.entity.ContactPersonFriend;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GoodLinkEntity;
import com.belviro.android.hmt.entity.GroupChatShare;
import com.belviro.android.hmt.entity.GroupEntivity;
import com.belviro.android.hmt.entity.PrivateChatShare;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.SystemEmotionUtils;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.UserInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.xutils.http.RequestParams;

/**
 * Every member is static, so the class is used as a set of helpers and is never instantiated for
 * its own state.
 */
public class ShareTools extends SendMessageTools{

    /**
     * Platform key passed to processSms, kept apart from process so the callback can send a text
     * message instead of using a ShareSDK platform.
     */
    public static final String HM_PLATFORM_SMS = "SMS";
    public static final String HM_PLATFORM_EMAIL = "EMAIL";
    /**
     * Platform key handed to process when the cloud button is tapped; it is not a ShareSDK
     * platform name.
     */
    public static final String HM_PLATFORM_NAME = "HMCOUDY";    //我的云
    public static final String HM_PLATFORM_CIRCLE = "HMCIRCLE";    //圈子
    /**
     * Key handed to processMore from the "more" button in every popup.
     */
    public static final String HM_MORE_NAME = "MORE";

    /**
     * Compared with ShareUrlModel.getType in shareToRevision; a model of this type whose
     * detailModel is a List is previewed as a count of forwarded messages.
     */
    public static final String FORWARD = "forward";
    public static final String SHARE = "share";

    public static final String SHARE_EXHIBATION = "EXHIBITION";
    public static final String SHARE_NEWS = "NEWS";
    public static final String SHARE_CHCI = "CHCI";
    public static final String SHARE_GOODS = "GOODS";//商品
    public static final String SHARE_STORE = "STORE";

    /**
     * One timestamp in milliseconds shared by every debounced button in every shareNoSelf popup. A
     * tap on QQ therefore also blocks a tap on WeChat for the next second. Example: taps at 5000
     * and 5600 ms, where 600 < 1000 ignores the second; a tap at 6000 ms passes because 1000 is
     * not below 1000.
     */
    private static long lastClick = 0;

    public static final String UPLOAD_SHARE_FILE_URL = "/share.do";

    /**
     * Written when the user confirms in shareToRevision and read by whatever code sends after
     * sucessTo. shareFinish resets it to null, so a remark stays set until that call.
     */
    public static String LeaveComments=null;//分享传递数据 备注

    /**
     * Closes each share-flow screen that still holds a static instance, then clears the remark.
     * The choose screen is held through a reference whose get() may already be null, so both the
     * holder and its target are checked.
     */
    public static void shareFinish() {
        if (ShareToChooseActivity.instance != null && ShareToChooseActivity.instance.get() != null) {
           ShareToChooseActivity.instance.get().finish();
        }
        if (ShareToFriendActivity.instance != null) {
            ShareToFriendActivity.instance.finish();
        }
        if (ShareToGroupActivity.instance != null) {
            ShareToGroupActivity.instance.finish();
        }
        if (SearchShareActivity.instance != null) {
            SearchShareActivity.instance.finish();
        }

        // Cleared last so the next share flow never starts with the previous remark.
        LeaveComments=null;

    }


    /**
     * Uploads one local file as a multipart xUtils POST. The file goes under the body field
     * "fileId" and "inputId" names that field. The connection timeout is 8 s and the request is
     * retried up to 5 times. HttpUtils parses the reply into NewJsonReturnEntity and delivers it
     * to jsonInterface.
     */
    public static void sendSharePicRequest(String addressUrl, String localFileUrl, JsonInterface jsonInterface) {
        RequestParams params = new RequestParams(addressUrl);
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        // The File is built straight from the path with no existence check here, so a bad path is
        // only noticed when the request body is sent.
        params.addBodyParameter("fileId", new File(localFileUrl));
        params.addBodyParameter("inputId", "fileId");
        params.setConnectTimeout(8 * 1000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(jsonInterface, 0, NewJsonReturnEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }





    /**
     * Shows a confirmation popup anchored at onView that previews the recipients from list and the
     * content from model. list must hold at least one entry when it is of size 1, since that
     * branch reads index 0. Confirm dismisses the popup, saves the remark and calls sucessTo with
     * transForObj unchanged; cancel dismisses it and calls cancel().
     */
    public static void shareToRevision(final Activity activity,View onView,final ShareUrlModel model,final ShareToInterface shareToInterface, List<RevisionEntity> list,final Object  transForObj) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_to_revision, null);
        final PopupWindow popupWindow = PopWindowTools.getPopWindow(activity, contentView, onView);
        ImageView toShareImg=(ImageView)contentView.findViewById(R.id.to_share_img);
        ImageView toSharePlay=(ImageView)contentView.findViewById(R.id.to_share_play_button);
        XRTextView shareContent=(XRTextView)contentView.findViewById(R.id.share_pop_contend);

        ImageView singleIcon = (ImageView) contentView.findViewById(R.id.singleIcon);
        TextView toSomeBody=(TextView) contentView.findViewById(R.id.share_to_somebody);
        RecyclerView selectIcon = (RecyclerView) contentView.findViewById(R.id.selectIcon);
        RelativeLayout rlImg=(RelativeLayout) contentView.findViewById(R.id.rl_ima);

        final EditText leaveComments=(EditText) contentView.findViewById(R.id.leave_comments);

        TextView shareConfirm=(TextView)contentView.findViewById(R.id.share_to_confirm);
        TextView shareCancel=(TextView)contentView.findViewById(R.id.share_to_cancel);

        // Emoji input is filtered out of the remark field.
        InputFilter[] filters = {EmojiFilters.getFilters(activity)};
        leaveComments.setFilters(filters);

        // One recipient shows a single round avatar and name. Two or more, and also an empty list,
        // go to the horizontal RecyclerView, which the adapter fills from the same list.
        if (list.size() == 1) {
            selectIcon.setVisibility(View.GONE);
            // Without an icon URL the avatar is loaded from the resource id. With a URL the id is
            // passed as well.
            if (TextUtils.isEmpty(list.get(0).getSelectIconUrl())) {
                ImageLoadUtil.INSTANCE.loadCircle(activity, list.get(0).getSelectIconId(), singleIcon,0);
            } else {
                ImageLoadUtil.INSTANCE.loadCircle(activity, list.get(0).getSelectIconUrl(), singleIcon,0, list.get(0).getSelectIconId());
            }
            toSomeBody.setText(list.get(0).getSelectName());
        } else {
            selectIcon.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            selectIcon.setLayoutManager(linearLayoutManager);
            ShareToolsSelectAdapter shareToolsSelectAdapter = new ShareToolsSelectAdapter(activity, list);
            selectIcon.setAdapter(shareToolsSelectAdapter);
        }

        // With neither title nor content, only the image area is shown and the text line is
        // hidden.
        if(TextUtils.isEmpty(model.getTitle()) &&TextUtils.isEmpty(model.getContend()) ){
            rlImg.setVisibility(View.VISIBLE);
            shareContent.setVisibility(View.GONE);
        } else
        {
            rlImg.setVisibility(View.GONE);
        }

        // Prefixes the title by kind: a "file" model gets the file tag and every other non-null
        // title gets the link tag. A null title hides the text, although the fowradType and type
        // branches below may show it again.
        String title = model.getTitle();
        if (title != null) {
            if ("file".equals(model.getType())) {
                shareContent.setText("[文件]"+title);
            }else
                shareContent.setText("[链接]"+title);
        }else {
            shareContent.setVisibility(View.GONE);
        }

        // Picks the image source in order: picUrl first, then for "pic" models the path held in
        // detailModel, otherwise the image view is hidden.
        if(model.getPicUrl()!=null){
            ImageLoadUtil.INSTANCE.load(activity,model.getPicUrl(),toShareImg,R.mipmap.image_bg);
        }else if("pic".equals(model.getType())){
            String path=null;
            Object detailModel = model.getDetailModel();
            // detailModel may be a single path String or a List of paths, in which case the first
            // path is previewed. Any other object leaves path null, and Glide then shows the error
            // image.
            if(detailModel instanceof String){
                path=(String)detailModel;
            }else if(detailModel instanceof List){
                path =((List<String>)detailModel).get(0);
            }
            // Disk and memory caching are both skipped, so a reused local path always shows the
            // file's current content.
            Glide.with(activity).asBitmap().load(path).placeholder(R.mipmap.image_bg).error(R.mipmap.image_bg).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(toShareImg);
        }else {
            toShareImg.setVisibility(View.GONE);
        }

        // The play button is hidden here only for a null type. For other types it keeps its layout
        // default unless fowradType changes it below.
        String type = model.getType();
        if(type==null){
            toSharePlay.setVisibility(View.GONE);
        }
        // fowradType overrides the text line. "text" shows the content with emotion codes
        // converted, "video" shows the play button, "map" and "self_card" prefix the content with
        // the location or card tag, and "file" prefixes the title with the file tag.
        if(model.getFowradType()!=null){
            if("text".equals(model.getFowradType())) {
                toSharePlay.setVisibility(View.GONE);
                shareContent.setVisibility(View.VISIBLE);
                shareContent.setText(SystemEmotionUtils.emotions2String(model.getContend(),activity));
            }else if("video".equals(model.getFowradType())) {
                toSharePlay.setVisibility(View.VISIBLE);

            }else  if("map".equals(model.getFowradType())){
                toSharePlay.setVisibility(View.GONE);
                shareContent.setVisibility(View.VISIBLE);
                shareContent.setText("[位置]"+SystemEmotionUtils.emotions2String(model.getContend(),activity));
            }else if("self_card".equals(model.getFowradType())) {
                toSharePlay.setVisibility(View.GONE);
                shareContent.setVisibility(View.VISIBLE);
                shareContent.setText("[名片]"+model.getContend());
            }else if("file".equals(model.getFowradType())){
                shareContent.setText("[文件]"+title);
            }
        }


        // A model without a type shows none of the card or forward previews below.
        if ("card".equals(model.getType())) {
            // Card preview: image and play button are hidden, and one line is filled from the
            // show_friend_card format with the user id and nickname. detailModel must be a
            // ForwardCardEntity, otherwise the cast throws ClassCastException.
            rlImg.setVisibility(View.GONE);
            toSharePlay.setVisibility(View.GONE);
            shareContent.setVisibility(View.VISIBLE);
            ForwardCardEntity shareModelUrl = (ForwardCardEntity) model.getDetailModel();
            UserInfo userInfo = shareModelUrl.getFriendCard();
            String text = String.format(NewApplication.instance.getString(R.string.show_friend_card), userInfo.getUserid(),userInfo.getNickname());
            shareContent.setText(text);
            shareContent.setMaxLines(1);

        }
        else if("personalCard".equals(model.getType())){
            // Personal card preview: detailModel must be a ForwardPersonalCardEntity, and only the
            // real name of its self card is shown on one line after the card tag.
            rlImg.setVisibility(View.GONE);
            toSharePlay.setVisibility(View.GONE);
            shareContent.setVisibility(View.VISIBLE);
            ForwardPersonalCardEntity shareModelUrl = (ForwardPersonalCardEntity) model.getDetailModel();
            shareContent.setText("[名片] " + shareModelUrl.getSelfCard().getRealName());
            shareContent.setMaxLines(1);
        }
        else if(FORWARD.equals(model.getType())) {
            // Only a List payload is previewed. Example: three forwarded messages give
            // "[消息转发]共3条消息". A non-list payload leaves the text as set above.
            if(model.getDetailModel() instanceof List) {
                toSharePlay.setVisibility(View.GONE);
                shareContent.setVisibility(View.VISIBLE);
                List<?> forwardedMessages = (List<?>) model.getDetailModel();
                shareContent.setText(String.format("[%s]共%d条消息", "消息转发", forwardedMessages.size()));
            }
        }

        // Requests a redraw after the visibility changes above.
        contentView.invalidate();

        final PopupWindow popupWindow1 = popupWindow;
        final EditText leaveComments1 = leaveComments;
        shareConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定 分享
                popupWindow1.dismiss();
                // The remark is read at confirm time and stored before sucessTo runs, so the
                // callback and the send path can pick it up from LeaveComments.
                LeaveComments=leaveComments1.getText().toString();//备注
                shareToInterface.sucessTo(transForObj);
            }
        });
        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消
                popupWindow1.dismiss();
                // Cancel leaves LeaveComments untouched; it is only cleared by shareFinish.
                shareToInterface.cancel();
            }
        });

    }


    /*
    带推广二维码的分享弹窗
     */
    public static PopupWindow shareQd(final Activity activity, View onView, Bitmap bitmap, final ShareOperationInterface operationInterface,
                                    final Object  transForObj,String name){
        // Same platform grid as share, with a name line and a promotion QR block added. The popup
        // is returned so the caller can dismiss it after handling a platform. Here only the Weibo
        // button and a tap on the root view dismiss the popup themselves.
        View contentView= LayoutInflater.from(activity).inflate(R.layout.share_popu_layout,null);
        //popupwindow外部空白处，点击触发消失
        RelativeLayout relaPopu=(RelativeLayout)contentView.findViewById(R.id.share_popu);
        LinearLayout  myCircle=(LinearLayout)contentView.findViewById(R.id.share_hm_circle);
        LinearLayout  myQQ=(LinearLayout)contentView.findViewById(R.id.share_qq);
        LinearLayout  sina=(LinearLayout)contentView.findViewById(R.id.share_sina);
        LinearLayout  my_wechat=(LinearLayout)contentView.findViewById(R.id.share_we_chat);
        LinearLayout  my_moments=(LinearLayout)contentView.findViewById(R.id.share_we_chat_moments);
        LinearLayout  hmCloudy=(LinearLayout)contentView.findViewById(R.id.share_hm_cloudy);
        LinearLayout  more=(LinearLayout)contentView.findViewById(R.id.share_more);
        LinearLayout ll_qd_share=contentView.findViewById(R.id.ll_qd_share);
        LinearLayout  myQzone=(LinearLayout)contentView.findViewById(R.id.share_qzone);
        LinearLayout  Sm=(LinearLayout)contentView.findViewById(R.id.share_sm);
        final ImageView ivQd = contentView.findViewById(R.id.iv_Qd);

        TextView tv_name = contentView.findViewById(R.id.tv_name);
        tv_name.setText(name);
        //显示推广二维码

        if (bitmap!=null){
            ivQd.setImageBitmap(bitmap);
            ll_qd_share.setVisibility(View.VISIBLE);
        }else
            ll_qd_share.setVisibility(View.GONE);


        // The popup is created only after every view is filled, so it opens with its final
        // content.
        final PopupWindow popupWindow = PopWindowTools.getPopWindow(activity,contentView,onView);


        // Dismissing this way calls no callback, so operationInterface never learns that the user
        // backed out.
        relaPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //分享到圈子
        myCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // transForObj must be a ShareUrlModel for this button, otherwise the cast throws
                // ClassCastException. The popup stays open while the circle flow starts.
                shareToCircle(activity, (ShareUrlModel) transForObj);

            }
        });

        myQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // process receives the ShareSDK platform name constant, which the callback can
                // hand on to sharePic or shareURL.
                operationInterface.process(QQ.NAME,transForObj);
            }
        });

        myQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationInterface.process(QZone.NAME,transForObj);
            }
        });

        Sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SMS goes to processSms instead of process, so the callback can build a text for
                // shareSms.
                operationInterface.processSms(HM_PLATFORM_SMS,transForObj);
            }
        });


        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo is the only platform button that dismisses the popup before calling back.
                popupWindow.dismiss();
                operationInterface.process(SinaWeibo.NAME,transForObj);
            }
        });

        my_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                operationInterface.process(Wechat.NAME,transForObj);
            }
        });

        my_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.process(WechatMoments.NAME,transForObj);
            }
        });

        hmCloudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.process(HM_PLATFORM_NAME,transForObj);
            }
        });


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // processMore receives the "more" key, for example to open the system chooser
                // through shareSystem.
                operationInterface.processMore(HM_MORE_NAME,transForObj);
            }
        });

        return popupWindow;

    }


    /**
     * 弹出分享平台选择窗口
     */
    public static  PopupWindow share(final Activity activity, View onView, final ShareOperationInterface operationInterface,
                                    final Object  transForObj){
        if (transForObj instanceof  ShareUrlModel) {
            ShareUrlModel data = (ShareUrlModel) transForObj;

            data.setTitle( data.getTitle());
            data.setContend(data.getContend());
        }
        // Builds the plain platform grid. The button wiring matches shareQd without the QR block,
        // and the popup is returned for the caller to dismiss.
        View contentView= LayoutInflater.from(activity).inflate(R.layout.share_popu_layout,null);
        //popupwindow外部空白处，点击触发消失
        RelativeLayout relaPopu=(RelativeLayout)contentView.findViewById(R.id.share_popu);
        LinearLayout  myCircle=(LinearLayout)contentView.findViewById(R.id.share_hm_circle);
        LinearLayout  myQQ=(LinearLayout)contentView.findViewById(R.id.share_qq);
        LinearLayout  sina=(LinearLayout)contentView.findViewById(R.id.share_sina);
        LinearLayout  my_wechat=(LinearLayout)contentView.findViewById(R.id.share_we_chat);
        LinearLayout  my_moments=(LinearLayout)contentView.findViewById(R.id.share_we_chat_moments);
        LinearLayout  hmCloudy=(LinearLayout)contentView.findViewById(R.id.share_hm_cloudy);
        LinearLayout  more=(LinearLayout)contentView.findViewById(R.id.share_more);

        LinearLayout  myQzone=(LinearLayout)contentView.findViewById(R.id.share_qzone);
        LinearLayout  Sm=(LinearLayout)contentView.findViewById(R.id.share_sm);

        // The popup is created and anchored at onView through PopWindowTools before any listener
        // is attached; the listeners capture it so they can dismiss it.
        final PopupWindow popupWindow = PopWindowTools.getPopWindow(activity,contentView,onView);


        relaPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //分享到圈子
        myCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ShareUrlModel precondition as the other popups: any other transForObj type
                // fails the cast.
                shareToCircle(activity, (ShareUrlModel) transForObj);

            }
        });

        myQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.process(QQ.NAME,transForObj);
            }
        });

        myQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationInterface.process(QZone.NAME,transForObj);
            }
        });

        Sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationInterface.processSms(HM_PLATFORM_SMS,transForObj);
            }
        });


        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other popups, only Weibo closes the grid before its callback.
                popupWindow.dismiss();
                operationInterface.process(SinaWeibo.NAME,transForObj);
            }
        });

        my_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                operationInterface.process(Wechat.NAME,transForObj);
            }
        });

        my_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.process(WechatMoments.NAME,transForObj);
            }
        });

        hmCloudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.process(HM_PLATFORM_NAME,transForObj);
            }
        });


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.processMore(HM_MORE_NAME,transForObj);
            }
        });

        return popupWindow;

    }




    /**
     * 弹出分享平台选择窗口（地图页使用的弹窗样式）
     */
    public static  PopupWindow mapShare(final Activity activity, View onView, final ShareOperationInterface operationInterface,
                                     final Object  transForObj){
        // Same layout and button wiring as share. The only difference is that the popup comes from
        // PopWindowTools.getMapPopWindow, the variant used on map screens.
        View contentView= LayoutInflater.from(activity).inflate(R.layout.share_popu_layout,null);
        //popupwindow外部空白处，点击触发消失
        RelativeLayout relaPopu=(RelativeLayout)contentView.findViewById(R.id.share_popu);
        LinearLayout  myCircle=(LinearLayout)contentView.findViewById(R.id.share_hm_circle);
        LinearLayout  myQQ=(LinearLayout)contentView.findViewById(R.id.share_qq);
        LinearLayout  sina=(LinearLayout)contentView.findViewById(R.id.share_sina);
        LinearLayout  my_wechat=(LinearLayout)contentView.findViewById(R.id.share_we_chat);
        LinearLayout  my_moments=(LinearLayout)contentView.findViewById(R.id.share_we_chat_moments);
        LinearLayout  hmCloudy=(LinearLayout)contentView.findViewById(R.id.share_hm_cloudy);
        LinearLayout  more=(LinearLayout)contentView.findViewById(R.id.share_more);

        LinearLayout  myQzone=(LinearLayout)contentView.findViewById(R.id.share_qzone);
        LinearLayout  Sm=(LinearLayout)contentView.findViewById(R.id.share_sm);

        // getMapPopWindow decides how the popup is shown over the map; the listeners below do not
        // depend on which variant is used.
        final PopupWindow popupWindow = PopWindowTools.getMapPopWindow(activity,contentView,onView);


        relaPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //分享到圈子
        myCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToCircle(activity, (ShareUrlModel) transForObj);

            }
        });

        myQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.process(QQ.NAME,transForObj);
            }
        });

        myQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationInterface.process(QZone.NAME,transForObj);
            }
        });

        Sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationInterface.processSms(HM_PLATFORM_SMS,transForObj);
            }
        });


        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                operationInterface.process(SinaWeibo.NAME,transForObj);
            }
        });

        my_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                operationInterface.process(Wechat.NAME,transForObj);
            }
        });

        my_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.process(WechatMoments.NAME,transForObj);
            }
        });

        hmCloudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.process(HM_PLATFORM_NAME,transForObj);
            }
        });


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationInterface.processMore(HM_MORE_NAME,transForObj);
            }
        });

        return popupWindow;

    }


    /**
     * 分享弹窗，各分享按钮带 1 秒防重复点击，未安装微信时给出提示
     */

    public static  void  shareNoSelf(final Activity activity, View onView, final ShareOperationInterface operationInterface,
                                      final Object  transForObj) {

        // Same grid as share, but nothing is returned, so the popup can only close through a tap
        // on the root view or Weibo-free dismissal by the layout. Every platform button except
        // circle and cloud is debounced through lastClick, and both WeChat buttons check that
        // WeChat is installed before calling back.
        View contentView= LayoutInflater.from(activity).inflate(R.layout.share_popu_layout,null);
        //popupwindow外部空白处，点击触发消失
        RelativeLayout relaPopu=(RelativeLayout)contentView.findViewById(R.id.share_popu);
        LinearLayout  myCircle=(LinearLayout)contentView.findViewById(R.id.share_hm_circle);
        LinearLayout  myQQ=(LinearLayout)contentView.findViewById(R.id.share_qq);
        LinearLayout  sina=(LinearLayout)contentView.findViewById(R.id.share_sina);
        LinearLayout  my_wechat=(LinearLayout)contentView.findViewById(R.id.share_we_chat);
        LinearLayout  my_moments=(LinearLayout)contentView.findViewById(R.id.share_we_chat_moments);
        LinearLayout  hmCloudy=(LinearLayout)contentView.findViewById(R.id.share_hm_cloudy);
        LinearLayout layout=contentView.findViewById(R.id.share_blank);
        LinearLayout  more=(LinearLayout)contentView.findViewById(R.id.share_more);

        LinearLayout  myQzone=(LinearLayout)contentView.findViewById(R.id.share_qzone);
        LinearLayout  Sm=(LinearLayout)contentView.findViewById(R.id.share_sm);


        final PopupWindow popupWindow = PopWindowTools.getPopWindow(activity,contentView,onView);


        relaPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //分享到圈子
        myCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Circle is not debounced, so quick double taps can start the circle flow twice.
                shareToCircle(activity, (ShareUrlModel) transForObj);

            }
        });


        hmCloudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cloud button is not debounced either, unlike the platform buttons below.
                operationInterface.process(HM_PLATFORM_NAME,transForObj);
            }
        });


        myQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that comes less than 1000 ms after the last accepted tap on any
                // debounced button.
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return;
                }
                // The timestamp is updated before the callback, so a slow callback cannot let a
                // second tap through.
                lastClick = System.currentTimeMillis();
                operationInterface.process(QQ.NAME,transForObj);
            }
        });

        myQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return;
                }
                lastClick = System.currentTimeMillis();
                operationInterface.process(QZone.NAME,transForObj);
            }
        });

        Sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return;
                }
                lastClick = System.currentTimeMillis();
                operationInterface.processSms(HM_PLATFORM_SMS,transForObj);
            }
        });


        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (System.currentTimeMillis() - lastClick < 1000) {
                    return;
                }
                lastClick = System.currentTimeMillis();
                operationInterface.process(SinaWeibo.NAME,transForObj);
            }
        });

        my_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return;
                }

                // The timestamp is taken before the install check, so a tap that only shows the
                // not-installed toast still blocks taps for one second.
                lastClick = System.currentTimeMillis();

                //判断手机是否安装微信
                if (isWeixinAvilible(activity)){
                    operationInterface.process(Wechat.NAME,transForObj);
                } else {
                    ToastTools.show("您尚未安装微信客户端");
                }

            }
        });

        my_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return;
                }

                lastClick = System.currentTimeMillis();
                //判断手机是否安装微信
                if (isWeixinAvilible(activity)){
                    operationInterface.process(WechatMoments.NAME,transForObj);
                } else {
                    ToastTools.show("您尚未安装微信客户端");
                }
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    return;
                }
                lastClick = System.currentTimeMillis();
                operationInterface.processMore(HM_MORE_NAME,transForObj);
            }
        });


    }

    /**
     * 检查手机上是否安装了微信
     * @return 是否安装微信
     */
    public static boolean isWeixinAvilible(Activity activity) {

        // Walks the installed package list looking for the exact WeChat package name; flag 0 asks
        // for no extra package details. On Android 11 and later this list only holds packages
        // visible to the app under its manifest's package-visibility declarations. A null list is
        // treated as not installed.
        List<PackageInfo> pinfo = activity.getPackageManager().getInstalledPackages(0);
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                if(pinfo.get(i).packageName.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Opens the SMS composer with the text filled in. The "smsto:" URI carries no number, so the
     * user picks the recipient.
     */
    public static   void shareSms(Activity activity, String shareText){

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", shareText);
        // With no activity the intent is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NewApplication.instance.startActivity(intent);
        }
        else {
            activity.startActivity(intent);
        }

    }

    /**
     * A logged-out user is sent to login with the model as the "transferObj" extra, so
     * ShareUrlModel and its detailModel must be serializable. The request code is CIRCLE_LOGIN.
     * Picture models are refused with a toast. Every other logged-in case goes on to
     * shareToCircleLogined.
     */
    public static void shareToCircle(Activity activity, ShareUrlModel shareModel) {
        if (!NewApplication.instance.isLogin()) {
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            loginIntent.putExtra("transferObj", shareModel);
            activity.startActivityForResult(loginIntent, CIRCLE_LOGIN);
            return;
        } else if ("pic".equals(shareModel.getType())) {
            ToastTools.show(activity, "暂不支持");
            return;
        }
        shareToCircleLogined(activity, shareModel);
    }

    /**
     * Only title, url and picUrl are copied into the circle post, so content, type and detailModel
     * do not reach the composer. relationType is passed on and is 0 unless it was set.
     */
    public static void shareToCircleLogined(Activity activity, ShareUrlModel shareModel) {
        CircleLinkVo circleLinkVo = new CircleLinkVo();
        circleLinkVo.setShareTitle(shareModel.getTitle());
        circleLinkVo.setShareUrl(shareModel.getUrl());
        circleLinkVo.setCoverUrl(shareModel.getPicUrl());
        CircleReleaseActivity.startToShare(activity, circleLinkVo, shareModel.getRelationType());
    }

    /**
     * Request code the calling activity matches in its own result handling to resume the circle
     * share after login.
     */
    public static final int CIRCLE_LOGIN = 23;

    public static void onActivityResult() {
    }

    /**
     * Shares plain text through the system chooser. With a null activity the chooser intent itself
     * gets FLAG_ACTIVITY_NEW_TASK, since it is started from the application context.
     */
    public static void shareSystem(Activity activity,String shareText){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setType("text/plain");
        if (activity == null) {
            NewApplication.instance.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        else {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        }

    }

    /**
     * Returns at once. A background thread downloads picUrl, writes it to a new temp JPEG in the
     * external cache's tmpImage folder, then builds the share intent on the UI thread.
     * IOExceptions in the thread are caught and printed; in that case no chooser opens.
     */
    public static void shareSystemMsg(final Activity activity, final ShareUrlModel model) throws IOException {

        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(activity.getExternalCacheDir().getAbsolutePath() + "/tmpImage/");
                // mkdir creates only the last level, which works because the external cache
                // directory itself already exists when it is returned.
                if(!file.exists() && !file.isDirectory()){
                    file.mkdir();
                }
                try {
                    // createTempFile gives each call a new unique name, so two shares running at
                    // once do not write to the same file.
                    final File tmpFile = File.createTempFile("mytempfile", ".jpg", file);
                    // If the download fails, the bitmap is null and saveBitmapFile writes nothing.
                    // The temp file then stays empty, so the check below leaves out the image and
                    // only subject and text are shared.
                    saveBitmapFile(getBitMBitmap(model.getPicUrl()), tmpFile);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            // The image stream and JPEG type are attached only when the temp file
                            // holds the image. Subject and text are always added.
                            if (tmpFile != null && tmpFile.exists() && tmpFile.isFile() && tmpFile.length() > 0) {
                                share.setType("image/jpg");

                                Uri uri = Uri.fromFile(tmpFile);
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                            }

                            share.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
                            share.putExtra(Intent.EXTRA_TEXT, model.getContend());
                            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            activity.startActivity(Intent.createChooser(share, "分享到85"));
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Downloads and decodes an image synchronously, so it must run off the main thread, where
     * Android rejects network access. It returns null when the connection fails, since
     * MalformedURLException is an IOException too, or when the data cannot be decoded as a bitmap.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        URLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(urlpath);
            conn = url.openConnection();
            conn.connect();
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed before the connection is released; close errors are printed and
            // the decoded bitmap is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only HTTP connections have disconnect, which frees the underlying socket; other URL
            // schemes are just left to be collected.
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
        return map;
    }

    /**
     * 保存bitmap到本地
     */
    public static void saveBitmapFile(Bitmap bitmap, File file){
        if (bitmap == null) {
            return;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Shares a single image through a ShareSDK platform found by name. A value starting with
     * "http" is sent as a remote URL, which also covers https, and anything else as a local file
     * path.
     */
    public static void sharePic(String platForm, String picURL, PlatformActionListener listener) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);

        if(picURL.startsWith("http")) {
            shareParams.setImageUrl(picURL);
        }else {
            shareParams.setImagePath(picURL);
        }
        // For the literal "QZone" name a title, text and title link are added, with the picture
        // address used as the link. Other platforms get the image alone.
        if("QZone".equals(platForm)){
            shareParams.setTitle("分享图片");
            shareParams.setText("分享图片");
            shareParams.setTitleUrl(picURL);
        }

        // platForm must be a name that ShareSDK has registered; the listener receives the outcome
        // of the share.
        Platform platform = ShareSDK.getPlatform(platForm);
        platform.setPlatformActionListener(listener);
        platform.share(shareParams);
    }

    /**
     * Shares a web page through a ShareSDK platform. Without storage read permission it shows a
     * settings hint and returns without calling listener. The text is the content when non-empty,
     * otherwise the title.
     */
    public static void shareURL(String platForm, ShareUrlModel shareUrlModel, PlatformActionListener listener){
        if (ActivityCompat.checkSelfPermission(NewApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            ToastTools.show(NewApplication.instance,"请前往设置-点击应用-点击星河-点击权限，开启存储权限");
            return;
        }

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        if(shareUrlModel.contend!=null && !shareUrlModel.contend.isEmpty()) {
            shareParams.setText(shareUrlModel.contend);
        }else {
            shareParams.setText(shareUrlModel.title);
        }
        //个人公司名片朋友圈 链接为空，只有文字时
        if(shareUrlModel.url == null ) {
            shareParams.setUrl("http://portal.example");
            shareParams.setTitleUrl("http://portal.example");
        }else {

            // Weibo puts the link into the text by joining title and url with no separator, for
            // example title "A" and url "u" give "Au". This replaces the content chosen above, and
            // no title or url field is set for it.
            if("SinaWeibo".equals(platForm)) {
                shareParams.setText(shareUrlModel.title+shareUrlModel.url);
            } else {
                shareParams.setTitle(shareUrlModel.title);
                shareParams.setUrl(shareUrlModel.url);
            }
            // The image and title link are set for every platform once a url exists, including
            // Weibo.
            shareParams.setImageUrl(shareUrlModel.picUrl);
            shareParams.setTitleUrl(shareUrlModel.url);


        }

        Platform platform = ShareSDK.getPlatform(platForm);
        platform.setPlatformActionListener(listener);

        platform.share(shareParams);


    }

    public static void shareHMToPrivate(Context mContext, PrivateChatShare privateChatShare) {
        // The private-chat share is converted into a ComChatShare and opened through
        // SystemNoticeUrlTools.
        SystemNoticeUrlTools.openShareHM(mContext, new ComChatShare().covert(privateChatShare));
    }

    public static void shareHMToPrivate(Context mContext, GoodLinkEntity goodLinkEntity) {
        // Same route as the private-chat share, starting from a goods link.
        SystemNoticeUrlTools.openShareHM(mContext, new ComChatShare().covert(goodLinkEntity));
    }

    public static void shareHMToGroup(Context mContext, GroupChatShare groupChatShare) {
        // Group-chat shares take the same ComChatShare route as the private ones.
        SystemNoticeUrlTools.openShareHM(mContext, new ComChatShare().covert(groupChatShare));
    }


    /**
     * Shows a progress dialog kept on the activity's field, so the activity can close it when the
     * send finishes. It then builds one private share message from the model and the friend's
     * name, head picture and mark name. The model url fills both titleurl and url.
     */
    public static void sendPriateShareMessage(ShareActivity activity,ShareUrlModel model, ContactPersonFriend contactPersonFriend) {
        activity.sfProgrssDialog = SFProgrssDialog.createProgrssDialog(activity);
        activity.sfProgrssDialog.showCustomProgrssDialog("");
        PrivateChatShare.Builder builder = new PrivateChatShare.Builder();
        ChatEntity chatEntity = builder.imageurl(model.getPicUrl()).title(model.getTitle())
                .text(model.getContend()).titleurl(model.getUrl()).url(model.getUrl()).sharetype(model.getShareType())
                .friendName(contactPersonFriend.getFriendName()).friendHeadPic(contactPersonFriend.getImgUrl())
                .markName(contactPersonFriend.getMarkName()).subType(EnumLocalMessageType.SHARE).
                        messageType(EnumLocalMessageType.MESSAGE_PRIVATE).build();
        MessageContext.INSTANCE.sendMessage(chatEntity);
    }


    /**
     * Builds one private share message per friend and hands them all to a single sendMessages
     * call. No progress dialog is shown. An empty collection sends an empty list.
     */
    public static void sendPriateShareMessages(ShareUrlModel model, Collection<ContactPersonFriend> contactPersonFriends) {
        List<ChatEntity> lists = new ArrayList<>();
        for (ContactPersonFriend contactPersonFriend : contactPersonFriends) {
            PrivateChatShare.Builder builder = new PrivateChatShare.Builder();
            ChatEntity chatEntity = builder.imageurl(model.getPicUrl()).title(model.getTitle())
                    .text(model.getContend()).titleurl(model.getUrl()).url(model.getUrl()).sharetype(model.getShareType())
                    .friendName(contactPersonFriend.getFriendName()).friendHeadPic(contactPersonFriend.getImgUrl())
                    .markName(contactPersonFriend.getMarkName()).subType(EnumLocalMessageType.SHARE).
                            messageType(EnumLocalMessageType.MESSAGE_PRIVATE).build();
            lists.add(chatEntity);
        }
        MessageContext.INSTANCE.sendMessages(lists);
    }

    /**
     * Same as the private version but for a group. The message type is found with
     * EnumLocalMessageType.valueOf, so getGroupType must spell a constant name exactly. Any other
     * value throws IllegalArgumentException and null throws NullPointerException, both before
     * anything is sent.
     */
    public static void sendGroupShareMessage(ShareActivity activity,ShareUrlModel model, GroupEntivity groupEntivity) {
        activity.sfProgrssDialog = SFProgrssDialog.createProgrssDialog(activity);
        activity.sfProgrssDialog.showCustomProgrssDialog("");
        GroupChatShare.Builder builder = new GroupChatShare.Builder();
        ChatEntity chatEntity = builder.imageurl(model.getPicUrl()).title(model.getTitle())
                .text(model.getContend()).titleurl(model.getUrl()).url(model.getUrl()).sharetype(model.getShareType())
                .groupName(groupEntivity.getGroupName()).groupId(groupEntivity.getGroupId())
                .groupHeadPic(groupEntivity.getGroupPic()).subType(EnumLocalMessageType.SHARE).messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType())).build();
        MessageContext.INSTANCE.sendMessage(chatEntity);
    }


    /**
     * Batch form of the group send. The same valueOf rule holds for every group, and one bad group
     * type aborts the whole batch before sendMessages runs.
     */
    public static void sendGroupShareMessages(ShareUrlModel model, Collection<GroupEntivity> groupEntivitys) {
        List<ChatEntity> lists = new ArrayList<>();
        for (GroupEntivity groupEntivity : groupEntivitys) {
            GroupChatShare.Builder builder = new GroupChatShare.Builder();
            ChatEntity chatEntity = builder.imageurl(model.getPicUrl()).title(model.getTitle())
                    .text(model.getContend()).titleurl(model.getUrl()).url(model.getUrl()).sharetype(model.getShareType())
                    .groupName(groupEntivity.getGroupName()).groupId(groupEntivity.getGroupId())
                    .groupHeadPic(groupEntivity.getGroupPic()).subType(EnumLocalMessageType.SHARE).messageType(EnumLocalMessageType.valueOf(groupEntivity.getGroupType())).build();
            lists.add(chatEntity);
        }
        MessageContext.INSTANCE.sendMessages(lists);
    }


    /**
     * Opens a mall screen chosen by the entry's type and the parameters parsed from it. A missing
     * required parameter shows a toast instead of opening anything.
     */
    public static void startToViewActivity(Context context, StartEnttiy startEnttiy) {

        if ("showStore".equals(startEnttiy.getType())) {
            String storeId = startEnttiy.parsParams().get("storeId");
            if(storeId==null) {
                ToastTools.show(context,"输入参数不能为空");
            }else {
                // The store front opens by storeId alone.
                ShopFrontPageActivity.start(context, storeId);
            }
        } else if ("showGoods".equals(startEnttiy.getType())) {
            String strpid = startEnttiy.parsParams().get("pid");
            if(strpid == null) {
                ToastTools.show(context,"输入参数不能为空");
            }else {
                // pid must be a decimal integer: "12" opens product 12, while "abc" throws
                // NumberFormatException out of this method.
                Integer pid = Integer.valueOf(strpid);
                ProductInfo productInfo = new ProductInfo();
                productInfo.setProductId(pid);
                // Only the product id is filled in; the details screen gets a ProductInfo with
                // every other field at its default.
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("productInfo", productInfo);
                context.startActivity(intent);
            }
        }else if("addShopcar".equals(startEnttiy.getType())) {
        }
        else if("buyGoods".equals(startEnttiy.getType())) {
        }

    }

    /**
     * Serializable so it can travel in Intent extras, as shareToCircle does. Whatever detailModel
     * holds must then be serializable too, or writing the model throws NotSerializableException.
     */
    public static class ShareUrlModel implements Serializable{
        private String title;
        private String url;
        private String picUrl;
        private String contend;
        private String shareType;
        private String type;
        /**
         * Sub-kind read by shareToRevision to pick the text or video preview of a forwarded item;
         * null leaves the type-based preview alone.
         */
        private String fowradType;
        private String price;
        /**
         * Passed to CircleReleaseActivity.startToShare; it is 0 unless set.
         */
        private int relationType;
        /**
         * Payload that depends on type: a path String or List of paths for "pic", a
         * ForwardCardEntity for "card", a ForwardPersonalCardEntity for "personalCard", and a List
         * of messages for FORWARD.
         */
        private Object detailModel;
        private String localFilePath;

        /**
         * Link-style constructor. fowradType, price, relationType, detailModel and localFilePath
         * keep their defaults.
         */
        public ShareUrlModel(String title, String url, String picUrl, String contend,String shareType,String type ) {
            this.url = url;
            this.title = title;
            this.picUrl = picUrl;
            this.contend=contend;
            this.shareType=shareType;
            this.type=type;
        }

        /**
         * Payload constructor. Title, url and content stay null, so shareToRevision hides the text
         * unless a type branch fills it.
         */
        public ShareUrlModel(Object detailModel,String type) {
            this.detailModel=detailModel;
            this.type=type;
        }

        public String getFowradType() {
            return fowradType;
        }

        public void setFowradType(String fowradType) {
            this.fowradType = fowradType;
        }

        public int getRelationType() {
            return relationType;
        }

        public void setRelationType(int relationType) {
            this.relationType = relationType;
        }


        @Override
        public String toString() {
            // Builds the plain share text: the title in 【】 brackets, a space, the url and a fixed
            // attribution suffix. A null or empty title falls back to the content. A null url or
            // content is printed as "null".
            if(title!=null && !title.isEmpty()) {
                return "【" + this.title + "】 " + url +" (分享@星河客户端)";
            }else{
                return "【" + this.contend + "】 " + url +" (分享@星河客户端)";
            }
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getContend() {
            return contend;
        }

        public void setContend(String contend) {
            this.contend = contend;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public Object getDetailModel() {
            return detailModel;
        }

        public void setDetailModel(Object shareModelUrl) {
            this.detailModel = shareModelUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLocalFilePath() {
            return localFilePath;
        }

        public void setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
        }
    }


    /**
     * Replaces HTML entities in title and content, for example "&amp;" becomes "&". Null or empty
     * fields are left as they are.
     */
    public static void unescapeHtmlModel(ShareUrlModel shareUrlModel) {
        // Changes the passed model in place, so it should run before the model is previewed or
        // sent; only non-empty fields are decoded.
        if (!TextUtils.isEmpty(shareUrlModel.getTitle())) {
            shareUrlModel.setTitle(StringEscapeUtils.unescapeHtml(shareUrlModel.getTitle()));
        }
        if (!TextUtils.isEmpty(shareUrlModel.getContend())) {
            shareUrlModel.setContend(StringEscapeUtils.unescapeHtml(shareUrlModel.getContend()));
        }
    }

}
