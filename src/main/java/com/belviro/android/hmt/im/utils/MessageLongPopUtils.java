/*
 * Builds the long-press popup menu for one chat message and carries out the chosen action for
 * either a private chat or a group chat. The caller creates one instance per chat screen with the
 * adapter that holds the message list. The caller calls pop to attach a PopupList to a message
 * view. The menu label the user picks is passed unchanged to click, which checks the message
 * subtype and sends it to a helper: clipboard copy, a server-checked revoke, collecting a picture,
 * local delete, sharing, forwarding through ShareToChooseActivity, or saving to storage. The
 * isPrivate flag is fixed at construction and decides every cast between the Private* and Group*
 * entity classes, so the adapter's entities must match it.
 */
package com.belviro.android.hmt.im.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.common.Interface.ShareOperationInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.view.PopupList;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.ChatRevokeMessageVo;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.GroupChatSelfCard;
import com.belviro.android.hmt.entity.GroupChatShare;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.GroupChatVideo;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.entity.PrivateChatSelfCard;
import com.belviro.android.hmt.entity.PrivateChatShare;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.entity.PrivateChatVideo;
import com.belviro.android.hmt.im.adapter.ChatAdapterNew;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.DownloadUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.util.AppSharedPreferencesUtlis;
import com.belviro.enums.EnumMessageType;
import com.belviro.tools.FileTools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * State is set once in the constructor except notShow (updateNotShow), popupList (replaced by each
 * pop) and mCustomAlertDialog (replaced by each showDialog).
 */
public class MessageLongPopUtils {
    /**
     * When true, beforeShowPop returns false and the popup never appears. It starts as true and is
     * recomputed right away by updateNotShow in the constructor.
     */
    private boolean notShow = true;
    /**
     * These values are the menu labels the caller puts in stringList, and click switches on the
     * same literal strings. A label changed here must also be changed in the matching case, or
     * that menu item will do nothing.
     */
    public static final String COPY = "复制";
    public static final String REVOKE = "撤回";
    public static final String COLLECT = "收藏";
    public static final String MULTI_SELCET = "多选";
    public static final String DELETE = "删除";
    public static final String SHARE = "分享";
    public static final String FORWARD = "转发";
    public static final String SAVE = "保存";

    private Context mContext;
    private String mGroupType;
    /**
     * Database handle from the Dbutils singleton. It is used only after a successful video
     * download, to store the entity's new local path.
     */
    private DbManager dm;
    /**
     * Its getData list limits which positions click accepts. pop casts it to ChatAdapterNew to
     * read the multi-select state, so any other adapter type fails with ClassCastException when
     * the popup is about to show.
     */
    private BaseQuickAdapter mBaseQuickAdapter;
    private boolean isPrivate;
    PopupList popupList;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it. Each showDialog call
     * overwrites it.
     */
    private CustomAlertDialog mCustomAlertDialog;

    /**
     * For group chats groupType must be non-null, because updateNotShow calls equals on it. For
     * private chats it is never read by updateNotShow.
     */
    public MessageLongPopUtils(Context mContext, boolean isPrivate, String groupType, boolean join, BaseQuickAdapter baseQuickAdapter) {
        this.mContext = mContext;
        this.mGroupType = groupType;
        this.mBaseQuickAdapter = baseQuickAdapter;
        this.isPrivate = isPrivate;
        dm = Dbutils.getInstance().getDM();
        updateNotShow(join);
    }

    /**
     * Only a group of type MESSAGE_AREA_GROUP that the user has not joined hides the menu. For
     * example, isPrivate=false, groupType=MESSAGE_AREA_GROUP and join=false gives notShow=true.
     * The same group with join=true gives false, and a MESSAGE_CUSTOM_GROUP gives false whatever
     * join is. Call this again when the join state changes.
     */
    public void updateNotShow(boolean join) {
        if (isPrivate) {
            notShow = false;
        } else {
            if (mGroupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())) {
                if (!join) {
                    notShow = true;
                } else {
                    notShow = false;
                }
            } else {
                notShow = false;
            }
        }
    }

    public boolean isNotShow() {
        return notShow;
    }

    /**
     * Each call builds a new PopupList and stores it, so dismiss only hides the most recent one.
     * The items of stringList are both the labels shown and the keys that click switches on.
     * titlePositon is the message's index in the adapter data and is passed through to click for
     * range checks and delete events.
     */
    public PopupList pop(View view, List<String> stringList, ChatEntity chatEntity, int titlePositon, OnMultiSelectLisenter lisenter) {
        popupList = new PopupList();
        popupList.init(mContext, view, stringList, new PopupList.OnPopupListClickListener() {
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                // Every selection first reports false to the listener. A "多选" pick then reports
                // true from inside click, so the listener sees false followed by true for that
                // item.
                if (lisenter != null) {
                    lisenter.onMultiSelect(false);
                }
                // position indexes the same list that supplied the labels, so click receives the
                // exact text that was shown.
                String s = stringList.get(position);
                click(view, s, titlePositon, chatEntity, lisenter);
            }

            @Override
            public boolean beforeShowPop() {
                //多选的时候不显示
                if (((ChatAdapterNew)mBaseQuickAdapter).isMutilSelect()) {
                    return false;
                } else {
                    return !notShow;
                }
            }

            @Override
            public void showPop() {}
        });

        // The indicator arrow is built from two sizes given in dp and converted to pixels for this
        // screen, plus a fixed ARGB color.
        popupList.setIndicatorView(popupList.getDefaultIndicatorView(
                DiPUtils.dip2px(mContext, 16),
                DiPUtils.dip2px(mContext, 8),
                0xFF444444));
        return popupList;
    }


    public void click(View view, String textString, int titlePositon, ChatEntity chatEntity, OnMultiSelectLisenter lisenter) {
        List<ChatEntity> privateMsgHistroy = mBaseQuickAdapter.getData();
        //删除多条消息的时候 如果list里面没对应的消息了 就直接返回
        if (privateMsgHistroy.size() <= titlePositon) {
            return;
        }
        switch (textString) {
            case "复制":
                // Copy applies only to TEXT messages. This check also keeps copyToClip's cast to
                // PrivateChatText or GroupChatText from failing.
                if (!TextUtils.equals(EnumLocalMessageType.TEXT.name(), chatEntity.getSubType())) {
                    return;
                }
                copyToClip(chatEntity);
                break;
            case "撤回":
                // The flag defaults to true, so the first revoke goes through the server check and
                // the explanatory dialog. Confirming that dialog stores false.
                if (AppSharedPreferencesUtlis.getBoolean("firstRevoke", true)) {
                    // A message with no server id is removed locally instead of being revoked.
                    // This also keeps withdrawMessage from calling toString on a null id.
                    if (chatEntity.getLocalNetMessageId() == null) {
                        deleteSingleHistroy(titlePositon, chatEntity);
                        return;
                    }
                    withdrawMessage(chatEntity);
                } else {
                    // Once the user has confirmed the dialog, later revokes skip the server check
                    // and call the revoke action directly with the message's server id.
                    CallUtils.sendClient(isPrivate ? "superPrivateMessageAction" : "superGroupMessageAction", "revoke", new Class[]{Integer.class}, new Object[]{chatEntity.getLocalNetMessageId()}, mContext);
                }
                break;
            case "收藏":
                // Only PIC messages can be collected. Other subtypes end the click with no effect.
                if (!TextUtils.equals(EnumLocalMessageType.PIC.name(), chatEntity.getSubType())) {
                    return;
                }
                collectPic(chatEntity);
                break;
            case "多选":
                if (lisenter != null) {
                    lisenter.onMultiSelect(true);
                }
                break;
            case "删除":
                //删除该条消息
                deleteSingleHistroy(titlePositon, chatEntity);
                break;
            case "分享":
                // The subtype check comes before the cast. isPrivate picks the sharePopupWindow
                // overload, so the entity must be the matching Private or Group picture class.
                if (!TextUtils.equals(EnumLocalMessageType.PIC.name(), chatEntity.getSubType())) {
                    return;
                }
                if (isPrivate) {
                    PrivateChatPic privateChatPic = (PrivateChatPic) chatEntity;
                    sharePopupWindow(view, privateChatPic);
                } else {
                    GroupChatPic groupChatPic = (GroupChatPic) chatEntity;
                    sharePopupWindow(view, groupChatPic);
                }
                break;
            case "转发":
                // The cast chosen by isPrivate selects which getForwardModel overload builds the
                // data sent to ShareToChooseActivity.
                if (isPrivate) {
                    forward((PrivateChatEntity) chatEntity);
                } else {
                    forward((GroupChatEntity) chatEntity);
                }
                break;
            case "保存":
                // saveVideoOrPic acts only on VIDEO and PIC subtypes. Any other message does
                // nothing here.
                saveVideoOrPic(chatEntity);
                break;
        }
    }


    /**
     * Does nothing if pop has never been called.
     */
    public void dismiss() {
        if (popupList != null) {
            popupList.hidePopupListWindow();
        }
    }

    private void saveVideoOrPic(ChatEntity chatEntity) {
        if (EnumLocalMessageType.VIDEO.name().equals(chatEntity.getSubType())) {
            String videoPath;
            if (isPrivate) {
                PrivateChatVideo privateChatVideo = (PrivateChatVideo) chatEntity;
                // A value of "NO" means the video file is already on the device, so only its path
                // is reported. Any other value, including null, starts a download whose success
                // handler sets the flag to "NO".
                if ("NO".equals(privateChatVideo.getIsVideoGetNet())) {
                    videoPath = privateChatVideo.getVideoFilePath();
                    ToastTools.show(mContext, "视频已保存到：" + videoPath);
                } else {
                    ToastTools.show(mContext, "正在保存...");
                    // The download URL is the network form of the stored path followed by a query:
                    // type=PRIVATE, mark set to the user name, friendMark set to the friend name,
                    // and the current ticketKey.
                    videoPath = NetPathUtils.getNetSuffix(privateChatVideo.getVideoFilePath()) + "?type=PRIVATE&mark=" + privateChatVideo.getUserName() + "&friendMark=" + privateChatVideo.getFriendName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                    downloadVideoNetwork(mContext, privateChatVideo, videoPath);
                }
            } else {
                GroupChatVideo groupChatVideo = (GroupChatVideo) chatEntity;
                if ("NO".equals(groupChatVideo.getIsVideoGetNet())) {
                    videoPath = groupChatVideo.getVideoFilePath();
                    ToastTools.show(mContext, "视频已保存到：" + videoPath);
                } else {
                    ToastTools.show(mContext, "正在保存...");
                    // The group form uses type=GROUP and the group id as mark, with no friendMark.
                    videoPath =
                            NetPathUtils.getNetSuffix(groupChatVideo.getVideoFilePath())
                                    + "?type=GROUP&mark="
                                    + groupChatVideo.getGroupId() + "&ticketKey="
                                    + NewApplication.instance.getTicketKey();
                    downloadVideoNetwork(groupChatVideo, videoPath);
                }
            }
        } else if (EnumLocalMessageType.PIC.name().equals(chatEntity.getSubType())) {
            String picUrl;
            if (isPrivate) {
                PrivateChatPic privateChatPic = (PrivateChatPic) chatEntity;
                picUrl = privateChatPic.getREAL_PICTURE_PATH();
                if (picUrl.startsWith("http://")) {
                    picUrl = picUrl + "?type=PRIVATE&mark=" + privateChatPic.getUserName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                }
            } else {
                GroupChatPic groupChatPic = (GroupChatPic) chatEntity;
                picUrl = groupChatPic.getREAL_PICTURE_PATH();
                if (picUrl.startsWith("http://")) {
                    picUrl = picUrl + "?type=GROUP&mark=" + groupChatPic.getGroupId() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                }
            }
            toSavePic(picUrl);
        }
    }

    private void collectPic(ChatEntity chatEntity) {
        // Chooses the message-type name sent with the collected picture. A group that is neither
        // an area group nor a custom group keeps the empty string.
        String newType = "";
        if(isPrivate){
            newType = EnumMessageType.SEND_PIC.name();
        } else {
            if(mGroupType.equals(EnumLocalMessageType.MESSAGE_AREA_GROUP.name())){//区域群
                newType = EnumMessageType.SEND_AREA_GROUP_PIC.name();
            }else if(mGroupType.equals(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP.name())){//自建群
                newType = EnumMessageType.SEND_CUSTOM_GROUP_PIC.name();
            }
        }

        // The picture is identified to AddCustomExpressionUtils by its server message id,
        // converted to a string.
        AddCustomExpressionUtils.INSTANCE.addToMineCustom(String.valueOf(chatEntity.getLocalNetMessageId()),newType);
    }


    private void copyToClip(ChatEntity chatEntity) {
        // The cast again follows isPrivate. click has already confirmed the subtype is TEXT.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        String content = "";
        if (isPrivate) {
            PrivateChatText privateChatText = (PrivateChatText) chatEntity;
            content = privateChatText.getContent();
        } else {
            GroupChatText groupChatText = (GroupChatText) chatEntity;
            content = groupChatText.getContent();
        }
        // 将文本内容放到系统剪贴板里。
        cm.setText(content);
    }

    /**
     * Removes the entity from the shared MessageContext, then posts OnDeleteChatHistoryEvent with
     * the position and entity for subscribers. The adapter's list is not changed directly here.
     */
    public  void deleteSingleHistroy(int position, ChatEntity chatEntity) {
        MessageContext.INSTANCE.remove(chatEntity);
        EventBus.getDefault().post(new SendMessageEvent.OnDeleteChatHistoryEvent(position, chatEntity));
    }


    /**
     * 分享图片
     *
     * @param v
     * @param privateChatPic
     */
    private void sharePopupWindow(View v, final PrivateChatPic privateChatPic) {
        // ShareTools.shareNoSelf shows the share panel for this picture. Each callback casts
        // transferObj back to PrivateChatPic, so whatever object arrives there must be of that
        // type.
        ShareTools.shareNoSelf((Activity) mContext, v, new ShareOperationInterface() {
            @Override
            public void process(String platFormName, Object transferObj) {
                // Only this fixed platform name opens ShareToChooseActivity with a ShareUrlModel
                // tagged "forward". Every other platform calls the private "sharePic" action with
                // the platform name and the server message id.
                if ("HMCOUDY".equals(platFormName)) {
                    ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(transferObj, "forward");
                    PrivateChatPic privateChatPic = (PrivateChatPic) transferObj;
                    String picUrl = privateChatPic.getPicture_path();
                    // getIsGetNet must be non-null. "NET" or "YES" means the picture is remote.
                    // For example, picture_path "img/a.jpg" from user u1 becomes HMT_HOST +
                    // "/img/a.jpg?type=PRIVATE&mark=u1&ticketKey=…". Otherwise the local
                    // picture_path is used as is.
                    if (privateChatPic.getIsGetNet().equals("NET") || privateChatPic.getIsGetNet().equals("YES")) {
                        String netUrl = "";
                        // Prefers picture_path and falls back to REAL_PICTURE_PATH when
                        // picture_path is null.
                        if (privateChatPic.getPicture_path() == null) {
                            netUrl = privateChatPic.getREAL_PICTURE_PATH();
                        } else {
                            netUrl = privateChatPic.getPicture_path();
                        }
                        String endedStr = "?type=PRIVATE&mark=" + privateChatPic.getUserName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                        if (netUrl.startsWith("http://") || netUrl.startsWith("https://")) {
                            picUrl = netUrl + endedStr;
                        } else {
                            picUrl = MyApplication.HMT_HOST + "/" + netUrl + endedStr;
                        }
                    }
                    shareUrlModel.setPicUrl(picUrl);
                    Intent intent = new Intent(mContext, ShareToChooseActivity.class);
                    intent.putExtra("transferObj", shareUrlModel);
                    mContext.startActivity(intent);
                } else {
                    PrivateChatPic privateChatPic = (PrivateChatPic) transferObj;
                    CallUtils.sendClient("superPrivateMessageAction", "sharePic", new Class[]{String.class, Integer.class}, new Object[]{platFormName, privateChatPic.getLocalNetMessageId()}, mContext);
                }
            }

            @Override
            public void processMore(String platFormName, Object transferObj) {
                PrivateChatPic privateChatPic = (PrivateChatPic) transferObj;
                CallUtils.sendClient("superPrivateMessageAction", "sharePic", new Class[]{String.class, Integer.class}, new Object[]{platFormName, privateChatPic.getLocalNetMessageId()}, mContext);
            }

            @Override
            public void processSms(String platFormName, Object transferObj) {
                PrivateChatPic privateChatPic = (PrivateChatPic) transferObj;
                CallUtils.sendClient("superPrivateMessageAction", "sharePic", new Class[]{String.class, Integer.class}, new Object[]{platFormName, privateChatPic.getLocalNetMessageId()}, mContext);
            }
        }, privateChatPic);
    }

    /**
     * 分享群组图片
     *
     * @param view
     * @param groupChatPic
     */
    private void sharePopupWindow(View view, final GroupChatPic groupChatPic) {
        // The group version mirrors the private one. It uses type=GROUP with the group id as mark,
        // and its "sharePic" call to the group action takes the group id as the first argument.
        ShareTools.shareNoSelf((Activity) mContext, view, new ShareOperationInterface() {
            @Override
            public void process(String platFormName, Object transferObj) {
                if ("HMCOUDY".equals(platFormName)) {
                    ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(transferObj, "forward");
                    GroupChatPic groupChatPic = (GroupChatPic) transferObj;
                    String picUrl = groupChatPic.getPicture_path();
                    if (groupChatPic.getIsGetNet().equals("NET") || groupChatPic.getIsGetNet().equals("YES")) {
                        String netUrl = "";
                        if (groupChatPic.getPicture_path() == null) {
                            netUrl = groupChatPic.getREAL_PICTURE_PATH();
                        } else {
                            netUrl = groupChatPic.getPicture_path();
                        }
                        String endedStr = "?type=GROUP&mark=" + groupChatPic.getGroupId() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                        if (netUrl.startsWith("http://") || netUrl.startsWith("https://")) {
                            picUrl = netUrl + endedStr;
                        } else {
                            picUrl = MyApplication.HMT_HOST + "/" + netUrl + endedStr;
                        }
                    }
                    shareUrlModel.setPicUrl(picUrl);
                    Intent intent = new Intent(mContext, ShareToChooseActivity.class);
                    intent.putExtra("transferObj", shareUrlModel);
                    mContext.startActivity(intent);
                } else {
                    GroupChatPic groupChatPic = (GroupChatPic) transferObj;
                    CallUtils.sendClient("superGroupMessageAction", "sharePic", new Class[]{String.class, String.class, Integer.class}, new Object[]{groupChatPic.getGroupId(), platFormName, groupChatPic.getLocalNetMessageId()}, mContext);
                }
            }

            @Override
            public void processMore(String platFormName, Object transferObj) {
                GroupChatPic groupChatPic = (GroupChatPic) transferObj;
                CallUtils.sendClient("superGroupMessageAction", "sharePic", new Class[]{String.class, String.class, Integer.class}, new Object[]{groupChatPic.getGroupId(), platFormName, groupChatPic.getLocalNetMessageId()}, mContext);
            }

            @Override
            public void processSms(String platFormName, Object transferObj) {
                GroupChatPic groupChatPic = (GroupChatPic) transferObj;
                CallUtils.sendClient("superGroupMessageAction", "sharePic", new Class[]{String.class, String.class, Integer.class}, new Object[]{groupChatPic.getGroupId(), platFormName, groupChatPic.getLocalNetMessageId()}, mContext);
            }
        }, groupChatPic);
    }

    /**
     * 转发
     *
     * @param privateChatEntity
     */
    public void forward(PrivateChatEntity privateChatEntity) {
        // A null entity is ignored. Otherwise the prepared model goes to ShareToChooseActivity
        // under the extra key "transferObj", where that screen expects it.
        if (privateChatEntity == null) {
            return;
        }
        ShareTools.ShareUrlModel shareUrlModel = getForwardModel(privateChatEntity);

        Intent intent = new Intent(mContext, ShareToChooseActivity.class);
        intent.putExtra("transferObj", shareUrlModel);
        mContext.startActivity(intent);
    }

    /**
     * 多条消息转发
     *
     * @param privateChatEntity
     */
    public void forward(List<ChatEntity> privateChatEntity) {
        // Only null is rejected. An empty list still launches the chooser. The entities are
        // wrapped as they are, without the per-subtype fields the single-message overloads fill
        // in.
        if (privateChatEntity == null) {
            return;
        }
        ShareTools.ShareUrlModel shareUrlModel = getForwardModel(privateChatEntity);

        Intent intent = new Intent(mContext, ShareToChooseActivity.class);
        intent.putExtra("transferObj", shareUrlModel);
        mContext.startActivity(intent);
    }

    public ShareTools.ShareUrlModel getForwardModel( List<ChatEntity> chatEntities ){
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(chatEntities, "forward");
        return shareUrlModel;
    }


    public ShareTools.ShareUrlModel getForwardModel( PrivateChatEntity privateChatEntity ){
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(privateChatEntity, "forward");
        // valueOf throws IllegalArgumentException when the subtype is not an EnumLocalMessageType
        // name. Subtypes with no case below return a model holding only the entity and the
        // "forward" tag.
        EnumLocalMessageType oldType = EnumLocalMessageType.valueOf(privateChatEntity.getSubType());
        switch (oldType) {
            case TEXT:
                PrivateChatText privateChatText = (PrivateChatText) privateChatEntity;
                shareUrlModel.setContend(privateChatText.getContent());
                shareUrlModel.setFowradType("text");
                break;
            case FILE:
                PrivateChatFile privateChatFile = (PrivateChatFile) privateChatEntity;
                shareUrlModel.setTitle(privateChatFile.getFile_title());
                // The extension is the text after the last dot, in lower case. For example,
                // "Report.DOCX" gives "docx" and the word icon. A title with no dot, such as
                // "README", gives "readme", which matches nothing and gets the generic icon.
                String fileType = privateChatFile.getFile_title().substring(privateChatFile.getFile_title().lastIndexOf(".") + 1).toLowerCase();
                if ("doc".equals(fileType) || "docx".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_word.png");
                } else if ("rar".equals(fileType) | "zip".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_rar.png");
                } else if ("xls".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_excel.png");
                } else if ("txt".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_txt.png");
                } else if ("jpg".equals(fileType) || "png".equals(fileType) || "jpeg".equals(fileType) || "gif".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_png.png");
                } else {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_no.png");
                }
                break;
            case SHARE:
                PrivateChatShare privateChatShare = (PrivateChatShare) privateChatEntity;
                shareUrlModel.setTitle(privateChatShare.getTitle());
                shareUrlModel.setPicUrl(privateChatShare.getImageurl());
                shareUrlModel.setContend(privateChatShare.getText());
                // For invitation links the forwarder's user id is written in. A titleurl already
                // holding "forward" keeps everything up to and including its last "=" and appends
                // the current user id, so "...invitTotalView.do?id=7&forward=42" becomes
                // "...&forward=99" for user 99. Otherwise "&forward=99" is appended. titleurl must
                // be non-null.
                PrivateChatShare detailModel = (PrivateChatShare) shareUrlModel.getDetailModel();
                String titleurl = detailModel.getTitleurl();
                if (titleurl.contains("commercial/invitTotalView.do")) {
                    if (titleurl.contains("forward")) {
                        String urs = titleurl.substring(0, titleurl.lastIndexOf("=") + 1);
                        String ur = urs + NewApplication.instance.getHmtUser().getUserid();
                        titleurl = ur;
                    } else {
                        titleurl = titleurl + "&forward=" + NewApplication.instance.getHmtUser().getUserid();
                    }
                    // The rewritten link is stored as both titleurl and url, and the detail model
                    // is set back on the share model.
                    detailModel.setTitleurl(titleurl);
                    detailModel.setUrl(titleurl);
                    shareUrlModel.setDetailModel(detailModel);
                }
                break;
            case PIC:
                PrivateChatPic privateChatPic = (PrivateChatPic) privateChatEntity;
                String picUrl = privateChatPic.getPicture_path();
                // Uses the same remote-URL rules as the share popup: picture_path first,
                // REAL_PICTURE_PATH when it is null, and HMT_HOST plus "/" added in front of
                // relative paths.
                if (privateChatPic.getIsGetNet().equals("NET") || privateChatPic.getIsGetNet().equals("YES")) {
                    String netUrl = "";
                    if (privateChatPic.getPicture_path() == null) {
                        netUrl = privateChatPic.getREAL_PICTURE_PATH();
                    } else {
                        netUrl = privateChatPic.getPicture_path();
                    }
                    String endedStr = "?type=PRIVATE&mark=" + privateChatPic.getUserName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                    if (netUrl.startsWith("http://") || netUrl.startsWith("https://")) {
                        picUrl = netUrl + endedStr;
                    } else {
                        picUrl = MyApplication.HMT_HOST + "/" + netUrl + endedStr;
                    }
                }

                shareUrlModel.setPicUrl(picUrl);
                break;
            case VIDEO:
                PrivateChatVideo privateChatVideo = (PrivateChatVideo) privateChatEntity;
                String videoImage = privateChatVideo.getVideoImageFilePath();
                // For remote videos the thumbnail path is appended straight after HMT_HOST, with
                // no "/" inserted, followed by the private query with friendMark. The model's url
                // is always the raw video file path, whether local or remote.
                if (privateChatVideo.getIsGetNet().equals("NET") || privateChatVideo.getIsGetNet().equals("YES")) {
                    videoImage = MyApplication.HMT_HOST + privateChatVideo.getVideoImageFilePath() + "?type=PRIVATE&mark=" + privateChatVideo.getUserName() + "&friendMark=" + privateChatVideo.getFriendName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                }
                shareUrlModel.setPicUrl(videoImage);
                shareUrlModel.setUrl(privateChatVideo.getVideoFilePath());
                shareUrlModel.setFowradType("video");
                break;
            case MAP:
                // Map messages forward only the detailed address text. Self-card messages forward
                // only the real name.
                PrivateChatMap privateChatMap = (PrivateChatMap) privateChatEntity;
                shareUrlModel.setContend(privateChatMap.getDetailAddr());
                shareUrlModel.setFowradType("map");
                break;
            case SELF_CARD:
                PrivateChatSelfCard privateChatSelfCard = (PrivateChatSelfCard) privateChatEntity;
                shareUrlModel.setContend(privateChatSelfCard.getRealName());
                shareUrlModel.setFowradType("self_card");
                break;
        }
        return shareUrlModel;
    }




    /**
     * 需要转发到群里的model
     *
     * @param groupChatEntity
     */
    public void forward(GroupChatEntity groupChatEntity) {
        if (groupChatEntity == null) {
            return;
        }
        // Builds the group model and opens the same chooser screen with the same extra key.
        ShareTools.ShareUrlModel shareUrlModel = getForwardModel(groupChatEntity);
        Intent intent = new Intent(mContext, ShareToChooseActivity.class);
        intent.putExtra("transferObj", shareUrlModel);
        mContext.startActivity(intent);

    }

    public ShareTools.ShareUrlModel getForwardModel( GroupChatEntity groupChatEntity ){
        ShareTools.ShareUrlModel shareUrlModel = new ShareTools.ShareUrlModel(groupChatEntity,"forward");
        // Mirrors the private builder, using type=GROUP and the group id as mark. Here the FILE
        // case also sets the forward type to "file".
        EnumLocalMessageType oldType = EnumLocalMessageType.valueOf(groupChatEntity.getSubType());
        switch (oldType) {
            case TEXT:
                GroupChatText groupChatText = (GroupChatText) groupChatEntity;
                shareUrlModel.setContend(groupChatText.getContent());
                shareUrlModel.setFowradType("text");
                break;
            case FILE:
                GroupChatFile groupChatFile = (GroupChatFile) groupChatEntity;
                shareUrlModel.setTitle(groupChatFile.getFile_title());
                String fileType = groupChatFile.getFile_title().substring(groupChatFile.getFile_title().lastIndexOf(".") + 1).toLowerCase();
                if ("doc".equals(fileType) || "docx".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_word.png");
                } else if ("rar".equals(fileType) | "zip".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_rar.png");
                } else if ("xls".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_excel.png");
                } else if ("txt".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_txt.png");
                } else if ("jpg".equals(fileType) || "png".equals(fileType) || "jpeg".equals(fileType) || "gif".equals(fileType)) {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_png.png");
                } else {
                    shareUrlModel.setPicUrl(MyApplication.HMT_HOST + "/file_type/filetype_no.png");
                }
                shareUrlModel.setFowradType("file");
                break;
            case SHARE:
                GroupChatShare groupChatShare = (GroupChatShare) groupChatEntity;
                shareUrlModel.setTitle(groupChatShare.getTitle());
                shareUrlModel.setPicUrl(groupChatShare.getImageurl());
                shareUrlModel.setContend(groupChatShare.getText());
                GroupChatShare detailModel = (GroupChatShare) shareUrlModel.getDetailModel();
                String titleurl = detailModel.getTitleurl();
                // Same invitation-link rewrite as the private version: it replaces whatever
                // follows the last "=" or appends "&forward=" plus the current user id.
                if (titleurl.contains("commercial/invitTotalView.do")) {
                    if (titleurl.contains("forward")) {
                        String urs = titleurl.substring(0, titleurl.lastIndexOf("=") + 1);
                        String ur = urs + NewApplication.instance.getHmtUser().getUserid();
                        titleurl = ur;
                    } else {
                        titleurl = titleurl + "&forward=" + NewApplication.instance.getHmtUser().getUserid();
                    }
                    detailModel.setTitleurl(titleurl);
                    detailModel.setUrl(titleurl);
                    shareUrlModel.setDetailModel(detailModel);
                }
                break;
            case PIC:
                GroupChatPic groupChatPic = (GroupChatPic) groupChatEntity;
                String picUrl = groupChatPic.getPicture_path();
                // Same resolution as the private picture case, with the group query suffix.
                if (groupChatPic.getIsGetNet().equals("NET") || groupChatPic.getIsGetNet().equals("YES")) {
                    String netUrl = "";
                    if (groupChatPic.getPicture_path() == null) {
                        netUrl = groupChatPic.getREAL_PICTURE_PATH();
                    } else {
                        netUrl = groupChatPic.getPicture_path();
                    }
                    String endedStr = "?type=GROUP&mark=" + groupChatPic.getGroupId() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                    if (netUrl.startsWith("http://") || netUrl.startsWith("https://")) {
                        picUrl = netUrl + endedStr;
                    } else {
                        picUrl = MyApplication.HMT_HOST + "/" + netUrl + endedStr;
                    }
                }

                shareUrlModel.setPicUrl(picUrl);
                break;
            case VIDEO:
                GroupChatVideo groupChatVideo = (GroupChatVideo) groupChatEntity;
                String videoImage = groupChatVideo.getVideoImageFilePath();
                // The group thumbnail URL adds no friendMark.
                if (groupChatVideo.getIsGetNet().equals("NET") || groupChatVideo.getIsGetNet().equals("YES")) {
                    videoImage = MyApplication.HMT_HOST + groupChatVideo.getVideoImageFilePath() + "?type=GROUP&mark=" + groupChatVideo.getGroupId() + "&ticketKey=" + NewApplication.instance.getTicketKey();
                }
                shareUrlModel.setPicUrl(videoImage);
                shareUrlModel.setUrl(groupChatVideo.getVideoFilePath());
                shareUrlModel.setFowradType("video");
                break;

            case MAP:
                GroupChatMap groupChatMap = (GroupChatMap) groupChatEntity;
                shareUrlModel.setContend(groupChatMap.getDetailAddr());
                shareUrlModel.setFowradType("map");
                break;
            case SELF_CARD:
                GroupChatSelfCard groupChatSelfCard = (GroupChatSelfCard) groupChatEntity;
                shareUrlModel.setContend(groupChatSelfCard.getRealName());
                shareUrlModel.setFowradType("self_card");
                break;
        }
        return shareUrlModel;
    }

    /**
     * 将文件下载到本地
     */
    private void downloadVideoNetwork(Context context, PrivateChatVideo privateChatVideo, String videoPath) {
        //先判断写入权限
        boolean writeHasPermission = RequestPermissionUtils.hasPermission(((Activity) mContext), Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
        // If write permission is missing, the method returns and nothing here retries. The
        // "saving" toast already shown by saveVideoOrPic gets no follow-up, and the user must
        // choose save again.
        if (!writeHasPermission) {
            return;
        }
        // Files go into hongmeng/hmt_videos under the external storage root. A random UUID name
        // means repeated saves of the same video create new files instead of overwriting.
        String folderPath = Environment.getExternalStorageDirectory() + "/hongmeng/hmt_videos/";
        FileTools.createFolder(folderPath);
        String pathName = folderPath + UUID.randomUUID().toString() + ".mp4";
        RequestParams params = new RequestParams(videoPath);
        // 设置断点续传
        params.setSaveFilePath(pathName);
        // The download can resume a partly written file, and the connection attempt times out
        // after 60 seconds.
        params.setAutoResume(true);
        params.setConnectTimeout(60 * 1000);
        // The request runs asynchronously. Only the success and error callbacks do any work.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                //通知相册更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + result.getAbsolutePath())));

                // Marking the entity local with "NO" and the new path means the next save only
                // reports the path. If the database write fails, the exception is only printed and
                // the changes stay on the in-memory entity.
                privateChatVideo.setIsVideoGetNet("NO");
                privateChatVideo.setVideoFilePath(result.getAbsolutePath());
                ToastTools.show(context, "视频已保存到：" + result.getAbsolutePath());
                try {
                    dm.saveOrUpdate(privateChatVideo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The user sees a generic failure toast. The downloaded file path is not recorded.
                ex.printStackTrace();
                ToastTools.show(context, "保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Follows the same permission, folder, naming and timeout steps as the private download, but
     * uses the instance context instead of a passed-in one.
     */
    private void downloadVideoNetwork(GroupChatVideo groupChatVideo, String videoPath) {
        //先判断写入权限
        boolean writeHasPermission = RequestPermissionUtils.hasPermission(((Activity) mContext), Manifest.permission.WRITE_EXTERNAL_STORAGE, 100);
        if (!writeHasPermission) {
            return;
        }
        String folderPath = Environment.getExternalStorageDirectory() + "/hongmeng/hmt_videos/";
        FileTools.createFolder(folderPath);
        String pathName = folderPath + UUID.randomUUID().toString() + ".mp4";
        RequestParams params = new RequestParams(videoPath);
        params.setSaveFilePath(pathName);
        params.setConnectTimeout(60 * 1000);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                //通知相册更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + result.getAbsolutePath()))); // 发送广播
                // Same state update and database write as the private variant, so later saves
                // report the local path.
                groupChatVideo.setIsVideoGetNet("NO");
                groupChatVideo.setVideoFilePath(result.getAbsolutePath());
                ToastTools.show(mContext, "视频已保存到：" + result.getAbsolutePath());
                try {
                    dm.saveOrUpdate(groupChatVideo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastTools.show(mContext, "保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * DownloadUtil saves the picture under the "/HM" folder. On success the gallery broadcast is
     * sent first, and the toast is posted with runOnUiThread because the callback is not assumed
     * to run on the UI thread.
     */
    public void toSavePic(String urlPath) {
        DownloadUtil.get().toSavePic(mContext, urlPath, "/HM", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String filePath) {
                BitmapUtils.sendPictursBroadcast(mContext, filePath);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "已经保存到：" + filePath, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
            }

            @Override
            public void onDownloadFailed() {
                // The failure toast is shown straight from the callback.
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server whether the message can be revoked. msgType is "1" for private and "2" for
     * group. A state of 0 leads to showDialog with the returned revokeMsgType. Any other state
     * shows the server's stateInfo, and a network failure shows the net_error string. The id must
     * be non-null, which click checks first.
     */
    private void withdrawMessage(ChatEntity chatEntity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("msgId", chatEntity.getLocalNetMessageId().toString());
        params.put("msgType", isPrivate ? "1" : "2");
        HttpManager.getInstance().post(MyApplication.HMT_HOST + "/revokeMessageType.do", params, new BaseCallBack<BaseResultBeanObj<ChatRevokeMessageVo>>() {
            @Override
            public void onFailure(int state, Exception exception) {
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<ChatRevokeMessageVo> chatRevokeMessageVoBaseResultBeanObj) {
                if (chatRevokeMessageVoBaseResultBeanObj.getState() == 0) {
                    showDialog(chatEntity, chatRevokeMessageVoBaseResultBeanObj.getResInfo().getRevokeMsgType());
                } else {
                    ToastTools.show(chatRevokeMessageVoBaseResultBeanObj.getStateInfo());
                }
            }
        });
    }

    private void showDialog(ChatEntity chatEntity, int msgType) {
        String message = "";
        // revokeMsgType 10 and 5 each pick an explanation text for the dialog. Any other value
        // shows a toast, closes the popup and returns without revoking.
        if (msgType == 10) {
            message = "您可以撤回10分钟内发送的消息";
        } else if (msgType == 5) {
            message = "您可以查看并修改撤回后5分钟内的文字消息";
        } else {
            ToastTools.show("消息超过10分钟，不能撤回了");
            dismiss();
            return;
        }
        mCustomAlertDialog = new CustomAlertDialog.Builder(mContext).setAlertMessageAndTitleGone(message).setOneBtn().setOneTextButton("确定", mContext.getResources().getColor(R.color.c4c93fd), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*revoke*/
                AppSharedPreferencesUtlis.putBoolean("firstRevoke", false);
                CallUtils.sendClient(isPrivate ? "superPrivateMessageAction" : "superGroupMessageAction", "revoke", new Class[]{Integer.class}, new Object[]{chatEntity.getLocalNetMessageId()}, mContext);
                mCustomAlertDialog.dismiss();
            }
        }).buider();
        mCustomAlertDialog.show();
    }

    /**
     * Receives true when the "多选" item is chosen, and false at the start of every other menu
     * selection.
     */
    public interface OnMultiSelectLisenter {
        void onMultiSelect(boolean isShow);
    }

}
