/*
 * Turns chat messages from the network into local database rows for private and group
 * conversations, updates and removes those rows later, and renders "#[exNN]#" emotion markers in
 * text as inline images. Each stored message becomes two rows that share subId, the message uuid:
 * an index row (PrivateChatEntity or GroupChatEntity) whose subType names the kind, and a detail
 * row of that kind's own class. The saveX methods first look for an existing detail row by owner,
 * peer or group, and uuid; if there is none they fill a MyChatMessage, pass it through the
 * matching getX builders, and save the index row before the detail row. The update and revoke
 * methods find the index row by subId alone and branch on its subType to reach the detail table.
 * All database work goes through one static DbManager, and the owner column comes from
 * NewApplication.instance.getHmtUser(), so a user must be present before any builder or saver
 * runs.
 */
package com.belviro.android.hmt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.data.event.EBChatHistorySendSucessEvent;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatAudio;
import com.belviro.android.hmt.entity.GroupChatEntity;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.GroupChatFriendCard;
import com.belviro.android.hmt.entity.GroupChatMap;
import com.belviro.android.hmt.entity.GroupChatPic;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.GroupChatShare;
import com.belviro.android.hmt.entity.GroupChatText;
import com.belviro.android.hmt.entity.GroupChatVideo;
import com.belviro.android.hmt.entity.MyChatMessage;
import com.belviro.android.hmt.entity.PrivateChatAudio;
import com.belviro.android.hmt.entity.PrivateChatEntity;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.entity.PrivateChatFriendCard;
import com.belviro.android.hmt.entity.PrivateChatMap;
import com.belviro.android.hmt.entity.PrivateChatPic;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.android.hmt.entity.PrivateChatShare;
import com.belviro.android.hmt.entity.PrivateChatText;
import com.belviro.android.hmt.entity.PrivateChatTransferAccount;
import com.belviro.android.hmt.entity.PrivateChatVideo;
import com.belviro.android.hmt.gif.AnimatedGifDrawable;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.network.RedPacektsMessageProcessor;
import com.belviro.android.hmt.tool.DateUtils;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.enums.EnumMessageStatus;
import com.belviro.enums.EnumMessageType;
import com.belviro.enums.EnumSendtype;
import com.belviro.hmt.domain.CardGroupMessage;
import com.belviro.hmt.domain.CardPrivateMessage;
import com.belviro.hmt.domain.ChatMessage;
import com.belviro.hmt.domain.FileGroupMessage;
import com.belviro.hmt.domain.FilePrivateMessage;
import com.belviro.hmt.domain.Friend;
import com.belviro.hmt.domain.GroupMessage;
import com.belviro.hmt.domain.MapGroupMessage;
import com.belviro.hmt.domain.MapPrivateMessage;
import com.belviro.hmt.domain.PicGroupMessage;
import com.belviro.hmt.domain.PicUploadMessage;
import com.belviro.hmt.domain.RecoderVoiceMessage;
import com.belviro.hmt.domain.RedPacketsMessage;
import com.belviro.hmt.domain.ShareGroupMessage;
import com.belviro.hmt.domain.SharePrivateMessage;
import com.belviro.hmt.domain.TransferAccountMessage;
import com.belviro.hmt.domain.VideoGroupMessage;
import com.belviro.hmt.domain.VideoPrivateMessage;
import com.belviro.hmt.domain.VoiceGroupMessage;
import com.belviro.tools.FileTools;
import com.belviro.tools.TimeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.DensityUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ChatUtils {

    /**
     * Shared by every database call in this class and fetched once, when the class is first
     * loaded, so the database helper must be ready by then. Every save, lookup, update and delete
     * below goes through this one DbManager.
     */
    private static DbManager dm = Dbutils.getInstance().getDM(); // 获取数据库实例
    public static Map<String, Bitmap> imgMap = new HashMap<>();


    /**
     * Builds the index row for a private message. subId carries the message uuid and subType the
     * enum name of localMessageType. Together they let updatePrivateChatDataBase and
     * revokePrivateMessageSuccess reach the detail row later. localMessageType and isFromOrTO must
     * be non-null, because their name() is stored. The owner column always holds the logged-in
     * user's id.
     */
    public static PrivateChatEntity getPrivateChatEntity(MyChatMessage myChatMessage) {
        PrivateChatEntity privateChatEntity = new PrivateChatEntity();
        privateChatEntity.setSubId(myChatMessage.getUuid());
        privateChatEntity.setSubType(myChatMessage.getLocalMessageType().name());
        privateChatEntity.setDate(myChatMessage.getDate());
        privateChatEntity.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        privateChatEntity.setFriendName(myChatMessage.getFriendname());
        privateChatEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        // The index row's messageType is always MESSAGE_PRIVATE, whatever kind the detail row is;
        // the kind lives only in subType.
        privateChatEntity.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatEntity.setLocalNetMessageId(myChatMessage.getNetId());
        return privateChatEntity;
    }

    /**
     * Copies a MyChatMessage into a private text detail row. subType is fixed to TEXT no matter
     * what localMessageType holds, and messageType is fixed to MESSAGE_PRIVATE. isFromOrTO,
     * isSendOk and status must all be non-null, because their names are stored as strings, so
     * callers set all three before calling.
     */
    public static PrivateChatText getPrivateChatText(MyChatMessage myChatMessage) {
        PrivateChatText privateChatText = new PrivateChatText();
        privateChatText.setFriendName(myChatMessage.getFriendname());
        privateChatText.setContent(myChatMessage.getContend());
        privateChatText.setDate(myChatMessage.getDate());
        privateChatText.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        privateChatText.setHead_pic(myChatMessage.getHeadPic());
        privateChatText.setSubType(EnumLocalMessageType.TEXT.name());
        privateChatText.setSubId(myChatMessage.getUuid());
        privateChatText.setUserName(NewApplication.instance.getHmtUser().getUserid());
        // Send state is stored as the enum name, for example "IS_SEND_SUCCESS".
        // updatePrivateChatDataBase later overwrites it with the success or failure name.
        privateChatText.setIsSendOk(myChatMessage.getIsSendOk().name());
        privateChatText.setStatus(myChatMessage.getStatus().name());
        privateChatText.setMarkName(myChatMessage.getMarkName());
        privateChatText.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatText.setLocalNetMessageId(myChatMessage.getNetId());
        privateChatText.setPosition(myChatMessage.getPosition());
        return privateChatText;
    }

    /**
     * Builds a private friend-card detail row from the card nickname, card picture URL and card
     * user name, plus the common columns. subType and messageType both receive FRIEND_CARD.
     * isFromOrTO, isSendOk and status must be non-null.
     */
    public static PrivateChatFriendCard getPrivateChatCard(MyChatMessage myChatMessage) {
        PrivateChatFriendCard privateChatCard = new PrivateChatFriendCard();
        privateChatCard.setFriendName(myChatMessage.getFriendname());
        privateChatCard.setDate(myChatMessage.getDate());
        privateChatCard.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        privateChatCard.setHead_pic(myChatMessage.getHeadPic());
        privateChatCard.setSubType(EnumLocalMessageType.FRIEND_CARD.name());
        privateChatCard.setSubId(myChatMessage.getUuid());
        privateChatCard.setUserName(NewApplication.instance.getHmtUser().getUserid());
        privateChatCard.setIsSendOk(myChatMessage.getIsSendOk().name());
        privateChatCard.setStatus(myChatMessage.getStatus().name());
        privateChatCard.setMarkName(myChatMessage.getMarkName());
        privateChatCard.setMessageType(EnumLocalMessageType.FRIEND_CARD.name());
        privateChatCard.setLocalNetMessageId(myChatMessage.getNetId());
        privateChatCard.setPosition(myChatMessage.getPosition());
        privateChatCard.setCardNickName(myChatMessage.getCardNickName());
        privateChatCard.setCardPicUrl(myChatMessage.getCardPicUrl());
        privateChatCard.setCardUserName(myChatMessage.getCardUserName());
        return privateChatCard;
    }

    /**
     * Builds a private picture detail row. REAL_PICTURE_PATH gets the full-size path or URL and
     * picture_path gets the thumbnail path; the savers choose both before calling. isGetNet is not
     * set here, and each picture saver sets it afterwards from the chosen paths.
     */
    public static PrivateChatPic getPrivateChatPic(MyChatMessage message) {
        PrivateChatPic privateChatPic = new PrivateChatPic();
        privateChatPic.setFromOrTo(message.getIsFromOrTO().name());
        privateChatPic.setDate(message.getDate());
        privateChatPic.setFriendName(message.getFriendname());
        privateChatPic.setIsSendOk(message.getIsSendOk().name());
        privateChatPic.setREAL_PICTURE_PATH(message.getReal_picture_path());
        privateChatPic.setPicture_path(message.getThum_picture_path());
        privateChatPic.setUserName(NewApplication.instance.getHmtUser().getUserid());
        privateChatPic.setSubId(message.getUuid());
        privateChatPic.setSubType(EnumLocalMessageType.PIC.name());
        privateChatPic.setStatus(message.getStatus().name());
        privateChatPic.setHead_pic(message.getHeadPic());
        privateChatPic.setMarkName(message.getMarkName());
        privateChatPic.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatPic.setLocalNetMessageId(message.getNetId());
        privateChatPic.setPosition(message.getPosition());
        return privateChatPic;
    }

    /**
     * Builds a private transfer detail row. subType follows localMessageType, so the caller must
     * first pick SEND_TRANSFER_ACCOUNt or RECEIVE_TRANSFER_ACCOUNt; updatePrivateChatDataBase
     * matches on that same value. The transfer id and status are copied so that
     * updateTransferAccountMessageNoSendEvent can find the row by transferId later. The amount
     * comes from getTransferFiance. isSendOk is neither read nor set here.
     */
    public static PrivateChatTransferAccount getPrivateChatTransferAccount(MyChatMessage message) {
        PrivateChatTransferAccount privateChatTransferAccount = new PrivateChatTransferAccount();
        privateChatTransferAccount.setFromOrTo(message.getIsFromOrTO().name());
        privateChatTransferAccount.setDate(message.getDate());
        privateChatTransferAccount.setFriendName(message.getFriendname());
        privateChatTransferAccount.setUserName(NewApplication.instance.getHmtUser().getUserid());
        privateChatTransferAccount.setSubId(message.getUuid());
        privateChatTransferAccount.setSubType(message.getLocalMessageType().name());
        privateChatTransferAccount.setStatus(message.getStatus().name());
        privateChatTransferAccount.setHead_pic(message.getHeadPic());
        privateChatTransferAccount.setMarkName(message.getMarkName());
        privateChatTransferAccount.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatTransferAccount.setLocalNetMessageId(message.getNetId());
        privateChatTransferAccount.setPosition(message.getPosition());
        privateChatTransferAccount.setRemark(message.getRemark());
        privateChatTransferAccount.setTransferId(message.getTransferId());
        privateChatTransferAccount.setTransferStatus(message.getTransferStatus());
        privateChatTransferAccount.setFinance(message.getTransferFiance());

        return privateChatTransferAccount;
    }

    /**
     * Builds a private red-packet detail row with the packet id and the packet type's enum name,
     * so getPacketsType must be non-null. isSendOk is neither read nor set. subType follows
     * localMessageType, which saveChatRedPackets sets to REDPACKETS.
     */
    public static PrivateChatRedPackets getPrivateChatRedpackets(MyChatMessage myChatMessage) {
        PrivateChatRedPackets privateChatRedpackets = new PrivateChatRedPackets();
        privateChatRedpackets.setFriendName(myChatMessage.getFriendname());
        privateChatRedpackets.setContent(myChatMessage.getContend());
        privateChatRedpackets.setDate(myChatMessage.getDate());
        privateChatRedpackets.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        privateChatRedpackets.setHead_pic(myChatMessage.getHeadPic());
        privateChatRedpackets.setSubType(myChatMessage.getLocalMessageType().name());
        privateChatRedpackets.setSubId(myChatMessage.getUuid());
        privateChatRedpackets.setUserName(NewApplication.instance.getHmtUser().getUserid());

        privateChatRedpackets.setStatus(myChatMessage.getStatus().name());
        privateChatRedpackets.setMarkName(myChatMessage.getMarkName());
        privateChatRedpackets.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatRedpackets.setRED_PAPPER_ID(myChatMessage.getRedPapper_id());
        privateChatRedpackets.setRED_PAPPER_TYPE(myChatMessage.getPacketsType().name());
        privateChatRedpackets.setLocalNetMessageId(myChatMessage.getNetId());
        privateChatRedpackets.setPosition(myChatMessage.getPosition());
        return privateChatRedpackets;

    }

    /**
     * Builds a private file detail row. subType follows localMessageType, which is how a FILE row
     * is told apart from a RECEIEVE_FILE row. FILE_PATH holds the remote URL or local path the
     * caller chose. file_size, file_title and file_status are copied exactly as given.
     */
    public static PrivateChatFile getPrivateChatFile(MyChatMessage message) {
        PrivateChatFile privateChatFile = new PrivateChatFile();
        privateChatFile.setFromOrTo(message.getIsFromOrTO().name());
        privateChatFile.setDate(message.getDate());
        privateChatFile.setFriendName(message.getFriendname());
        privateChatFile.setIsSendOk(message.getIsSendOk().name());
        privateChatFile.setUserName(NewApplication.instance.getHmtUser().getUserid());
        privateChatFile.setSubId(message.getUuid());
        privateChatFile.setSubType(message.getLocalMessageType().name());
        privateChatFile.setStatus(message.getStatus().name());
        privateChatFile.setHead_pic(message.getHeadPic());
        privateChatFile.setMarkName(message.getMarkName());
        privateChatFile.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatFile.setLocalNetMessageId(message.getNetId());
        privateChatFile.setPosition(message.getPosition());
        privateChatFile.setFile_size(message.getFile_size());
        privateChatFile.setFile_title(message.getFile_title());
        privateChatFile.setFile_status(message.getFile_status());
        privateChatFile.setFILE_PATH(message.getFilePath());
        return privateChatFile;
    }

    /**
     * Builds a private share detail row. It copies the link URL, image URL, title, title URL, text
     * and share-type string exactly as the caller set them on the message. subType follows
     * localMessageType, which savePrivateChatShare sets to SHARE.
     */
    public static PrivateChatShare getPrivateShare(MyChatMessage message) {
        PrivateChatShare privateChatFile = new PrivateChatShare();
        privateChatFile.setFromOrTo(message.getIsFromOrTO().name());
        privateChatFile.setDate(message.getDate());
        privateChatFile.setFriendName(message.getFriendname());
        privateChatFile.setIsSendOk(message.getIsSendOk().name());
        privateChatFile.setUserName(NewApplication.instance.getHmtUser().getUserid());
        privateChatFile.setSubId(message.getUuid());
        privateChatFile.setSubType(message.getLocalMessageType().name());
        privateChatFile.setStatus(message.getStatus().name());
        privateChatFile.setHead_pic(message.getHeadPic());
        privateChatFile.setMarkName(message.getMarkName());
        privateChatFile.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatFile.setLocalNetMessageId(message.getNetId());
        privateChatFile.setPosition(message.getPosition());
        privateChatFile.setUrl(message.getUrl());
        privateChatFile.setImageurl(message.getImageurl());
        privateChatFile.setTitle(message.getTitle());
        privateChatFile.setTitleurl(message.getTitleurl());
        privateChatFile.setText(message.getText());
        privateChatFile.setSharetype(message.getSharetype());

        return privateChatFile;

    }

    public static SpannableStringBuilder handleTextEmotion(TextView gifTextView,
                                                           SpannableStringBuilder builder,
                                                           Context context,
                                                           Map<String, AnimatedGifDrawable> animatedGifDrawableMap,
                                                           Map<String, Bitmap> staticDrawableMap) {
        // Puts an image span over each "#[exNN]#" marker in the given builder and returns that
        // same builder, so the caller's object is changed in place. Each marker maps to the asset
        // face/png/exNN.png. When staticDrawableMap is given, that map caches the decoded bitmap.
        // Empty text returns a new empty builder instead of the one passed in.
        String content = builder.toString();
        if (null == content || content.toString().isEmpty()) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder sb = builder;
        // Matches a hash, an opening bracket, "ex", exactly two digits, a closing bracket and a
        // hash, so every match is 8 characters long. "#[ex5]#" and "#[ex123]#" do not match and
        // stay as plain text.
        String regex = "\\#\\[ex\\d{2}\\]\\#";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            String tempText = m.group();
            try {
                // Takes the text between "#[" and "]#". For "#[ex07]#" this gives "ex07", so the
                // asset path becomes "face/png/ex07.png".
                String replaceConted = tempText.substring(tempText.indexOf("#[") + 2, tempText.indexOf("]#"));
                String temp = "|" + content + "|";
                int i = temp.split(regex).length - 1;

                String png = "face/png/" + replaceConted + ".png";
                // A false result means the span was set through the cache, and scanning goes on to
                // the next marker. True comes back only when no cache map was given; the builder
                // is then returned after that first marker.
                if (cacheStaticEmotion(context, staticDrawableMap, sb, m, png)) return sb;
                continue;
            } catch (Exception e) {
                // Fallback after any failure above, such as a missing asset. It retries with the
                // bare code between the delimiters ("ex07" for "#[ex07]#") as the asset path. A
                // second IOException is only printed, and the loop moves on to the next marker.
                String png = tempText.substring("#[".length(), tempText.length() - "]#".length());
                try {
                    if (cacheStaticEmotion(context, staticDrawableMap, sb, m, png)) return sb;
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return sb;
    }

    public static SpannableStringBuilder handleTextEmotion(String content, Context context, Map<String, Bitmap> staticDrawableMap) {
        // Same marker scan as the builder overload, but the spans go on a new builder made from
        // content, so the caller's string is left as it is. There is no empty-text check; empty
        // content finds no marker and returns an empty builder.
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        String regex = "\\#\\[ex\\d{2}\\]\\#";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            String tempText = m.group();
            try {
                String replaceConted = tempText.substring(tempText.indexOf("#[") + 2, tempText.indexOf("]#"));
                String png = "face/png/" + replaceConted + ".png";
                // For "#[ex12]#" the asset path is "face/png/ex12.png". With a cache map, false
                // comes back and the loop continues; without one, only this first marker gets a
                // span before the return.
                if (cacheStaticEmotion(context, staticDrawableMap, sb, m, png)) return sb;
            } catch (Exception e) {
                // If the first load throws, the bare code between the delimiters is tried as the
                // asset name. Failures there are only printed, and the marker keeps its text.
                String png = tempText.substring("#[".length(), tempText.length() - "]#".length());
                try {
                    if (cacheStaticEmotion(context, staticDrawableMap, sb, m, png)) return sb;
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return sb;
    }

    public static SpannableStringBuilder handleTextEmotion(String content, Context context) {
        // Marks emotion markers without any cache, so every marker's asset is decoded again on
        // each call. It does not use the matcher's positions. Instead it finds each marker in the
        // remaining tail of content, adds the tail's offset, and builds a new matcher on the tail
        // after each span. Spans use ImageSpan(context, bitmap), which draws the bitmap at its own
        // size.
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        String regex = "\\#\\[ex\\d{2}\\]\\#";
        Pattern p = Pattern.compile(regex);
        String tempContent = content;
        Matcher m = p.matcher(tempContent);
        // Offset in content where the current tail starts. It only grows, by the 8 marker
        // characters past each marker that received a span.
        int oldLast = 0;
        while (m.find()) {
            String tempText = m.group();
            try {
                String replaceConted = tempText.substring(tempText.indexOf("#[") + 2, tempText.indexOf("]#"));
                String png = "face/png/" + replaceConted + ".png";
                InputStream in;
                // Position of the marker inside the current tail rather than inside content. The
                // next lines shift it by oldLast to get a position in content.
                int start = tempContent.indexOf(tempText);
                in = context.getAssets().open(png);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // Example: "hi#[ex01]#yo#[ex02]#" has length 20. First marker: start 2, span 2 to
                // 10, oldLast becomes 10, tail "yo#[ex02]#". Second marker: start 2 in the tail,
                // shifted to 12, span 12 to 20, oldLast becomes 20. Because 20 is not below 20 the
                // old matcher is kept, and its next find ends the loop. A null bitmap leaves
                // oldLast and the tail unchanged.
                if (bitmap != null && start >= 0 && oldLast <= sb.length()) {
                    // 表情标记"#[exNN]#"固定为 8 个字符
                    start = oldLast + start;
                    sb.setSpan(new ImageSpan(context, bitmap), start, start + 8,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    oldLast = start + 8;
                    // The tail and matcher are rebuilt only while text remains after this span.
                    // When the span ends at the very end of content, the old matcher stays and has
                    // nothing more to find.
                    if (oldLast < content.length()) {
                        tempContent = content.substring(oldLast);
                        m = p.matcher(tempContent);
                    }
                }
            } catch (Exception e) {
                // Any failure, a missing asset included, is printed only. That marker keeps its
                // text, and the loop continues with the current matcher.
                e.printStackTrace();
            }
        }
        return sb;
    }

    public static SpannableStringBuilder handleTextEmotionLittle(String content,
                                                                 Context context,
                                                                 Map<String, AnimatedGifDrawable> animatedGifDrawableMap,
                                                                 Map<String, Bitmap> staticDrawableMap) {
        // Same scan as the builder overload of handleTextEmotion, but spans go through
        // cacheStaticEmotionLittle. Each emotion is therefore drawn in a fixed 50 by 50 pixel box
        // aligned to the text baseline. Returns a new builder made from content, or an empty one
        // for null or empty content.
        if (null == content || content.isEmpty()) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        String regex = "\\#\\[ex\\d{2}\\]\\#";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            String tempText = m.group();
            try {
                // For "#[ex03]#" this gives "ex03", so the asset path is "face/png/ex03.png". That
                // path is also the cache key.
                String replaceConted = tempText.substring(tempText.indexOf("#[") + 2, tempText.indexOf("]#"));
                String temp = "|" + content + "|";
                int i = temp.split(regex).length - 1;

                String png = "face/png/" + replaceConted + ".png";
                // True only when no cache map was passed; the builder is then returned right after
                // the first marker.
                if (cacheStaticEmotionLittle(context, staticDrawableMap, sb, m, png)) return sb;
                continue;
            } catch (Exception e) {
                // If loading by asset path throws, the bare code between the delimiters (for
                // example "ex03") is tried as the asset name, and a second failure is only
                // printed.
                String png = tempText.substring("#[".length(), tempText.length() - "]#".length());
                try {
                    if (cacheStaticEmotionLittle(context, staticDrawableMap, sb, m, png))
                        return sb;
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return sb;
    }

    private static boolean cacheStaticEmotionLittle(Context context,
                                                    Map<String, Bitmap> staticDrawableMap,
                                                    SpannableStringBuilder sb,
                                                    Matcher m,
                                                    String png) throws IOException {
        // Sets one baseline-aligned image span over the current match m. Without a cache map, it
        // decodes the asset, sets the span and returns true. With a map, it reuses the Bitmap
        // stored under the asset path, or on a miss decodes it and stores it, then returns false.
        // In every case the drawable is sized to 50 by 50 pixels, whatever size the bitmap has.
        if (null == staticDrawableMap) {

            Bitmap bitmap;
            // try-with-resources closes the asset stream even if decoding throws. An IOException
            // from open goes up to the caller's fallback branch.
            try (InputStream in = context.getAssets().open(png)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            Drawable drawable = bitmap2Drawable(bitmap);
            // A drawable ImageSpan needs explicit bounds. These are raw pixels, not dp, so the box
            // has the same pixel size on every screen density.
            drawable.setBounds(0, 0, 50, 50);
            sb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return true;
        }
        Drawable drawable;
        Bitmap bitmap;
        // The cache key is the full asset path, for example "face/png/ex03.png".
        // cacheStaticEmotion uses the same key and stores plain Bitmaps too, so one map can serve
        // both.
        bitmap = staticDrawableMap.get(png);
        if (null != bitmap) {
            drawable = bitmap2Drawable(bitmap);
            drawable.setBounds(0, 0, 50, 50);
            sb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            try (InputStream in = context.getAssets().open(png)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            Drawable drawables = bitmap2Drawable(bitmap);
            drawables.setBounds(0, 0, 50, 50);
            sb.setSpan(new ImageSpan(drawables, ImageSpan.ALIGN_BASELINE), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Stored after the span is set. A null decode result is stored as well; the next get
            // then returns null, so that asset is decoded again on the next call.
            staticDrawableMap.put(png, bitmap);
        }
        return false;
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        // Wraps the bitmap in a BitmapDrawable created without a Resources object. Callers set
        // explicit bounds right after, so the bounds, not the bitmap's intrinsic size, decide the
        // drawn size.
        return new BitmapDrawable(bitmap);
    }

    private static boolean cacheStaticEmotion(Context context, Map<String, Bitmap> staticDrawableMap, SpannableStringBuilder sb, Matcher m, String png) throws IOException {
        // Works like cacheStaticEmotionLittle but uses ImageSpan(context, bitmap), which draws the
        // bitmap at its own size with the span's default bottom alignment. Returns true only when
        // staticDrawableMap is null, after spanning that single match. Otherwise it returns false
        // after reusing, or decoding and caching, the bitmap under the asset path.
        Bitmap bitmap;
        if (null == staticDrawableMap) {
            try (InputStream in = context.getAssets().open(png)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            sb.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return true;
        }
        bitmap = staticDrawableMap.get(png);
        if (null != bitmap) {
            sb.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            try (InputStream in = context.getAssets().open(png)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            sb.setSpan(new ImageSpan(context, bitmap), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each distinct asset path is decoded at most once per map while the decode succeeds.
            // The map belongs to the caller and is never trimmed here.
            staticDrawableMap.put(png, bitmap);
        }
        return false;
    }

    public static String getTime(Date date) {
        // Formats a message date for display. DateUtils.isYeaterday compares date with now: -1
        // gives only the short TimeUtils.getSimTime form, 0 gives that short time after a fixed
        // day label, and any other value gives the full TimeUtils.getAllDateTime form. A
        // ParseException leaves the result null, so callers must handle a null string.
        String time = null;
        try {
            int istoday = DateUtils.isYeaterday(date, new Date());
            if (istoday == -1) {
                time = TimeUtils.getSimTime(date);
            } else if (istoday == 0) {
                time = "昨天 " + TimeUtils.getSimTime(date);
            } else {
                time = TimeUtils.getAllDateTime(date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static GroupChatEntity getGroupChatEntity(MyChatMessage myChatMessage) {
        // Builds the index row for a group message. subId and subType let updateGroupChatDataBase
        // and revokeGroupMessageSuccess reach the detail row. memberName is the sender taken from
        // friendname, and messageType is the group kind (area or custom). getMesssageType must
        // therefore be set before this call, since its name() is stored.
        GroupChatEntity groupChatEntity = new GroupChatEntity();
        groupChatEntity.setSubId(myChatMessage.getUuid());
        groupChatEntity.setSubType(myChatMessage.getLocalMessageType().name());
        groupChatEntity.setDate(myChatMessage.getDate());
        groupChatEntity.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        groupChatEntity.setGroupId(myChatMessage.getGroupId());
        groupChatEntity.setGroupName(myChatMessage.getGroupName());
        groupChatEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        // Unlike the private index row, the group index row stores the actual group kind here, for
        // example "MESSAGE_CUSTOM_GROUP".
        groupChatEntity.setMessageType(myChatMessage.getMesssageType().name());
        groupChatEntity.setLocalNetMessageId(myChatMessage.getNetId());
        groupChatEntity.setMarkName(myChatMessage.getMarkName());
        // markName and head_pic are kept on the index row as well. revokeGroupMessageSuccess reads
        // markName, with memberName as its fallback, to build the revoke notice.
        groupChatEntity.setHead_pic(myChatMessage.getHeadPic());
        groupChatEntity.setMemberName(myChatMessage.getFriendname());
        return groupChatEntity;
    }

    public static GroupChatText getGroupChatText(MyChatMessage myChatMessage) {
        // Builds a group text detail row. The group head picture is copied only for
        // MESSAGE_CUSTOM_GROUP messages, so area-group rows leave it unset. memberName records the
        // sender and markName the label carried with the message. isFromOrTO, isSendOk, status and
        // getMesssageType must all be non-null.
        GroupChatText groupChatText = new GroupChatText();
        groupChatText.setGroupName(myChatMessage.getGroupName());
        groupChatText.setGroupId(myChatMessage.getGroupId());
        groupChatText.setContent(myChatMessage.getContend());
        groupChatText.setDate(myChatMessage.getDate());
        groupChatText.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        groupChatText.setHead_pic(myChatMessage.getHeadPic());
        if (myChatMessage.getMesssageType() == EnumLocalMessageType.MESSAGE_CUSTOM_GROUP)
            groupChatText.setGroupHeadPic(myChatMessage.getGroupHeadPic());
        groupChatText.setSubType(EnumLocalMessageType.TEXT.name());
        groupChatText.setSubId(myChatMessage.getUuid());
        groupChatText.setUserName(NewApplication.instance.getHmtUser().getUserid());
        groupChatText.setIsSendOk(myChatMessage.getIsSendOk().name());
        groupChatText.setStatus(myChatMessage.getStatus().name());
        groupChatText.setMessageType(myChatMessage.getMesssageType().name());
        groupChatText.setMarkName(myChatMessage.getMarkName());
        groupChatText.setLocalNetMessageId(myChatMessage.getNetId());
        groupChatText.setMemberName(myChatMessage.getFriendname());
        return groupChatText;
    }

    public static GroupChatShare getGroupChatShare(MyChatMessage myChatMessage) {
        // Builds a group share detail row from the title, text, link URLs, image URL and share
        // type held on the message. The group head picture is copied only for custom groups, and
        // subType is fixed to SHARE.
        GroupChatShare groupChatShare = new GroupChatShare();
        groupChatShare.setGroupName(myChatMessage.getGroupName());
        groupChatShare.setGroupId(myChatMessage.getGroupId());
        groupChatShare.setTitle(myChatMessage.getTitle());
        groupChatShare.setText(myChatMessage.getText());
        groupChatShare.setTitleurl(myChatMessage.getUrl());
        groupChatShare.setUrl(myChatMessage.getUrl());
        groupChatShare.setImageurl(myChatMessage.getImageurl());
        groupChatShare.setSharetype(myChatMessage.getSharetype());
        groupChatShare.setDate(myChatMessage.getDate());
        groupChatShare.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        groupChatShare.setHead_pic(myChatMessage.getHeadPic());
        if (myChatMessage.getMesssageType() == EnumLocalMessageType.MESSAGE_CUSTOM_GROUP)
            groupChatShare.setGroupHeadPic(myChatMessage.getGroupHeadPic());
        groupChatShare.setSubType(EnumLocalMessageType.SHARE.name());
        groupChatShare.setSubId(myChatMessage.getUuid());
        groupChatShare.setUserName(NewApplication.instance.getHmtUser().getUserid());
        groupChatShare.setIsSendOk(myChatMessage.getIsSendOk().name());
        groupChatShare.setStatus(myChatMessage.getStatus().name());
        groupChatShare.setMessageType(myChatMessage.getMesssageType().name());
        groupChatShare.setMarkName(myChatMessage.getMarkName());
        groupChatShare.setLocalNetMessageId(myChatMessage.getNetId());
        groupChatShare.setMemberName(myChatMessage.getFriendname());
        return groupChatShare;
    }

    public static GroupChatFriendCard getGroupChatFriendCard(MyChatMessage myChatMessage) {
        // Builds a group friend-card detail row from the card nickname, picture URL and card user
        // name. The group head picture is copied only for custom groups. subType is fixed to
        // FRIEND_CARD, and messageType takes the group kind.
        GroupChatFriendCard groupChatFriendCard = new GroupChatFriendCard();
        groupChatFriendCard.setGroupName(myChatMessage.getGroupName());
        groupChatFriendCard.setGroupId(myChatMessage.getGroupId());
        groupChatFriendCard.setCardNickName(myChatMessage.getCardNickName());
        groupChatFriendCard.setCardPicUrl(myChatMessage.getCardPicUrl());
        groupChatFriendCard.setCardUserName(myChatMessage.getCardUserName());
        groupChatFriendCard.setDate(myChatMessage.getDate());
        groupChatFriendCard.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        groupChatFriendCard.setHead_pic(myChatMessage.getHeadPic());
        if (myChatMessage.getMesssageType() == EnumLocalMessageType.MESSAGE_CUSTOM_GROUP)
            groupChatFriendCard.setGroupHeadPic(myChatMessage.getGroupHeadPic());
        groupChatFriendCard.setSubType(EnumLocalMessageType.FRIEND_CARD.name());
        groupChatFriendCard.setSubId(myChatMessage.getUuid());
        groupChatFriendCard.setUserName(NewApplication.instance.getHmtUser().getUserid());
        groupChatFriendCard.setIsSendOk(myChatMessage.getIsSendOk().name());
        groupChatFriendCard.setStatus(myChatMessage.getStatus().name());
        groupChatFriendCard.setMessageType(myChatMessage.getMesssageType().name());
        groupChatFriendCard.setMarkName(myChatMessage.getMarkName());
        groupChatFriendCard.setLocalNetMessageId(myChatMessage.getNetId());
        groupChatFriendCard.setMemberName(myChatMessage.getFriendname());
        return groupChatFriendCard;
    }

    public static GroupChatPic getGroupChatPic(MyChatMessage message) {
        // Builds a group picture detail row with the full-size and thumbnail paths the caller
        // chose. subType is fixed to PIC. isGetNet is left for the saver to set afterwards.
        GroupChatPic groupChatPic = new GroupChatPic();
        groupChatPic.setFromOrTo(message.getIsFromOrTO().name());
        groupChatPic.setDate(message.getDate());
        groupChatPic.setGroupName(message.getGroupName());
        groupChatPic.setGroupId(message.getGroupId());
        groupChatPic.setIsSendOk(message.getIsSendOk().name());
        groupChatPic.setREAL_PICTURE_PATH(message.getReal_picture_path());
        groupChatPic.setPicture_path(message.getThum_picture_path());
        groupChatPic.setUserName(NewApplication.instance.getHmtUser().getUserid());
        groupChatPic.setSubId(message.getUuid());
        groupChatPic.setSubType(EnumLocalMessageType.PIC.name());
        groupChatPic.setStatus(message.getStatus().name());
        groupChatPic.setHead_pic(message.getHeadPic());
        groupChatPic.setGroupHeadPic(message.getGroupHeadPic());
        if (message.getMesssageType() == EnumLocalMessageType.MESSAGE_CUSTOM_GROUP)
            groupChatPic.setGroupHeadPic(message.getGroupHeadPic());
        groupChatPic.setMarkName(message.getMarkName());
        groupChatPic.setMessageType(message.getMesssageType().name());
        groupChatPic.setLocalNetMessageId(message.getNetId());
        groupChatPic.setMemberName(message.getFriendname());
        return groupChatPic;
    }

    public static GroupChatFile getGroupChatFile(MyChatMessage message) {
        // Builds a group file detail row. subType is fixed to FILE, unlike the private file
        // builder, which follows localMessageType, so a group file row always carries FILE. File
        // size, title, status and path are copied as given.
        GroupChatFile groupChatFile = new GroupChatFile();
        groupChatFile.setFromOrTo(message.getIsFromOrTO().name());
        groupChatFile.setDate(message.getDate());
        groupChatFile.setGroupName(message.getGroupName());
        groupChatFile.setGroupId(message.getGroupId());
        groupChatFile.setIsSendOk(message.getIsSendOk().name());
        groupChatFile.setUserName(NewApplication.instance.getHmtUser().getUserid());
        groupChatFile.setSubId(message.getUuid());
        groupChatFile.setSubType(EnumLocalMessageType.FILE.name());
        groupChatFile.setStatus(message.getStatus().name());
        groupChatFile.setHead_pic(message.getHeadPic());
        if (message.getMesssageType() == EnumLocalMessageType.MESSAGE_CUSTOM_GROUP)
            groupChatFile.setGroupHeadPic(message.getGroupHeadPic());
        groupChatFile.setMarkName(message.getMarkName());
        groupChatFile.setMessageType(message.getMesssageType().name());
        groupChatFile.setLocalNetMessageId(message.getNetId());
        groupChatFile.setMemberName(message.getFriendname());
        groupChatFile.setFile_size(message.getFile_size());
        groupChatFile.setFile_title(message.getFile_title());
        groupChatFile.setFile_status(message.getFile_status());
        groupChatFile.setFILE_PATH(message.getFilePath());
        return groupChatFile;
    }

    public static GroupChatRedPackets getGroupChatRedpackets(MyChatMessage myChatMessage) {
        // Builds a group red-packet detail row. subType follows localMessageType, and the packet
        // type's name is stored, so getPacketsType must be non-null. isSendOk is not set.
        GroupChatRedPackets groupChatRedPackets = new GroupChatRedPackets();
        groupChatRedPackets.setGroupName(myChatMessage.getGroupName());
        groupChatRedPackets.setGroupId(myChatMessage.getGroupId());
        groupChatRedPackets.setContent(myChatMessage.getContend());
        groupChatRedPackets.setDate(myChatMessage.getDate());
        groupChatRedPackets.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        groupChatRedPackets.setHead_pic(myChatMessage.getHeadPic());
        groupChatRedPackets.setSubType(myChatMessage.getLocalMessageType().name());
        groupChatRedPackets.setSubId(myChatMessage.getUuid());
        groupChatRedPackets.setUserName(NewApplication.instance.getHmtUser().getUserid());

        groupChatRedPackets.setStatus(myChatMessage.getStatus().name());
        groupChatRedPackets.setMarkName(myChatMessage.getMarkName());
        groupChatRedPackets.setMessageType(myChatMessage.getMesssageType().name());
        groupChatRedPackets.setGroupHeadPic(myChatMessage.getGroupHeadPic());
        if (EnumLocalMessageType.MESSAGE_CUSTOM_GROUP == myChatMessage.getMesssageType())
            groupChatRedPackets.setGroupHeadPic(myChatMessage.getGroupHeadPic());
        groupChatRedPackets.setRED_PAPPER_ID(myChatMessage.getRedPapper_id());
        groupChatRedPackets.setRED_PAPPER_TYPE(myChatMessage.getPacketsType().name());
        groupChatRedPackets.setLocalNetMessageId(myChatMessage.getNetId());
        groupChatRedPackets.setMemberName(myChatMessage.getFriendname());
        return groupChatRedPackets;
    }

    /*
     * 保存私人文本信息到本地数据库
     */
    public static PrivateChatText savePrivateChatText(ChatMessage message) throws ParseException {

        // Looks for an existing row matching this peer, this owner and the message uuid, so the
        // same message arriving twice is not inserted twice. A lookup failure is printed and
        // treated as "no row".
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", message.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", message.getUuid());
        PrivateChatText privateChatText = null;
        try {
            privateChatText = dm.selector(PrivateChatText.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // For a row that already exists, only the server id changes, and only on the returned
        // object; this method does not save the row again.
        if (privateChatText != null) {
            privateChatText.setLocalNetMessageId(message.getId());
            return privateChatText;
        } else {
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(message.getUuid());
            myChatMessage.setContend(message.getContend());
            // The server time string is parsed first. A ParseException goes up to the caller
            // before anything is written.
            myChatMessage.setDate(TimeUtils.parseAllDateTime(message.getTime()));
            myChatMessage.setFriendname(message.getFriendname());
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            // The direction is set by the sender. If the message's username is the logged-in
            // user's id the message is MESSAGE_SEND, otherwise MESSAGE_RECEIEVE. Either way status
            // starts as NOT_READ and isSendOk as success.
            if (!message.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            }
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setMarkName(message.getMarkName());
            myChatMessage.setHeadPic(message.getHeadPic());
            myChatMessage.setLocalMessageType(EnumLocalMessageType.TEXT);
            myChatMessage.setPosition(message.getPosition());
            myChatMessage.setNetId(message.getId());
            // The detail row and the index row are built from the same MyChatMessage, so both
            // carry the same subId and subType TEXT.
            privateChatText = getPrivateChatText(myChatMessage);
            PrivateChatEntity privateChatEntity = getPrivateChatEntity(myChatMessage);
            try {
                // The index row is saved before the detail row. If the first save throws, the
                // second is skipped and the exception is only printed, yet the detail object is
                // still returned.
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatText);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return privateChatText;
        }

    }

    /*
     * 保存私人名片信息到本地数据库
     */
    public static PrivateChatFriendCard savePrivateChatCard(CardPrivateMessage message) throws ParseException {

        // Stores a private friend-card message once per uuid, with the same lookup-then-insert
        // steps as savePrivateChatText. The card nickname, card picture URL and card user name
        // pass through MyChatMessage into the detail row.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", message.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", message.getUuid());
        PrivateChatFriendCard privateChatFriendCard = null;
        try {
            privateChatFriendCard = dm.selector(PrivateChatFriendCard.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (privateChatFriendCard != null) {
            privateChatFriendCard.setLocalNetMessageId(message.getId());
            return privateChatFriendCard;
        } else {
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(message.getUuid());
            // A ParseException from the time string leaves this method before any row is built or
            // saved.
            myChatMessage.setDate(TimeUtils.parseAllDateTime(message.getTime()));
            myChatMessage.setFriendname(message.getFriendname());
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (!message.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            }
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setMarkName(message.getMarkName());
            myChatMessage.setHeadPic(message.getHeadPic());
            myChatMessage.setLocalMessageType(EnumLocalMessageType.FRIEND_CARD);
            myChatMessage.setPosition(message.getPosition());
            myChatMessage.setNetId(message.getId());

            myChatMessage.setCardNickName(message.getCardNickName());
            myChatMessage.setCardPicUrl(message.getCardPicUrl());
            myChatMessage.setCardUserName(message.getCardUserName());

            // The detail row takes FRIEND_CARD as subType, which is also the value
            // updatePrivateChatDataBase and revokePrivateMessageSuccess match for cards.
            privateChatFriendCard = getPrivateChatCard(myChatMessage);
            PrivateChatEntity privateChatEntity = getPrivateChatEntity(myChatMessage);
            try {
                // Index row first, then detail row. A DbException is printed, and the built object
                // is returned anyway.
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatFriendCard);

            } catch (DbException e) {
                e.printStackTrace();
            }

            return privateChatFriendCard;
        }

    }

    /*分享消息*/

    public static PrivateChatShare savePrivateChatShare(SharePrivateMessage message) throws ParseException {

        // Stores a private share message once per uuid, using the same lookup-then-insert steps as
        // the other private savers. If a matching row is found, only its server id changes on the
        // returned object.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", message.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", message.getUuid());
        PrivateChatShare privateChatshare = null;
        try {
            privateChatshare = dm.selector(PrivateChatShare.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (privateChatshare != null) {
            privateChatshare.setLocalNetMessageId(message.getId());
            return privateChatshare;
        } else {
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setLocalMessageType(EnumLocalMessageType.SHARE);
            myChatMessage.setTitle(message.getTitle());
            myChatMessage.setText(message.getText());
            myChatMessage.setTitleurl(message.getUrl());
            myChatMessage.setUrl(message.getUrl());
            myChatMessage.setImageurl(message.getImageurl());
            // The share type is kept as its enum name string, so getSharetype must be non-null
            // here.
            myChatMessage.setSharetype(message.getSharetype().name());
            myChatMessage.setUuid(message.getUuid());

            myChatMessage.setDate(TimeUtils.parseAllDateTime(message.getTime()));
            myChatMessage.setFriendname(message.getFriendname());
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            // The sender decides the direction: the logged-in user's own message is MESSAGE_SEND,
            // anything else is MESSAGE_RECEIEVE.
            if (!message.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            }
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setMarkName(message.getMarkName());
            myChatMessage.setHeadPic(message.getHeadPic());
            myChatMessage.setPosition(message.getPosition());
            myChatMessage.setNetId(message.getId());
            privateChatshare = getPrivateShare(myChatMessage);
            PrivateChatEntity privateChatEntity = getPrivateChatEntity(myChatMessage);
            try {
                // The two saves share one try block, so a failure on the index row also skips the
                // detail row.
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatshare);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return privateChatshare;
        }


    }

    /*
     * 保存私人图片信息到本地数据库并保存本地缩略图路径
     */
    public static PrivateChatPic savePrivateChatPic(PicUploadMessage picUploadMessage) throws ParseException {

        // Stores a private picture message once per uuid. Before building the row it picks a
        // thumbnail path and a full-size path from the message's URL, shrink URL, image bytes and
        // any local gif copy.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", picUploadMessage.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", picUploadMessage.getUuid());
        PrivateChatPic privateChatPic = null;
        try {
            privateChatPic = dm.selector(PrivateChatPic.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (privateChatPic != null) {
            privateChatPic.setLocalNetMessageId(picUploadMessage.getId());
            return privateChatPic;
        } else {
            String thumPicPath = "";
            String picPath = "";
            String picUploadMessageUrl = picUploadMessage.getUrl();
            // The thumbnail defaults to the server's shrink URL. Below, it is replaced by a
            // locally written thumbnail file when image bytes came with a non-gif picture.
            thumPicPath = picUploadMessage.getShinkUrl();
            // Only non-empty bytes on a non-gif URL are decoded. The URL must be non-null here,
            // because endsWith is called on it.
            if (null != picUploadMessage.getBytes() && picUploadMessage.getBytes().length > 0 && !picUploadMessageUrl.endsWith(".gif")) {

                // The thumbnail is written under the app's external cache directory; the folder
                // check runs before BitmapUtils writes into it.
                String extDir = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
                SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/");
                Bitmap thumReceieveBitmap = BitmapUtils.Bytes2Bimap(picUploadMessage.getBytes());
                //用收到的图片字节生成本地缩略图
                thumPicPath = BitmapUtils.saveThumPicwhenReceieve(thumReceieveBitmap, extDir);
                // The decoded full bitmap is recycled as soon as the thumbnail file is written,
                // which frees its pixel memory at once; it is not used after this point.
                if (!thumReceieveBitmap.isRecycled()) {
                    thumReceieveBitmap.recycle();
                }

            }

            // A URL containing "http:" is kept as the full-size path. Anything else is treated as
            // relative and prefixed with MyApplication.HMT_HOST, so "/pic/a.jpg" becomes HMT_HOST
            // + "/pic/a.jpg".
            if (picUploadMessageUrl.contains("http:")) {
                picPath = picUploadMessageUrl;
            } else {
                picPath = MyApplication.HMT_HOST + picUploadMessageUrl;
            }

            // For a gif, the name after the last slash ("a.gif" from "/up/a.gif") is looked up
            // with DynamicDBUtils.getGifLocalPath. A non-empty local path then replaces both the
            // thumbnail path and the full-size path.
            if (picUploadMessageUrl.endsWith(".gif")) {
                int index = picUploadMessageUrl.lastIndexOf("/") + 1;
                String gifName = picUploadMessageUrl.substring(index);
                String gifLocalPath = DynamicDBUtils.getGifLocalPath(gifName);
                if (null != gifLocalPath && !"".equals(gifLocalPath)) {
                    thumPicPath = gifLocalPath;
                    picPath = gifLocalPath;
                }
            }

            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(picUploadMessage.getUuid());
            myChatMessage.setDate(TimeUtils.parseAllDateTime(picUploadMessage.getTime()));
            myChatMessage.setFriendname(picUploadMessage.getFriendname());
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);

            if (!picUploadMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            }
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setMarkName(picUploadMessage.getMarkName());
            myChatMessage.setHeadPic(picUploadMessage.getHeadPic());
            myChatMessage.setThum_picture_path(thumPicPath);
            myChatMessage.setReal_picture_path(picPath);
            myChatMessage.setLocalMessageType(EnumLocalMessageType.PIC);
            myChatMessage.setPosition(picUploadMessage.getPosition());
            myChatMessage.setNetId(picUploadMessage.getId());
            privateChatPic = getPrivateChatPic(myChatMessage);
            if (null == thumPicPath || picPath.startsWith("http://")) {
                privateChatPic.setIsGetNet("NET");
            } else {
                privateChatPic.setIsGetNet("NO");
            }
            PrivateChatEntity privateChatEntity = getPrivateChatEntity(myChatMessage);
            try {
                // Index row first, then picture row; a failure is only printed, and the unsaved
                // picture object is still returned.
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatPic);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return privateChatPic;
        }
    }

    /*
     * 保存红包信息到本地数据库
     */
    public static ChatEntity saveChatRedPackets(RedPacketsMessage redPacketsMessage) throws ParseException {
        // Stores a red-packet message without first checking for an existing row; saveOrUpdate
        // handles repeats. The direction is always MESSAGE_RECEIEVE, whoever sent it. SELF_SEND
        // goes to the private tables, and GROUP_SEND or CUSTOM_GROUP_SEND go to the group tables.
        // Any other send type, or a DbException, gives null.
        try {
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setHeadPic(redPacketsMessage.getHeadPic());
            myChatMessage.setUuid(redPacketsMessage.getUuid());
            myChatMessage.setRedPapper_id(redPacketsMessage.getPacektid());
            // A bad time string throws ParseException out of this method before any row is built.
            myChatMessage.setDate(TimeUtils.parseAllDateTime(redPacketsMessage.getTime()));

            myChatMessage.setPacketsType(redPacketsMessage.getPackettype());
            myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setMarkName(redPacketsMessage.getMarkName());
            myChatMessage.setLocalMessageType(EnumLocalMessageType.REDPACKETS);

            // RedPacektsMessageProcessor fills the content text from the network message before
            // either branch builds its rows.
            RedPacektsMessageProcessor.setContent(redPacketsMessage, myChatMessage);
            myChatMessage.setNetId(redPacketsMessage.getId());

            if (redPacketsMessage.getSendtype() == EnumSendtype.SELF_SEND) {
                // Private case: the peer is the message's friendname, and the rows are a
                // PrivateChatEntity and a PrivateChatRedPackets.
                myChatMessage.setFriendname(redPacketsMessage.getFriendname());
                myChatMessage.setNetId(redPacketsMessage.getId());
                PrivateChatRedPackets privateChatRedPackets = getPrivateChatRedpackets(myChatMessage);
                PrivateChatEntity privateChatEntity = getPrivateChatEntity(myChatMessage);
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatRedPackets);
                return privateChatRedPackets;
            } else if (redPacketsMessage.getSendtype() == EnumSendtype.GROUP_SEND || redPacketsMessage.getSendtype() == EnumSendtype.CUSTOM_GROUP_SEND) {

                // Group case: the group name and id come from the area fields, and the member name
                // is the sender's username.
                myChatMessage.setGroupName(redPacketsMessage.getGroupareaname());
                myChatMessage.setGroupId(redPacketsMessage.getGrouparea());
                // GROUP_SEND maps to MESSAGE_AREA_GROUP and CUSTOM_GROUP_SEND to
                // MESSAGE_CUSTOM_GROUP. getGroupChatRedpackets and getGroupChatEntity both need
                // this value.
                if (redPacketsMessage.getSendtype() == EnumSendtype.GROUP_SEND) {
                    myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
                } else if (redPacketsMessage.getSendtype() == EnumSendtype.CUSTOM_GROUP_SEND) {
                    myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
                }
                myChatMessage.setFriendname(redPacketsMessage.getUsername());
                GroupChatRedPackets groupChatRedPackets = getGroupChatRedpackets(myChatMessage);
                GroupChatEntity groupChatEntity = getGroupChatEntity(myChatMessage);
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatRedPackets);
                return groupChatRedPackets;
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 保存私人文件信息到本地数据库
     */
    public static PrivateChatFile savePrivateChatFile(FilePrivateMessage filePrivateMessage) throws ParseException {
        // Stores a private file message once per uuid. If a row for this peer, owner and uuid
        // already exists, only its server id changes, on the returned object.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", filePrivateMessage.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", filePrivateMessage.getUuid());
        PrivateChatFile privateChatFile = null;
        try {
            privateChatFile = dm.selector(PrivateChatFile.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (privateChatFile != null) {
            privateChatFile.setLocalNetMessageId(filePrivateMessage.getId());
            return privateChatFile;
        }
        MyChatMessage myChatMessage = new MyChatMessage();
        myChatMessage.setUuid(filePrivateMessage.getUuid());
        myChatMessage.setDate(TimeUtils.parseAllDateTime(filePrivateMessage.getTime()));
        myChatMessage.setFriendname(filePrivateMessage.getFriendname());
        myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
        // A message whose username is the logged-in user is MESSAGE_SEND; any other sender gives
        // MESSAGE_RECEIEVE.
        if (!filePrivateMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
            myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
        } else {
            myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
        }
        myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
        myChatMessage.setMarkName(filePrivateMessage.getMarkName());
        myChatMessage.setHeadPic(filePrivateMessage.getHeadPic());
        // A URL containing "http" is stored as it is. Otherwise HMT_HOST is put in front, so
        // "/f/doc.pdf" becomes HMT_HOST + "/f/doc.pdf".
        if (filePrivateMessage.getUrl().contains("http")) {
            myChatMessage.setFilePath(filePrivateMessage.getUrl());
        } else {
            myChatMessage.setFilePath(MyApplication.HMT_HOST + filePrivateMessage.getUrl());
        }

        // SEND_PRIVATE_FILE is stored with subType FILE, and RECEVICE_PRIVATE_FILE_SUCESS with
        // RECEIEVE_FILE. getPrivateChatFile copies this into the detail row's subType.
        if (EnumMessageType.SEND_PRIVATE_FILE == filePrivateMessage.getType()) {
            myChatMessage.setLocalMessageType(EnumLocalMessageType.FILE);
        } else if (EnumMessageType.RECEVICE_PRIVATE_FILE_SUCESS == filePrivateMessage.getType()) {
            myChatMessage.setLocalMessageType(EnumLocalMessageType.RECEIEVE_FILE);
        }

        myChatMessage.setPosition(filePrivateMessage.getPosition());
        myChatMessage.setNetId(filePrivateMessage.getId());
        myChatMessage.setFile_size(filePrivateMessage.getFilesize());
        // The displayed title is the original file name, and the file status starts as the
        // NOT_READ name.
        myChatMessage.setFile_title(filePrivateMessage.getOriginalname());
        myChatMessage.setFile_status(EnumMessageStatus.NOT_READ.name());
        privateChatFile = getPrivateChatFile(myChatMessage);
        // isGetNet is always "YES" for files saved here, since the path points at a server copy or
        // a server-relative one.
        privateChatFile.setIsGetNet("YES");

        PrivateChatEntity privateChatEntity = getPrivateChatEntity(myChatMessage);
        try {
            dm.saveOrUpdate(privateChatEntity);
            dm.saveOrUpdate(privateChatFile);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return privateChatFile;
    }

    /*
     * 将字节数组写入文件
     */
    public static File getFileFromBytes(byte[] bytes, String outputFile) {
        // Writes all of bytes to outputFile, replacing any existing content. Failures are only
        // printed. The returned File is non-null whenever outputFile is non-null, whether or not
        // the write worked; a null outputFile makes the File constructor throw, and null is
        // returned.
        File file = null;
        BufferedOutputStream stream = null;
        try {
            file = new File(outputFile);

            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it and closes the FileOutputStream under it.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }


    /*
     * 保存群组文本信息
     */
    public static GroupChatText saveGroupChatText(GroupMessage groupMessage) throws ParseException {
        // Looks up an existing group text row by owner, group id and uuid. Unlike the private
        // savers, a found row gets both its server id and its label updated and is saved again.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", groupMessage.getGroupid()).and("subId", "=", groupMessage.getUuid());
        GroupChatText groupChatText = null;
        try {
            groupChatText = dm.selector(GroupChatText.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(groupChatText != null){
            groupChatText.setLocalNetMessageId(groupMessage.getId()); //服务器消息id
            groupChatText.setMarkName(groupMessage.getMarkName());//群组标签
            try {
                dm.saveOrUpdate(groupChatText);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatText;
        }else{
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(groupMessage.getUuid());
            myChatMessage.setContend(groupMessage.getContend());
            // The date is parsed first, so a ParseException reaches the caller before any row is
            // written.
            myChatMessage.setDate(TimeUtils.parseAllDateTime(groupMessage.getTime()));
            myChatMessage.setGroupName(groupMessage.getGroupName());
            myChatMessage.setGroupId(groupMessage.getArea());
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            // The sender decides the direction: the logged-in user's own message is MESSAGE_SEND.
            if (groupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setMarkName(groupMessage.getMarkName());
            myChatMessage.setHeadPic(groupMessage.getHeadPic());
            // GROUP_CHAT maps to a custom group and also keeps the group head picture.
            // AREA_GROUP_CHAT maps to an area group. The builders below call
            // getMesssageType().name(), so one of these two must match.
            if (groupMessage.getType() == EnumMessageType.GROUP_CHAT) {
                myChatMessage.setGroupHeadPic(groupMessage.getGroupHeadPic());
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
            } else if (groupMessage.getType() == EnumMessageType.AREA_GROUP_CHAT) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            }
            myChatMessage.setNetId(groupMessage.getId());
            myChatMessage.setLocalMessageType(EnumLocalMessageType.TEXT);
            // friendname carries the sender here, and the builders store it as memberName.
            myChatMessage.setFriendname(groupMessage.getUsername());
            groupChatText = getGroupChatText(myChatMessage);
            GroupChatEntity groupChatEntity = getGroupChatEntity(myChatMessage);
            try {
                // The group index row is saved before the text row; a DbException is printed, and
                // the text object is returned anyway.
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatText);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatText;
        }

    }

    /*
     * 保存群组分享信息
     */
    public static GroupChatShare saveGroupChatShare(ShareGroupMessage shareGroupMessage) throws ParseException {
        // Same lookup, update-or-insert steps as saveGroupChatText, here for a share message. A
        // found row gets its server id and label and is saved again.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", shareGroupMessage.getGroupid()).and("subId", "=", shareGroupMessage.getUuid());
        GroupChatShare groupChatShare = null;
        try {
            groupChatShare = dm.selector(GroupChatShare.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(groupChatShare != null){
            groupChatShare.setLocalNetMessageId(shareGroupMessage.getId()); //服务器消息id
            groupChatShare.setMarkName(shareGroupMessage.getMarkName());//群组标签
            try {
                dm.saveOrUpdate(groupChatShare);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatShare;
        }else{
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(shareGroupMessage.getUuid());

            myChatMessage.setLocalMessageType(EnumLocalMessageType.SHARE);
            myChatMessage.setTitle(shareGroupMessage.getTitle());
            myChatMessage.setText(shareGroupMessage.getText());
            myChatMessage.setTitleurl(shareGroupMessage.getUrl());
            myChatMessage.setUrl(shareGroupMessage.getUrl());
            myChatMessage.setImageurl(shareGroupMessage.getImageurl());
            // The share type is kept as its enum name, so getSharetype must be non-null.
            myChatMessage.setSharetype(shareGroupMessage.getSharetype().name());

            myChatMessage.setDate(TimeUtils.parseAllDateTime(shareGroupMessage.getTime()));
            myChatMessage.setGroupName(shareGroupMessage.getGroupName());
            myChatMessage.setGroupId(shareGroupMessage.getArea());
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (shareGroupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setMarkName(shareGroupMessage.getMarkName());
            myChatMessage.setHeadPic(shareGroupMessage.getHeadPic());
            // SEND_CUSTOM_GROUP_SHARE gives a custom group with its head picture, and
            // SEND_AREA_GROUP_SHARE gives an area group.
            if (shareGroupMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_SHARE) {
                myChatMessage.setGroupHeadPic(shareGroupMessage.getGroupHeadPic());
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
            } else if (shareGroupMessage.getType() == EnumMessageType.SEND_AREA_GROUP_SHARE) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            }
            myChatMessage.setNetId(shareGroupMessage.getId());
            myChatMessage.setFriendname(shareGroupMessage.getUsername());
            groupChatShare = getGroupChatShare(myChatMessage);
            GroupChatEntity groupChatEntity = getGroupChatEntity(myChatMessage);
            try {
                // The index row is saved first. Both saves sit in one try block, so a failure
                // there also skips the share row.
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatShare);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatShare;
        }
    }


    /*
     * 保存群组名片信息
     */
    public static GroupChatFriendCard saveGroupChatFriendCard(CardGroupMessage cardGroupMessage) throws ParseException {
        // Same lookup, update-or-insert steps as saveGroupChatText, here for a friend card. A new
        // row carries the card nickname, picture URL and card user name.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", cardGroupMessage.getGroupid()).and("subId", "=", cardGroupMessage.getUuid());
        GroupChatFriendCard groupChatFriendCard = null;
        try {
            groupChatFriendCard = dm.selector(GroupChatFriendCard.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(groupChatFriendCard != null){
            groupChatFriendCard.setLocalNetMessageId(cardGroupMessage.getId()); //服务器消息id
            groupChatFriendCard.setMarkName(cardGroupMessage.getMarkName());//群组标签
            try {
                dm.saveOrUpdate(groupChatFriendCard);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatFriendCard;
        }else{
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(cardGroupMessage.getUuid());

            myChatMessage.setLocalMessageType(EnumLocalMessageType.FRIEND_CARD);
            myChatMessage.setDate(TimeUtils.parseAllDateTime(cardGroupMessage.getTime()));
            myChatMessage.setGroupName(cardGroupMessage.getGroupName());
            myChatMessage.setGroupId(cardGroupMessage.getArea());
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (cardGroupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setMarkName(cardGroupMessage.getMarkName());
            myChatMessage.setHeadPic(cardGroupMessage.getHeadPic());
            // SEND_CUSTOM_GROUP_CARD gives a custom group with its head picture, and
            // SEND_AREA_GROUP_CARD gives an area group.
            if (cardGroupMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_CARD) {
                myChatMessage.setGroupHeadPic(cardGroupMessage.getGroupHeadPic());
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
            } else if (cardGroupMessage.getType() == EnumMessageType.SEND_AREA_GROUP_CARD) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            }
            myChatMessage.setNetId(cardGroupMessage.getId());
            myChatMessage.setCardNickName(cardGroupMessage.getCardNickName());
            myChatMessage.setCardPicUrl(cardGroupMessage.getCardPicUrl());
            myChatMessage.setCardUserName(cardGroupMessage.getCardUserName());
            // The sender's username becomes memberName on both rows.
            myChatMessage.setFriendname(cardGroupMessage.getUsername());
            groupChatFriendCard = getGroupChatFriendCard(myChatMessage);
            GroupChatEntity groupChatEntity = getGroupChatEntity(myChatMessage);
            try {
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatFriendCard);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatFriendCard;
        }
    }

    /*
     * 保存群组图片信息
     */
    public static GroupChatPic saveGroupChatPic(PicGroupMessage picGroupMessage) throws ParseException {
        // Stores a group picture message once per owner, group and uuid. A found row gets its
        // server id and label and is saved again. For a new row, the thumbnail and full-size paths
        // are chosen as in savePrivateChatPic, except that a null or empty URL is accepted here.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", picGroupMessage.getGroupid()).and("subId", "=", picGroupMessage.getUuid());
        GroupChatPic groupChatPic = null;
        try {
            groupChatPic = dm.selector(GroupChatPic.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (groupChatPic != null) {
            groupChatPic.setLocalNetMessageId(picGroupMessage.getId()); //服务器消息id
            groupChatPic.setMarkName(picGroupMessage.getMarkName());//群组标签
            try {
                dm.saveOrUpdate(groupChatPic);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatPic;
        } else {
            String thumPicPath = "";
            String picPath = "";
            String picUploadMessageUrl = picGroupMessage.getUrl();
            // Turning a null URL into "" keeps the endsWith checks below from throwing. picPath
            // then stays empty.
            if (TextUtils.isEmpty(picUploadMessageUrl)) {
                picUploadMessageUrl = "";
            }

            thumPicPath = picGroupMessage.getShinkUrl();
            // Non-empty bytes on a non-gif URL become a local thumbnail file through this class's
            // saveThumPicwhenReceieve, and the decoded source bitmap is recycled right after.
            if (null != picGroupMessage.getBytes() && picGroupMessage.getBytes().length > 0 && !picUploadMessageUrl.endsWith(".gif")) {
                String extDir = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
                SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/");
                Bitmap thumReceieveBitmap = BitmapUtils.Bytes2Bimap(picGroupMessage.getBytes());
                thumPicPath = saveThumPicwhenReceieve(thumReceieveBitmap, extDir);
                if (!thumReceieveBitmap.isRecycled()) {
                    thumReceieveBitmap.recycle();
                }
            }

            // An empty URL leaves picPath empty. A URL containing "http:" is kept, and any other
            // URL gets HMT_HOST in front.
            if (!TextUtils.isEmpty(picGroupMessage.getUrl())) {
                if (picGroupMessage.getUrl().contains("http:")) {
                    picPath = picUploadMessageUrl;
                } else {
                    picPath = MyApplication.HMT_HOST + picGroupMessage.getUrl();
                }
            }

            // For a gif, the file name after the last slash is looked up locally; a non-empty
            // result replaces both paths, as in the private saver.
            if (picUploadMessageUrl.endsWith(".gif")) {
                int index = picUploadMessageUrl.lastIndexOf("/") + 1;
                String gifName = picUploadMessageUrl.substring(index);
                String gifLocalPath = DynamicDBUtils.getGifLocalPath(gifName);
                if (null != gifLocalPath && !"".equals(gifLocalPath)) {
                    thumPicPath = gifLocalPath;
                    picPath = gifLocalPath;
                }
            }

            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(picGroupMessage.getUuid());
            myChatMessage.setGroupName(picGroupMessage.getGroupName());
            myChatMessage.setGroupId(picGroupMessage.getGroupid());
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (picGroupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }
            myChatMessage.setDate(TimeUtils.parseAllDateTime(picGroupMessage.getTime()));
            myChatMessage.setHeadPic(picGroupMessage.getHeadPic());
            myChatMessage.setMarkName(picGroupMessage.getMarkName());
            // An area picture type gives MESSAGE_AREA_GROUP; a custom picture type gives
            // MESSAGE_CUSTOM_GROUP plus the group head picture.
            if (picGroupMessage.getType() == EnumMessageType.SEND_AREA_GROUP_PIC) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            } else if (picGroupMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_PIC) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
                myChatMessage.setGroupHeadPic(picGroupMessage.getGroupHeadPic());
            }
            myChatMessage.setThum_picture_path(thumPicPath);
            myChatMessage.setReal_picture_path(picPath);
            myChatMessage.setLocalMessageType(EnumLocalMessageType.PIC);
            myChatMessage.setNetId(picGroupMessage.getId());
            myChatMessage.setGroupHeadPic(picGroupMessage.getGroupHeadPic());
            myChatMessage.setFriendname(picGroupMessage.getUsername());
            groupChatPic = getGroupChatPic(myChatMessage);
            if (null == thumPicPath || picPath.startsWith("http://")) {
                groupChatPic.setIsGetNet("NET");
            } else {
                groupChatPic.setIsGetNet("NO");
            }
            GroupChatEntity groupChatEntity = getGroupChatEntity(myChatMessage);
            try {
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatPic);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatPic;
        }
    }


    private static String saveThumPicwhenReceieve(Bitmap thumReceieveBitmap, String extDir) {
        // Scales and center-crops the bitmap to 115 by 135 dp, which is about 230 by 270 pixels at
        // density 2. It then makes sure the thumb folder exists under extDir and returns the path
        // BitmapUtils.saveBitmap reports for the written file. The source bitmap is left for the
        // caller to recycle.
        Bitmap thumBitmap = ThumbnailUtils.extractThumbnail(thumReceieveBitmap, DensityUtil.dip2px(115), DensityUtil.dip2px(135));
        SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/");
        SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/thumb/");
        String thumPath = extDir + "/.hongmeng/thumb";
        String thumPicPath = BitmapUtils.saveBitmap(thumBitmap, thumPath, false);

        return thumPicPath;
    }

    /*
     * 保存群组FILE文件信息
     */
    public static GroupChatFile saveGroupChatFile(FileGroupMessage fileGroupMessage) throws ParseException {
        // Same lookup, update-or-insert steps as the other group savers, here for a file. A new
        // row always has subType FILE. Its path is the URL if it contains "http", otherwise
        // HMT_HOST plus the URL, and isGetNet is "YES".
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", fileGroupMessage.getGroupid()).and("subId", "=", fileGroupMessage.getUuid());
        GroupChatFile groupChatFile = null;
        try {
            groupChatFile = dm.selector(GroupChatFile.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if(groupChatFile != null){
            groupChatFile.setLocalNetMessageId(fileGroupMessage.getId()); //服务器消息id
            groupChatFile.setMarkName(fileGroupMessage.getMarkName());//群组标签
            try {
                dm.saveOrUpdate(groupChatFile);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatFile;
        }else{
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(fileGroupMessage.getUuid());
            myChatMessage.setGroupName(fileGroupMessage.getGroupName());
            myChatMessage.setGroupId(fileGroupMessage.getGroupid());
            myChatMessage.setStatus(EnumMessageStatus.NOT_READ);
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (fileGroupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }
            myChatMessage.setDate(TimeUtils.parseAllDateTime(fileGroupMessage.getTime()));
            myChatMessage.setHeadPic(fileGroupMessage.getHeadPic());
            myChatMessage.setMarkName(fileGroupMessage.getMarkName());
            // SEND_AREA_GROUP_FILE gives an area group, and SEND_CUSTOM_GROUP_FILE gives a custom
            // group with its head picture.
            if (fileGroupMessage.getType() == EnumMessageType.SEND_AREA_GROUP_FILE) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            } else if (fileGroupMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_FILE) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
                myChatMessage.setGroupHeadPic(fileGroupMessage.getGroupHeadPic());
            }
            myChatMessage.setLocalMessageType(EnumLocalMessageType.FILE);
            myChatMessage.setNetId(fileGroupMessage.getId());
            myChatMessage.setFile_size(fileGroupMessage.getFilesize());
            myChatMessage.setFile_title(fileGroupMessage.getOriginalname());
            // File status starts as the NOT_READ name, and the title is the original file name.
            myChatMessage.setFile_status(EnumMessageStatus.NOT_READ.name());
            if (fileGroupMessage.getUrl().contains("http")) {
                myChatMessage.setFilePath(fileGroupMessage.getUrl());
            } else {
                myChatMessage.setFilePath(MyApplication.HMT_HOST + fileGroupMessage.getUrl());
            }
            myChatMessage.setFriendname(fileGroupMessage.getUsername());
            groupChatFile = getGroupChatFile(myChatMessage);
            groupChatFile.setIsGetNet("YES");
            GroupChatEntity groupChatEntity = getGroupChatEntity(myChatMessage);
            try {
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatFile);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatFile;
        }
    }


    /*
     * 删除群聊中的同组聊天内容
     */
    public static void deleteMessageIfExit(String groupId) {
        try {
            // Clears the group's newest-message summary first, then deletes every row for this
            // group and the current user in the GroupChatEntity, text, picture, red-packet and
            // file tables. Any exception is swallowed silently; a failure part-way leaves the
            // earlier tables already emptied and the later ones untouched.
            WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("groupId", "=", groupId);
            NewestLocalEventUtils.deleteNewestGroup(groupId);
            List<GroupChatEntity> groupChatEntityList = dm.selector(GroupChatEntity.class).where(whereBuilder).findAll();
            List<GroupChatText> groupChatTextList = dm.selector(GroupChatText.class).where(whereBuilder).findAll();
            List<GroupChatPic> groupChatPicList = dm.selector(GroupChatPic.class).where(whereBuilder).findAll();
            List<GroupChatRedPackets> groupChatRedPacketsList = dm.selector(GroupChatRedPackets.class).where(whereBuilder).findAll();
            List<GroupChatFile> groupChatFileList = dm.selector(GroupChatFile.class).where(whereBuilder).findAll();

            // findAll can return null; each table is deleted only when a list came back.
            if(groupChatEntityList != null){
                dm.delete(groupChatEntityList);
            }
            if(groupChatTextList != null){
                dm.delete(groupChatTextList);
            }
            if(groupChatPicList != null){
                dm.delete(groupChatPicList);
            }
            if(groupChatRedPacketsList != null){
                dm.delete(groupChatRedPacketsList);
            }
            if(groupChatFileList != null){
                dm.delete(groupChatFileList);
            }
        } catch (Exception e) {

        }
    }

    public static void deleteMessageIfdelete(Friend friend) {
        try {
            // Does the same clean-up for a private conversation with friend. It clears that
            // friend's newest-message summary, then deletes the matching rows in the
            // PrivateChatEntity, text, picture, red-packet and file tables. A failure is logged
            // and stops the deletes that remain.
            WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                    .and("friendName", "=", friend.getFriendname());
            NewestLocalEventUtils.deleteNewestPrivate(friend.getFriendname());
            List<PrivateChatEntity> privateChatEntityList = dm.selector(PrivateChatEntity.class).where(whereBuilder).findAll();
            List<PrivateChatText> privateChatTextList = dm.selector(PrivateChatText.class).where(whereBuilder).findAll();
            List<PrivateChatPic> PrivateChatPicList = dm.selector(PrivateChatPic.class).where(whereBuilder).findAll();
            List<PrivateChatRedPackets> privateChatRedPacketsList = dm.selector(PrivateChatRedPackets.class).where(whereBuilder).findAll();
            List<PrivateChatFile> privateChatFileList = dm.selector(PrivateChatFile.class).where(whereBuilder).findAll();

            if(privateChatEntityList != null){
                dm.delete(privateChatEntityList);
            }
            if(privateChatTextList != null){
                dm.delete(privateChatTextList);
            }
            if(PrivateChatPicList != null){
                dm.delete(PrivateChatPicList);
            }
            if(privateChatRedPacketsList != null){
                dm.delete(privateChatRedPacketsList);
            }
            if(privateChatFileList != null){
                dm.delete(privateChatFileList);
            }
        } catch (Exception e) {
            Log.e("exception", "" + e);
        }
    }

    /*
     * 更新发送的私聊消息状态
     */
    public static void updatePrivateChatDataBase(String uuid, String time, Integer netId, boolean isSendOk) {
        try {
            // Records the server's answer for a private message sent from this device. The index
            // row, found by subId alone, gets the server time and netId whatever isSendOk is. The
            // detail row chosen by subType gets the time and then either IS_SEND_SUCCESS with
            // netId, or IS_SEND_FAILURE with its old netId. An unknown uuid returns with no
            // change.
            PrivateChatEntity privateChatEntity = dm.selector(PrivateChatEntity.class).where("subId", "=", uuid).findFirst();
            if (null == privateChatEntity) {
                return;
            }
            // A time that fails to parse throws here, before any update, and the outer catch only
            // prints it, so nothing is written.
            privateChatEntity.setDate(TimeUtils.parseAllDateTime(time));
            privateChatEntity.setLocalNetMessageId(netId);
            dm.update(privateChatEntity);
            // subType holds the enum name the builders saved. Each branch compares it with one
            // local kind and loads that kind's table by the same uuid.
            if (privateChatEntity.getSubType().equals(EnumLocalMessageType.TEXT.name())) {
                PrivateChatText privateChatText = dm.selector(PrivateChatText.class).where("subId", "=", uuid).findFirst();
                if (privateChatText != null) {
                    privateChatText.setDate(TimeUtils.parseAllDateTime(time));
                    // On success the detail row also gets the server id; on failure its id stays
                    // as it was.
                    if (isSendOk) {
                        privateChatText.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatText.setLocalNetMessageId(netId);
                        dm.update(privateChatText);
                    } else {
                        privateChatText.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatText);
                    }
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.PIC.name())) {
                // Picture rows follow the same rule, so the chat view can tell sent pictures from
                // failed ones by the isSendOk name.
                PrivateChatPic privateChatPic = dm.selector(PrivateChatPic.class).where("subId", "=", uuid).findFirst();
                if (privateChatPic != null) {
                    privateChatPic.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatPic.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatPic.setLocalNetMessageId(netId);
                        dm.update(privateChatPic);
                    } else {
                        privateChatPic.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatPic);
                    }
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.AUDIO.name())) {
                // Voice rows: time, send state and, on success, the server id are updated in the
                // PrivateChatAudio table.
                PrivateChatAudio privateChatAudio = dm.selector(PrivateChatAudio.class).where("subId", "=", uuid).findFirst();
                if (privateChatAudio != null) {
                    privateChatAudio.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatAudio.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatAudio.setLocalNetMessageId(netId);
                        dm.update(privateChatAudio);
                    } else {
                        privateChatAudio.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatAudio);
                    }
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.VIDEO.name())) {
                PrivateChatVideo privateChatVideo = dm.selector(PrivateChatVideo.class).where("subId", "=", uuid).findFirst();
                if (privateChatVideo != null) {
                    privateChatVideo.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatVideo.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatVideo.setLocalNetMessageId(netId);
                        dm.update(privateChatVideo);
                    } else {
                        privateChatVideo.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatVideo);
                    }
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.MAP.name())) {
                // Location rows get the same time and send-state update in the PrivateChatMap
                // table.
                PrivateChatMap privateChatMap = dm.selector(PrivateChatMap.class).where("subId", "=", uuid).findFirst();
                if (privateChatMap != null) {
                    privateChatMap.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatMap.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatMap.setLocalNetMessageId(netId);
                        dm.update(privateChatMap);
                    } else {
                        privateChatMap.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatMap);
                    }
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.VIDEO.name())) {
                PrivateChatVideo privateChatVideo = dm.selector(PrivateChatVideo.class).where("subId", "=", uuid).findFirst();
                if (privateChatVideo != null) {
                    privateChatVideo.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatVideo.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatVideo.setLocalNetMessageId(netId);
                        dm.update(privateChatVideo);
                    } else {
                        privateChatVideo.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatVideo);
                    }
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.SEND_TRANSFER_ACCOUNt.name())
                    || privateChatEntity.getSubType().equals(EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt.name())) {
                //转账
                PrivateChatTransferAccount privateChatTransferAccount = dm.selector(PrivateChatTransferAccount.class).where("subId", "=", uuid).findFirst();
                // Both transfer directions share the PrivateChatTransferAccount table, so either
                // subType ends up in this branch.
                if (privateChatTransferAccount != null) {
                    privateChatTransferAccount.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatTransferAccount.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatTransferAccount.setLocalNetMessageId(netId);
                        dm.update(privateChatTransferAccount);
                    } else {
                        privateChatTransferAccount.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatTransferAccount);
                    }
                }
            } else if (EnumLocalMessageType.FILE.name().equals(privateChatEntity.getSubType())) {
                // File, share and card rows follow the same success-or-failure rule in their own
                // tables.
                PrivateChatFile privateChatFile = dm.selector(PrivateChatFile.class).where("subId", "=", uuid).findFirst();
                if (privateChatFile != null) {
                    privateChatFile.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatFile.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatFile.setLocalNetMessageId(netId);
                        dm.update(privateChatFile);
                    } else {
                        privateChatFile.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatFile);
                    }
                }
            } else if (EnumLocalMessageType.SHARE.name().equals(privateChatEntity.getSubType())) {

                PrivateChatShare privateChatShare = dm.selector(PrivateChatShare.class).where("subId", "=", uuid).findFirst();
                if (privateChatShare != null) {
                    privateChatShare.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatShare.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatShare.setLocalNetMessageId(netId);
                        dm.update(privateChatShare);
                    } else {
                        privateChatShare.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatShare);
                    }
                }
            } else if (EnumLocalMessageType.FRIEND_CARD.name().equals(privateChatEntity.getSubType())) {

                PrivateChatFriendCard privateChatFriendCard = dm.selector(PrivateChatFriendCard.class).where("subId", "=", uuid).findFirst();
                if (privateChatFriendCard != null) {
                    privateChatFriendCard.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        privateChatFriendCard.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        privateChatFriendCard.setLocalNetMessageId(netId);
                        dm.update(privateChatFriendCard);
                    } else {
                        privateChatFriendCard.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(privateChatFriendCard);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, database or parse, is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }


    /*
     * 更新发送的群聊消息状态
     */
    public static void updateGroupChatDataBase(String uuid, String time, Integer netId, boolean isSendOk) {
        try {
            // Group version of updatePrivateChatDataBase. The GroupChatEntity found by subId gets
            // the server time and netId. The detail row for its subType then gets the time, plus
            // either success with netId or failure with its old id. An unknown uuid returns with
            // no change.
            GroupChatEntity groupChatEntity = dm.selector(GroupChatEntity.class).where("subId", "=", uuid).findFirst();
            if (null == groupChatEntity) {
                return;
            }
            // A bad time string throws before the index row is touched, and the outer catch only
            // prints it.
            groupChatEntity.setDate(TimeUtils.parseAllDateTime(time));
            groupChatEntity.setLocalNetMessageId(netId);
            dm.update(groupChatEntity);
            // Branches on the stored subType name; each branch reloads its detail row by the same
            // uuid.
            if (groupChatEntity.getSubType().equals(EnumLocalMessageType.TEXT.name())) {
                GroupChatText groupChatText = dm.selector(GroupChatText.class).where("subId", "=", uuid).findFirst();
                if (groupChatText != null) {
                    groupChatText.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatText.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatText.setLocalNetMessageId(netId);
                        dm.update(groupChatText);
                    } else {
                        groupChatText.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatText);
                    }
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.PIC.name())) {
                // Picture rows: on success, send state and server id; on failure, only the failure
                // state.
                GroupChatPic groupChatPic = dm.selector(GroupChatPic.class).where("subId", "=", uuid).findFirst();
                if (groupChatPic != null) {
                    groupChatPic.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatPic.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatPic.setLocalNetMessageId(netId);
                        dm.update(groupChatPic);
                    } else {
                        groupChatPic.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatPic);
                    }
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.VIDEO.name())) {
                GroupChatVideo groupChatVideo = dm.selector(GroupChatVideo.class).where("subId", "=", uuid).findFirst();
                if (groupChatVideo != null) {
                    groupChatVideo.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatVideo.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatVideo.setLocalNetMessageId(netId);
                        dm.update(groupChatVideo);
                    } else {
                        groupChatVideo.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatVideo);
                    }
                }

            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.MAP.name())) {
                // Location rows use the GroupChatMap table with the same success and failure
                // handling.
                GroupChatMap groupChatMap = dm.selector(GroupChatMap.class).where("subId", "=", uuid).findFirst();
                if (groupChatMap != null) {
                    groupChatMap.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatMap.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatMap.setLocalNetMessageId(netId);
                        dm.update(groupChatMap);
                    } else {
                        groupChatMap.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatMap);
                    }
                }

            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.AUDIO.name())) {

                // Voice rows use the GroupChatAudio table with the same handling.
                GroupChatAudio groupChatAudio = dm.selector(GroupChatAudio.class).where("subId", "=", uuid).findFirst();
                if (groupChatAudio != null) {

                    groupChatAudio.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatAudio.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatAudio.setLocalNetMessageId(netId);
                        dm.update(groupChatAudio);
                    } else {
                        groupChatAudio.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatAudio);
                    }
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.VIDEO.name())) {

                GroupChatVideo groupChatVideo = dm.selector(GroupChatVideo.class).where("subId", "=", uuid).findFirst();
                if (groupChatVideo != null) {

                    groupChatVideo.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatVideo.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatVideo.setLocalNetMessageId(netId);
                        dm.update(groupChatVideo);
                    } else {
                        groupChatVideo.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatVideo);
                    }
                }
            } else if (EnumLocalMessageType.FILE.name().equals(groupChatEntity.getSubType())) {

                // File, share and card rows follow the same pattern in their own group tables.
                GroupChatFile groupChatFile = dm.selector(GroupChatFile.class).where("subId", "=", uuid).findFirst();
                if (groupChatFile != null) {
                    groupChatFile.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatFile.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatFile.setLocalNetMessageId(netId);
                        dm.update(groupChatFile);
                    } else {
                        groupChatFile.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatFile);
                    }
                }
            } else if (EnumLocalMessageType.SHARE.name().equals(groupChatEntity.getSubType())) {
                GroupChatShare groupChatShare = dm.selector(GroupChatShare.class).where("subId", "=", uuid).findFirst();
                if (groupChatShare != null) {
                    groupChatShare.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatShare.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatShare.setLocalNetMessageId(netId);
                        dm.update(groupChatShare);
                    } else {
                        groupChatShare.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatShare);
                    }
                }
            } else if (EnumLocalMessageType.FRIEND_CARD.name().equals(groupChatEntity.getSubType())) {

                GroupChatFriendCard groupChatFriendCard = dm.selector(GroupChatFriendCard.class).where("subId", "=", uuid).findFirst();
                if (groupChatFriendCard != null) {
                    groupChatFriendCard.setDate(TimeUtils.parseAllDateTime(time));
                    if (isSendOk) {
                        groupChatFriendCard.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS.name());
                        groupChatFriendCard.setLocalNetMessageId(netId);
                        dm.update(groupChatFriendCard);
                    } else {
                        groupChatFriendCard.setIsSendOk(EnumLocalMessageType.IS_SEND_FAILURE.name());
                        dm.update(groupChatFriendCard);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so a caller cannot tell a missing row from a database
            // error.
            e.printStackTrace();
        }
    }

    /*
     * 构建私人语音消息
     */

    public static PrivateChatAudio getPrivateChatAudio(MyChatMessage myChatMessage) {
        // Builds a private voice detail row. time holds the recording length from getAudioSeconds,
        // and filePath holds the local file or remote URL that savePrivateChatAudio chose. subType
        // is fixed to AUDIO.
        PrivateChatAudio privateChatAudio = new PrivateChatAudio();
        privateChatAudio.setFriendName(myChatMessage.getFriendname());
        privateChatAudio.setDate(myChatMessage.getDate());
        privateChatAudio.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        privateChatAudio.setHead_pic(myChatMessage.getHeadPic());
        privateChatAudio.setSubType(EnumLocalMessageType.AUDIO.name());
        privateChatAudio.setSubId(myChatMessage.getUuid());
        privateChatAudio.setUserName(NewApplication.instance.getHmtUser().getUserid());
        privateChatAudio.setIsSendOk(myChatMessage.getIsSendOk().name());
        privateChatAudio.setStatus(myChatMessage.getStatus().name());
        privateChatAudio.setMarkName(myChatMessage.getMarkName());
        privateChatAudio.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatAudio.setLocalNetMessageId(myChatMessage.getNetId());
        privateChatAudio.setTime(myChatMessage.getAudioSeconds());
        privateChatAudio.setFilePath(myChatMessage.getAudioFilePath());
        privateChatAudio.setPosition(myChatMessage.getPosition());
        return privateChatAudio;
    }

    /*
     * 构建私人视频消息
     */

    public static PrivateChatVideo getPrivateChatVideo(MyChatMessage myChatMessage) {
        // Builds a private video detail row with the video file path and the preview image path.
        // time is copied from getAudioSeconds. subType is fixed to VIDEO, and isGetNet flags are
        // left for the saver.
        PrivateChatVideo privateChatVideo = new PrivateChatVideo();
        privateChatVideo.setFriendName(myChatMessage.getFriendname());
        privateChatVideo.setDate(myChatMessage.getDate());
        privateChatVideo.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        privateChatVideo.setHead_pic(myChatMessage.getHeadPic());
        privateChatVideo.setSubType(EnumLocalMessageType.VIDEO.name());
        privateChatVideo.setSubId(myChatMessage.getUuid());
        privateChatVideo.setUserName(NewApplication.instance.getHmtUser().getUserid());
        privateChatVideo.setIsSendOk(myChatMessage.getIsSendOk().name());
        privateChatVideo.setStatus(myChatMessage.getStatus().name());
        privateChatVideo.setMarkName(myChatMessage.getMarkName());
        privateChatVideo.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatVideo.setLocalNetMessageId(myChatMessage.getNetId());
        privateChatVideo.setTime(myChatMessage.getAudioSeconds());
        privateChatVideo.setVideoImageFilePath(myChatMessage.getVideoImageFilePath());
        privateChatVideo.setVideoFilePath(myChatMessage.getVideoFilePath());
        privateChatVideo.setPosition(myChatMessage.getPosition());
        return privateChatVideo;
    }

    /*
     * 构建私人地图消息
     */

    public static PrivateChatMap getPrivateChatMap(MyChatMessage myChatMessage) {
        // Builds a private location detail row with longitude, latitude, the map picture path and
        // the address text. subType is fixed to MAP.
        PrivateChatMap privateChatMap = new PrivateChatMap();
        privateChatMap.setFriendName(myChatMessage.getFriendname());
        privateChatMap.setDate(myChatMessage.getDate());
        privateChatMap.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        privateChatMap.setHead_pic(myChatMessage.getHeadPic());
        privateChatMap.setSubType(EnumLocalMessageType.MAP.name());
        privateChatMap.setSubId(myChatMessage.getUuid());
        privateChatMap.setUserName(NewApplication.instance.getHmtUser().getUserid());
        privateChatMap.setIsSendOk(myChatMessage.getIsSendOk().name());
        privateChatMap.setStatus(myChatMessage.getStatus().name());
        privateChatMap.setMarkName(myChatMessage.getMarkName());
        privateChatMap.setMessageType(EnumLocalMessageType.MESSAGE_PRIVATE.name());
        privateChatMap.setLocalNetMessageId(myChatMessage.getNetId());
        privateChatMap.setLongitude(myChatMessage.getLongitude());
        privateChatMap.setLatitude(myChatMessage.getLatitude());
        privateChatMap.setMapPath(myChatMessage.getMapPath());
        privateChatMap.setDetailAddr(myChatMessage.getDetailAddr());
        privateChatMap.setPosition(myChatMessage.getPosition());
        return privateChatMap;
    }

    public static PrivateChatAudio savePrivateChatAudio(RecoderVoiceMessage voiceMessage) {
        // Stores a private voice message once per uuid. When audio bytes are present and the
        // sender's file name stays inside the recorder folder on external storage, the bytes are
        // written there, and the row points at that local file with isGetNet "NO". Otherwise the
        // row keeps the remote URL with isGetNet "YES".
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", voiceMessage.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", voiceMessage.getUuid());
        PrivateChatAudio privateChatAudio = null;
        try {
            privateChatAudio = dm.selector(PrivateChatAudio.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (privateChatAudio != null) {
            privateChatAudio.setLocalNetMessageId(voiceMessage.getId());
            return privateChatAudio;
        } else {
            String audioPath = null;
            if (null != voiceMessage.getBytes() && voiceMessage.getBytes().length > 0) {
                String strFileName = voiceMessage.getFileName();
                String dir = Environment.getExternalStorageDirectory() + "/.hmt_recorder_audios/";
                // isInsideFolder rejects names that resolve outside the folder, such as
                // "../x.amr", or to the folder itself. Such a message is stored as if no bytes had
                // come.
                if (isInsideFolder(dir, strFileName)) {
                    FileTools.createFolder(dir);
                    audioPath = dir + strFileName;
                    // saveAudio always returns "" and only prints write errors, so audioPath is
                    // already set even if the file could not be written.
                    saveAudio(voiceMessage.getBytes(), dir, strFileName);
                }
            }
            MyChatMessage message = new MyChatMessage();
            message.setUuid(voiceMessage.getUuid());
            message.setMarkName(voiceMessage.getMarkName());
            message.setHeadPic(voiceMessage.getHeadPic());
            message.setStatus(EnumMessageStatus.NOT_READ);
            message.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (!voiceMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            } else {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            }
            message.setFriendname(voiceMessage.getFriendname());
            try {
                // Unlike the text saver, a bad time is caught here: the message is still saved,
                // with its date left unset.
                message.setDate(TimeUtils.parseAllDateTime(voiceMessage.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            message.setPosition(voiceMessage.getPosition());
            message.setAudioSeconds(voiceMessage.getSeconds());
            if (audioPath == null) {
                message.setAudioFilePath(voiceMessage.getUrl());
            } else {
                message.setAudioFilePath(audioPath);
            }
            message.setLocalMessageType(EnumLocalMessageType.AUDIO);
            message.setNetId(voiceMessage.getId());
            privateChatAudio = getPrivateChatAudio(message);
            // isGetNet "YES" marks the stored path as a URL still to fetch; "NO" marks a file
            // already written locally.
            if (audioPath == null) {
                privateChatAudio.setIsGetNet("YES");
            } else {
                privateChatAudio.setIsGetNet("NO");
            }
            PrivateChatEntity privateChatEntity = getPrivateChatEntity(message);
            try {
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatAudio);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return privateChatAudio;
        }
    }

    /*
     * 保存私人视频信息到本地数据库
     */

    public static PrivateChatVideo savePrivateChatVideo(VideoPrivateMessage videoPrivateMessage) {
        // Stores a private video once per uuid. The video and preview URLs are stored as given,
        // and both network flags are "YES". The duration is copied only when present. A bad time
        // string is printed, and the row is saved without that date.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", videoPrivateMessage.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", videoPrivateMessage.getUuid());
        PrivateChatVideo privateChatVideo = null;
        try {
            privateChatVideo = dm.selector(PrivateChatVideo.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (privateChatVideo != null) {
            privateChatVideo.setLocalNetMessageId(videoPrivateMessage.getId());
            return privateChatVideo;
        } else {
            MyChatMessage message = new MyChatMessage();

            message.setUuid(videoPrivateMessage.getUuid());
            message.setMarkName(videoPrivateMessage.getMarkName());
            message.setHeadPic(videoPrivateMessage.getHeadPic());
            message.setStatus(EnumMessageStatus.NOT_READ);
            message.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (!videoPrivateMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            } else {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            }
            message.setFriendname(videoPrivateMessage.getFriendname());
            try {
                message.setDate(TimeUtils.parseAllDateTime(videoPrivateMessage.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            message.setPosition(videoPrivateMessage.getPosition());

            if (videoPrivateMessage.getVideoSeconds() != null) {
                message.setVideoSeconds(videoPrivateMessage.getVideoSeconds());
            }

            message.setLocalMessageType(EnumLocalMessageType.VIDEO);
            message.setNetId(videoPrivateMessage.getId());
            message.setVideoFilePath(videoPrivateMessage.getVideoUrl());
            message.setVideoImageFilePath(videoPrivateMessage.getVideoPicUrl());
            privateChatVideo = getPrivateChatVideo(message);

            // Both flags are "YES" because only URLs are stored here; no video or preview bytes
            // are written.
            privateChatVideo.setIsGetNet("YES");
            privateChatVideo.setIsVideoGetNet("YES");
            PrivateChatEntity privateChatEntity = getPrivateChatEntity(message);
            try {
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatVideo);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return privateChatVideo;
        }


    }

    /*
     * 保存私人地图信息
     */
    public static PrivateChatMap savePrivateChatMap(MapPrivateMessage mapPrivateMessage) {
        // Stores a private location message once per uuid with the address, coordinates and map
        // picture URL. A found row only has its server id changed, on the returned object.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", mapPrivateMessage.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", mapPrivateMessage.getUuid());
        PrivateChatMap privateChatMap = null;
        try {
            privateChatMap = dm.selector(PrivateChatMap.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (privateChatMap != null) {
            privateChatMap.setLocalNetMessageId(mapPrivateMessage.getId());
            return privateChatMap;
        } else {
            MyChatMessage message = new MyChatMessage();

            message.setUuid(mapPrivateMessage.getUuid());
            message.setMarkName(mapPrivateMessage.getMarkName());
            message.setHeadPic(mapPrivateMessage.getHeadPic());
            message.setStatus(EnumMessageStatus.NOT_READ);
            message.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (!mapPrivateMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            } else {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            }
            message.setFriendname(mapPrivateMessage.getFriendname());
            try {
                message.setDate(TimeUtils.parseAllDateTime(mapPrivateMessage.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            message.setPosition(mapPrivateMessage.getPosition());
            message.setDetailAddr(mapPrivateMessage.getDetailAddr());
            message.setLongitude(mapPrivateMessage.getLongitude());
            message.setMapPath(mapPrivateMessage.getMapPicUrl());
            message.setLatitude(mapPrivateMessage.getLatitude());

            message.setLocalMessageType(EnumLocalMessageType.MAP);
            message.setNetId(mapPrivateMessage.getId());
            privateChatMap = getPrivateChatMap(message);
            // isGetNet is "YES" because the map picture is stored as a URL.
            privateChatMap.setIsGetNet("YES");
            PrivateChatEntity privateChatEntity = getPrivateChatEntity(message);
            try {
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatMap);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return privateChatMap;
        }


    }

    /*
     * 保存私人转账信息
     */
    public static PrivateChatTransferAccount savePrivateChatTransferAccount(TransferAccountMessage transferAccountMessage) {
        // Unlike the other private savers, an existing transfer row is refreshed with the server
        // id, transfer status, remark and amount and then saved. A later message with the same
        // uuid therefore updates the stored transfer.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", transferAccountMessage.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", transferAccountMessage.getUuid());
        PrivateChatTransferAccount privateChatTransferAccount = null;
        try {
            privateChatTransferAccount = dm.selector(PrivateChatTransferAccount.class).where(whereBuilder).findFirst();
            if (privateChatTransferAccount != null) {
                privateChatTransferAccount.setLocalNetMessageId(transferAccountMessage.getId());
                privateChatTransferAccount.setTransferStatus(transferAccountMessage.getTransferStatus());
                privateChatTransferAccount.setRemark(transferAccountMessage.getRemark());
                privateChatTransferAccount.setFinance(transferAccountMessage.getFinance());
                dm.saveOrUpdate(privateChatTransferAccount);
                return privateChatTransferAccount;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        MyChatMessage message = new MyChatMessage();

        message.setUuid(transferAccountMessage.getUuid());
        message.setMarkName(transferAccountMessage.getMarkName());
        message.setHeadPic(transferAccountMessage.getHeadPic());
        message.setStatus(EnumMessageStatus.NOT_READ);
        message.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
        if (!transferAccountMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
            message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
        } else {
            message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
        }
        message.setFriendname(transferAccountMessage.getFriendname());
        try {
            message.setDate(TimeUtils.parseAllDateTime(transferAccountMessage.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        message.setPosition(transferAccountMessage.getPosition());
        message.setTransferId(transferAccountMessage.getTransferId());
        message.setTransferStatus(transferAccountMessage.getTransferStatus());
        message.setTransferFiance(transferAccountMessage.getFinance());
        message.setRemark(transferAccountMessage.getRemark());
        // SEND_TRANSFER_ACCOUNT gives subType SEND_TRANSFER_ACCOUNt and RECEIVE_TRANSFER_ACCOUNT
        // gives RECEIVE_TRANSFER_ACCOUNt. updatePrivateChatDataBase matches both names to the same
        // table.
        if (EnumMessageType.SEND_TRANSFER_ACCOUNT == transferAccountMessage.getType()) {
            message.setLocalMessageType(EnumLocalMessageType.SEND_TRANSFER_ACCOUNt);
        } else if (EnumMessageType.RECEIVE_TRANSFER_ACCOUNT == transferAccountMessage.getType()) {
            message.setLocalMessageType(EnumLocalMessageType.RECEIVE_TRANSFER_ACCOUNt);
        }
        message.setNetId(transferAccountMessage.getId());
        privateChatTransferAccount = getPrivateChatTransferAccount(message);

        PrivateChatEntity privateChatEntity = getPrivateChatEntity(message);
        try {
            dm.saveOrUpdate(privateChatEntity);
            dm.saveOrUpdate(privateChatTransferAccount);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return privateChatTransferAccount;
    }


    public static void updateTransferAccountMessage(Integer transferId, Integer transferStatus) {
        // Updates every stored transfer row with this transferId for the current user. It then
        // posts an EBChatHistorySendSucessEvent for each row that
        // MessageContext.INSTANCE.ifActivityShow reports as currently shown. Nothing is posted
        // when no row matches.
        List<PrivateChatTransferAccount> privateChatTransferAccounts = updateTransferAccountMessageNoSendEvent(transferId, transferStatus);
        if (privateChatTransferAccounts == null || privateChatTransferAccounts.isEmpty()) {
            return;
        }
        for (PrivateChatTransferAccount privateChatTransferAccount : privateChatTransferAccounts) {
            privateChatTransferAccount.setTransferStatus(transferStatus);
            if(MessageContext.INSTANCE.ifActivityShow(privateChatTransferAccount)){
                EventBus.getDefault().post(new EBChatHistorySendSucessEvent(privateChatTransferAccount));
            }
        }

    }

    public static List<PrivateChatTransferAccount> updateTransferAccountMessageNoSendEvent(Integer transferId, Integer transferStatus){
        // Selects all rows for this transfer and owner, sets the new status on each, and saves
        // them in one saveOrUpdate call. It returns the list, which is null or empty when nothing
        // matched. A DbException is printed, and the list is returned as it stands.
        WhereBuilder whereBuilder = WhereBuilder.b("transferId", "=", transferId)
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid());
        List<PrivateChatTransferAccount> privateChatTransferAccounts = null;
        try {
            privateChatTransferAccounts = dm.selector(PrivateChatTransferAccount.class).where(whereBuilder).findAll();
            if (privateChatTransferAccounts == null || privateChatTransferAccounts.isEmpty()) {
                return privateChatTransferAccounts;
            }
            for (PrivateChatTransferAccount privateChatTransferAccount : privateChatTransferAccounts) {
                privateChatTransferAccount.setTransferStatus(transferStatus);
            }
            dm.saveOrUpdate(privateChatTransferAccounts);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  privateChatTransferAccounts;

    }

    private static boolean isInsideFolder(String dir, String fileName) {
        try {
            // Resolves both paths to canonical form, so "." and ".." parts and links are removed,
            // and requires the target to sit strictly below dir. Example: dir "/a/rec/" with
            // "v.amr" gives "/a/rec/v.amr", which is accepted; "../v.amr" gives "/a/v.amr", which
            // is rejected; an empty name gives the folder itself, also rejected. An IOException
            // yields false.
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir + fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String saveAudio(byte[] bytes, String filePath, String fileName) {
        try {
            // Writes to filePath + fileName, so filePath must already end with a separator. The
            // method always returns "" and only prints an IOException.
            FileTools.createFile(bytes, filePath + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String saveThumbPic(Bitmap realBitmap, String extDir) {
        String thumPicPath;
        // Same thumbnail steps as saveThumPicwhenReceieve: scale and center-crop to 115 by 135 dp,
        // make sure the thumb folder exists under extDir, then save. Here the thumbnail bitmap
        // itself is recycled after saving, while realBitmap is left to the caller.
        Bitmap thumBitmap = ThumbnailUtils.extractThumbnail(realBitmap, DensityUtil.dip2px(115), DensityUtil.dip2px(135));
        SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/");
        SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/thumb/");
        String thumPath = extDir + "/.hongmeng/thumb";
        thumPicPath = BitmapUtils.saveBitmap(thumBitmap, thumPath, false);

        if (!thumBitmap.isRecycled()) {
            thumBitmap.recycle();
        }
        return thumPicPath;
    }

    //群聊天语音
    public static GroupChatAudio getGroupChatAudio(MyChatMessage myChatMessage) {
        // Builds a group voice detail row. time is the recording length and filePath the local
        // file or remote URL chosen by saveGroupChatAudio. The group head picture is copied only
        // for custom groups, and getMesssageType must be set.
        GroupChatAudio groupChatAudio = new GroupChatAudio();
        groupChatAudio.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        groupChatAudio.setDate(myChatMessage.getDate());
        groupChatAudio.setGroupName(myChatMessage.getGroupName());
        groupChatAudio.setGroupId(myChatMessage.getGroupId());
        groupChatAudio.setIsSendOk(myChatMessage.getIsSendOk().name());
        groupChatAudio.setUserName(NewApplication.instance.getHmtUser().getUserid());
        groupChatAudio.setSubType(EnumLocalMessageType.AUDIO.name());
        groupChatAudio.setSubId(myChatMessage.getUuid());
        groupChatAudio.setHead_pic(myChatMessage.getHeadPic());
        groupChatAudio.setStatus(myChatMessage.getStatus().name());
        groupChatAudio.setMarkName(myChatMessage.getMarkName());
        groupChatAudio.setLocalNetMessageId(myChatMessage.getNetId());
        groupChatAudio.setMessageType(myChatMessage.getMesssageType().name());
        groupChatAudio.setFilePath(myChatMessage.getAudioFilePath());
        if (myChatMessage.getMesssageType() == EnumLocalMessageType.MESSAGE_CUSTOM_GROUP)
            groupChatAudio.setGroupHeadPic(myChatMessage.getGroupHeadPic());
        groupChatAudio.setTime(myChatMessage.getAudioSeconds());
        groupChatAudio.setMemberName(myChatMessage.getFriendname());
        return groupChatAudio;
    }

    //群聊天视频
    public static GroupChatVideo getGroupChatVideo(MyChatMessage myChatMessage) {
        // Builds a group video detail row with the video and preview paths. time is copied from
        // getAudioSeconds. The group head picture is copied only for custom groups.
        GroupChatVideo groupChatVideo = new GroupChatVideo();
        groupChatVideo.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        groupChatVideo.setDate(myChatMessage.getDate());
        groupChatVideo.setGroupName(myChatMessage.getGroupName());
        groupChatVideo.setGroupId(myChatMessage.getGroupId());
        groupChatVideo.setIsSendOk(myChatMessage.getIsSendOk().name());
        groupChatVideo.setUserName(NewApplication.instance.getHmtUser().getUserid());
        groupChatVideo.setSubType(EnumLocalMessageType.VIDEO.name());
        groupChatVideo.setSubId(myChatMessage.getUuid());
        groupChatVideo.setHead_pic(myChatMessage.getHeadPic());
        groupChatVideo.setStatus(myChatMessage.getStatus().name());
        groupChatVideo.setMarkName(myChatMessage.getMarkName());
        groupChatVideo.setLocalNetMessageId(myChatMessage.getNetId());
        groupChatVideo.setMessageType(myChatMessage.getMesssageType().name());
        groupChatVideo.setVideoFilePath(myChatMessage.getVideoFilePath());
        groupChatVideo.setVideoImageFilePath(myChatMessage.getVideoImageFilePath());
        if (myChatMessage.getMesssageType() == EnumLocalMessageType.MESSAGE_CUSTOM_GROUP)
            groupChatVideo.setGroupHeadPic(myChatMessage.getGroupHeadPic());
        groupChatVideo.setTime(myChatMessage.getAudioSeconds());
        groupChatVideo.setMemberName(myChatMessage.getFriendname());
        return groupChatVideo;
    }

    //群聊天地图
    public static GroupChatMap getGroupChatMap(MyChatMessage myChatMessage) {
        // Builds a group location detail row with the address, coordinates and map picture path.
        // The group head picture is copied only for custom groups.
        GroupChatMap groupChatMap = new GroupChatMap();
        groupChatMap.setFromOrTo(myChatMessage.getIsFromOrTO().name());
        groupChatMap.setDate(myChatMessage.getDate());
        groupChatMap.setGroupName(myChatMessage.getGroupName());
        groupChatMap.setGroupId(myChatMessage.getGroupId());
        groupChatMap.setIsSendOk(myChatMessage.getIsSendOk().name());
        groupChatMap.setUserName(NewApplication.instance.getHmtUser().getUserid());
        groupChatMap.setSubType(EnumLocalMessageType.MAP.name());
        groupChatMap.setSubId(myChatMessage.getUuid());
        groupChatMap.setHead_pic(myChatMessage.getHeadPic());
        groupChatMap.setStatus(myChatMessage.getStatus().name());
        groupChatMap.setMarkName(myChatMessage.getMarkName());
        groupChatMap.setLocalNetMessageId(myChatMessage.getNetId());
        groupChatMap.setMessageType(myChatMessage.getMesssageType().name());
        groupChatMap.setDetailAddr(myChatMessage.getDetailAddr());
        groupChatMap.setLatitude(myChatMessage.getLatitude());
        groupChatMap.setLongitude(myChatMessage.getLongitude());
        groupChatMap.setMapPath(myChatMessage.getMapPath());
        if (myChatMessage.getMesssageType() == EnumLocalMessageType.MESSAGE_CUSTOM_GROUP)
            groupChatMap.setGroupHeadPic(myChatMessage.getGroupHeadPic());
        groupChatMap.setMemberName(myChatMessage.getFriendname());
        return groupChatMap;
    }

    /*
     * 保存群组语音信息到本地数据库
     */

    public static GroupChatAudio saveGroupChatAudio(VoiceGroupMessage voiceGroupMessage) {
        // Stores a group voice message once per owner, group and uuid. A found row gets its server
        // id and label and is saved again. For a new row, the audio bytes are written into the
        // recorder folder when the file name stays inside it, as in savePrivateChatAudio.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", voiceGroupMessage.getGroupid()).and("subId", "=", voiceGroupMessage.getUuid());
        GroupChatAudio groupChatAudio = null;
        try {
            groupChatAudio = dm.selector(GroupChatAudio.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (groupChatAudio != null) {
            groupChatAudio.setLocalNetMessageId(voiceGroupMessage.getId()); //服务器消息id
            groupChatAudio.setMarkName(voiceGroupMessage.getMarkName());//群组标签
            try {
                dm.saveOrUpdate(groupChatAudio);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatAudio;
        } else {
            MyChatMessage message = new MyChatMessage();
            message.setUuid(voiceGroupMessage.getUuid());

            message.setMarkName(voiceGroupMessage.getMarkName());
            message.setHeadPic(voiceGroupMessage.getHeadPic());
            message.setStatus(EnumMessageStatus.NOT_READ);
            message.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (voiceGroupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }

            try {
                // A bad time string is printed, and the row is saved without that date.
                message.setDate(TimeUtils.parseAllDateTime(voiceGroupMessage.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            message.setPosition(voiceGroupMessage.getPosition());
            message.setAudioSeconds(voiceGroupMessage.getSenconds());
            String audioPath = null;
            if (null != voiceGroupMessage.getBytes() && voiceGroupMessage.getBytes().length > 0) {
                String strFileName = voiceGroupMessage.getFilename();
                String dir = Environment.getExternalStorageDirectory() + "/.hmt_recorder_audios/";
                // A file name that resolves outside the recorder folder, or to the folder itself,
                // means no local copy; the remote URL is stored instead.
                if (isInsideFolder(dir, strFileName)) {
                    FileTools.createFolder(dir);
                    audioPath = dir + strFileName;
                    saveAudio(voiceGroupMessage.getBytes(), dir, strFileName);
                }
            }
            message.setLocalMessageType(EnumLocalMessageType.AUDIO);
            // SEND_AREA_GROUP_VOICE gives an area group; SEND_CUSTOM_GROUP_VOICE gives a custom
            // group with its head picture.
            if (voiceGroupMessage.getType() == EnumMessageType.SEND_AREA_GROUP_VOICE) {
                message.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            } else if (voiceGroupMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_VOICE) {
                message.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
                message.setGroupHeadPic(voiceGroupMessage.getGroupHeadPic());
            }
            message.setGroupId(voiceGroupMessage.getGroupid());
            message.setGroupName(voiceGroupMessage.getGroupName());
            message.setFriendname(voiceGroupMessage.getUsername());
            message.setNetId(voiceGroupMessage.getId());

            if (audioPath == null) {
                message.setAudioFilePath(voiceGroupMessage.getUrl());
            } else {
                message.setAudioFilePath(audioPath);
            }
            groupChatAudio = getGroupChatAudio(message);
            // "YES" means the stored path is a URL still to fetch, and "NO" means a local file was
            // written.
            if (audioPath == null) {
                groupChatAudio.setIfGetNet("YES");
            } else {
                groupChatAudio.setIfGetNet("NO");
            }
            GroupChatEntity groupChatEntity = getGroupChatEntity(message);
            try {
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatAudio);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatAudio;
        }


    }

    /*
     * 保存群组视频信息到本地数据库
     */

    public static GroupChatVideo saveGroupChatVideo(VideoGroupMessage videoGroupMessage) {
        // Stores a group video once per owner, group and uuid. A found row gets its server id and
        // label and is saved again. A new row stores the video and preview URLs with both network
        // flags set to "YES".
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", videoGroupMessage.getGroupid()).and("subId", "=", videoGroupMessage.getUuid());
        GroupChatVideo groupChatVideo = null;
        try {
            groupChatVideo = dm.selector(GroupChatVideo.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (groupChatVideo != null) {
            groupChatVideo.setLocalNetMessageId(videoGroupMessage.getId()); //服务器消息id
            groupChatVideo.setMarkName(videoGroupMessage.getMarkName());//群组标签
            try {
                dm.saveOrUpdate(groupChatVideo);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatVideo;
        } else {
            MyChatMessage message = new MyChatMessage();
            message.setUuid(videoGroupMessage.getUuid());

            message.setMarkName(videoGroupMessage.getMarkName());
            message.setHeadPic(videoGroupMessage.getHeadPic());
            message.setStatus(EnumMessageStatus.NOT_READ);
            message.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (videoGroupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }

            try {
                message.setDate(TimeUtils.parseAllDateTime(videoGroupMessage.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            message.setPosition(videoGroupMessage.getPosition());

            if (videoGroupMessage.getVideoSeconds() != null) {
                message.setVideoSeconds(videoGroupMessage.getVideoSeconds());
            }

            message.setLocalMessageType(EnumLocalMessageType.VIDEO);

            message.setVideoFilePath(videoGroupMessage.getVideoUrl());
            message.setVideoImageFilePath(videoGroupMessage.getVideoPicUrl());
            // SEND_AREA_GROUP_VIDEO gives an area group; SEND_CUSTOM_GROUP_VIDEO gives a custom
            // group with its head picture.
            if (videoGroupMessage.getType() == EnumMessageType.SEND_AREA_GROUP_VIDEO) {
                message.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            } else if (videoGroupMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_VIDEO) {
                message.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
                message.setGroupHeadPic(videoGroupMessage.getGroupHeadPic());
            }
            message.setGroupId(videoGroupMessage.getGroupid());
            message.setGroupName(videoGroupMessage.getGroupName());
            message.setFriendname(videoGroupMessage.getUsername());
            message.setNetId(videoGroupMessage.getId());

            groupChatVideo = getGroupChatVideo(message);

            groupChatVideo.setIsGetNet("YES");
            groupChatVideo.setIsVideoGetNet("YES");
            GroupChatEntity groupChatEntity = getGroupChatEntity(message);
            try {
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatVideo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return groupChatVideo;
        }


    }

    /*
     * 保存群组地图信息到本地数据库
     */

    public static GroupChatMap saveGroupChatMap(MapGroupMessage mapGroupMessage) {
        // Stores a group location message once per owner, group and uuid. A found row gets its
        // server id and label and is saved again. A new row carries the address, coordinates and
        // map picture URL with isGetNet "YES".
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", mapGroupMessage.getGroupid()).and("subId", "=", mapGroupMessage.getUuid());
        GroupChatMap groupChatMap = null;
        try {
            groupChatMap = dm.selector(GroupChatMap.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (groupChatMap != null) {
            groupChatMap.setLocalNetMessageId(mapGroupMessage.getId()); //服务器消息id
            groupChatMap.setMarkName(mapGroupMessage.getMarkName());//群组标签
            try {
                dm.saveOrUpdate(groupChatMap);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatMap;
        } else {
            MyChatMessage message = new MyChatMessage();
            message.setUuid(mapGroupMessage.getUuid());

            message.setMarkName(mapGroupMessage.getMarkName());
            message.setHeadPic(mapGroupMessage.getHeadPic());
            message.setStatus(EnumMessageStatus.NOT_READ);
            message.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (mapGroupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                message.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }

            try {
                message.setDate(TimeUtils.parseAllDateTime(mapGroupMessage.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            message.setPosition(mapGroupMessage.getPosition());
            message.setDetailAddr(mapGroupMessage.getDetailAddr());
            message.setLongitude(mapGroupMessage.getLongitude());
            message.setMapPath(mapGroupMessage.getMapPicUrl());
            message.setLatitude(mapGroupMessage.getLatitude());

            message.setLocalMessageType(EnumLocalMessageType.MAP);

            // SEND_AREA_GROUP_MAP gives an area group; SEND_CUSTOM_GROUP_MAP gives a custom group
            // with its head picture.
            if (mapGroupMessage.getType() == EnumMessageType.SEND_AREA_GROUP_MAP) {
                message.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            } else if (mapGroupMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_MAP) {
                message.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
                message.setGroupHeadPic(mapGroupMessage.getGroupHeadPic());
            }
            message.setGroupId(mapGroupMessage.getGroupid());
            message.setGroupName(mapGroupMessage.getGroupName());
            message.setFriendname(mapGroupMessage.getUsername());
            message.setNetId(mapGroupMessage.getId());

            groupChatMap = getGroupChatMap(message);

            groupChatMap.setIsGetNet("YES");

            GroupChatEntity groupChatEntity = getGroupChatEntity(message);
            try {
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatMap);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatMap;
        }


    }

    public static PrivateChatEntity revokePrivateMessageSuccess(String uuid, boolean isSend) {
        // Removes a revoked private message. It finds the index row by subId, updates the friend's
        // newest-message summary, deletes the index row, then deletes the detail row named by its
        // subType. An unknown uuid returns null without changes, and any failure is only printed.
        PrivateChatEntity privateChatEntity = null;
        try {
            privateChatEntity = dm.selector(PrivateChatEntity.class).where("subId", "=", uuid).findFirst();
            if (null == privateChatEntity) {
                return privateChatEntity;
            }
            NewestLocalEventUtils.updateNewestPrivateRevoke(privateChatEntity.getFriendName(), isSend);
            dm.delete(privateChatEntity);
            // Each detail class can be assigned to privateChatEntity, so the variable ends up
            // holding the deleted detail row, or null when the lookup found none. The file branch,
            // and any subType not listed, keep the index row instead when there is nothing to
            // delete.
            if (privateChatEntity.getSubType().equals(EnumLocalMessageType.TEXT.name())) {
                privateChatEntity = dm.selector(PrivateChatText.class).where("subId", "=", uuid).findFirst();
                if (privateChatEntity != null) {
                    dm.delete(privateChatEntity);
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.PIC.name())) {
                privateChatEntity = dm.selector(PrivateChatPic.class).where("subId", "=", uuid).findFirst();
                if (privateChatEntity != null) {
                    dm.delete(privateChatEntity);
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.AUDIO.name())) {
                privateChatEntity = dm.selector(PrivateChatAudio.class).where("subId", "=", uuid).findFirst();
                if (privateChatEntity != null) {
                    dm.delete(privateChatEntity);
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.VIDEO.name())) {
                privateChatEntity = dm.selector(PrivateChatVideo.class).where("subId", "=", uuid).findFirst();
                if (privateChatEntity != null) {
                    dm.delete(privateChatEntity);
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.MAP.name())) {
                privateChatEntity = dm.selector(PrivateChatMap.class).where("subId", "=", uuid).findFirst();
                if (privateChatEntity != null) {
                    dm.delete(privateChatEntity);
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.FILE.name())) {
                PrivateChatFile privateChatFile = dm.selector(PrivateChatFile.class).where("subId", "=", uuid).findFirst();
                if (privateChatFile != null) {
                    dm.delete(privateChatFile);
                    // For a file, the stored FILE_PATH is passed to SdcardTool.deleteFile after
                    // the row is deleted.
                    String path = privateChatFile.getFILE_PATH();
                    SdcardTool.deleteFile(path);
                    privateChatEntity = privateChatFile;
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.SHARE.name())) {

                privateChatEntity = dm.selector(PrivateChatShare.class).where("subId", "=", uuid).findFirst();
                if (privateChatEntity != null) {
                    dm.delete(privateChatEntity);
                }
            } else if (privateChatEntity.getSubType().equals(EnumLocalMessageType.FRIEND_CARD.name())) {
                privateChatEntity = dm.selector(PrivateChatFriendCard.class).where("subId", "=", uuid).findFirst();
                if (privateChatEntity != null) {
                    dm.delete(privateChatEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privateChatEntity;
    }

    public static GroupChatEntity revokeGroupMessageSuccess(String uuid, boolean isSend) {
        // Group version of revokePrivateMessageSuccess. It also builds the notice text that
        // NewestLocalEventUtils stores as the group's newest message before the rows are deleted.
        // An unknown uuid returns null without changes.
        GroupChatEntity groupChatEntity = null;
        try {
            groupChatEntity = dm.selector(GroupChatEntity.class).where("subId", "=", uuid).findFirst();
            if (null == groupChatEntity) {
                return groupChatEntity;
            }
            String content = "";
            if (isSend) {
                content = "你撤回了一条消息";
            } else {
                // For someone else's revoke, the notice starts with the row's markName, or with
                // memberName when markName is empty. For example, an empty markName and memberName
                // "u1" give "u1" followed by the fixed suffix.
                String userName = groupChatEntity.getMarkName();
                if (StringUtils.isEmpty(userName)) {
                    userName = groupChatEntity.getMemberName();
                }
                content = userName + "撤回了一条消息";
            }
            //更新最新消息
            NewestLocalEventUtils.updateNewestGroupContentRevoke(groupChatEntity, content);
            //更新聊天消息
            dm.delete(groupChatEntity);
            // As in the private version, the returned value ends up as the deleted detail row,
            // null when none was found, or the index row for files without a detail row and for
            // subTypes not listed.
            if (groupChatEntity.getSubType().equals(EnumLocalMessageType.TEXT.name())) {
                groupChatEntity = dm.selector(GroupChatText.class).where("subId", "=", uuid).findFirst();
                if (groupChatEntity != null) {
                    dm.delete(groupChatEntity);
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.PIC.name())) {
                groupChatEntity = dm.selector(GroupChatPic.class).where("subId", "=", uuid).findFirst();
                if (groupChatEntity != null) {
                    dm.delete(groupChatEntity);
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.AUDIO.name())) {
                groupChatEntity = dm.selector(GroupChatAudio.class).where("subId", "=", uuid).findFirst();
                if (groupChatEntity != null) {
                    dm.delete(groupChatEntity);
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.VIDEO.name())) {
                groupChatEntity = dm.selector(GroupChatVideo.class).where("subId", "=", uuid).findFirst();
                if (groupChatEntity != null) {
                    dm.delete(groupChatEntity);
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.FILE.name())) {
                GroupChatFile groupChatFile = dm.selector(GroupChatFile.class).where("subId", "=", uuid).findFirst();
                if (groupChatFile != null) {
                    dm.delete(groupChatFile);
                    // The local file at FILE_PATH is deleted after its row.
                    String path = groupChatFile.getFILE_PATH();
                    SdcardTool.deleteFile(path);
                    groupChatEntity = groupChatFile;
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.SHARE.name())) {
                groupChatEntity = dm.selector(GroupChatShare.class).where("subId", "=", uuid).findFirst();
                if (groupChatEntity != null) {
                    dm.delete(groupChatEntity);
                }
            } else if (groupChatEntity.getSubType().equals(EnumLocalMessageType.FRIEND_CARD.name())) {
                groupChatEntity = dm.selector(GroupChatFriendCard.class).where("subId", "=", uuid).findFirst();
                if (groupChatEntity != null) {
                    dm.delete(groupChatEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groupChatEntity;
    }

    public static GroupChatPic saveGroupCusSend(PicGroupMessage picGroupMessage) throws ParseException {
        // Stores a group picture sent by this client once per owner, group and uuid. The server
        // URL is used as both thumbnail and full-size path, status is HAS_READ and isGetNet is
        // "NET"; no bytes are decoded. Unlike saveGroupChatPic, an existing row only has its
        // server id changed, on the returned object.
        WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("groupId", "=", picGroupMessage.getGroupid()).and("subId", "=", picGroupMessage.getUuid());
        GroupChatPic groupChatPic = null;
        try {
            groupChatPic = dm.selector(GroupChatPic.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (groupChatPic != null) {
            groupChatPic.setLocalNetMessageId(picGroupMessage.getId()); //服务器消息id
            return groupChatPic;
        } else {
            String extDir = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
            SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/");
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(picGroupMessage.getUuid());
            myChatMessage.setGroupName(picGroupMessage.getGroupName());
            myChatMessage.setGroupId(picGroupMessage.getGroupid());
            myChatMessage.setStatus(EnumMessageStatus.HAS_READ);
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (picGroupMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            }
            myChatMessage.setDate(TimeUtils.parseAllDateTime(picGroupMessage.getTime()));
            myChatMessage.setHeadPic(picGroupMessage.getHeadPic());
            myChatMessage.setMarkName(picGroupMessage.getMarkName());
            // SEND_AREA_GROUP_PIC gives an area group; SEND_CUSTOM_GROUP_PIC gives a custom group
            // with its head picture.
            if (picGroupMessage.getType() == EnumMessageType.SEND_AREA_GROUP_PIC) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_AREA_GROUP);
            } else if (picGroupMessage.getType() == EnumMessageType.SEND_CUSTOM_GROUP_PIC) {
                myChatMessage.setMesssageType(EnumLocalMessageType.MESSAGE_CUSTOM_GROUP);
                myChatMessage.setGroupHeadPic(picGroupMessage.getGroupHeadPic());
            }

            myChatMessage.setThum_picture_path(picGroupMessage.getUrl());
            myChatMessage.setReal_picture_path(picGroupMessage.getUrl());
            myChatMessage.setLocalMessageType(EnumLocalMessageType.PIC);
            myChatMessage.setNetId(picGroupMessage.getId()); //服务器消息id
            myChatMessage.setFriendname(picGroupMessage.getUsername());
            groupChatPic = getGroupChatPic(myChatMessage);
            groupChatPic.setIsGetNet("NET");
            GroupChatEntity groupChatEntity = getGroupChatEntity(myChatMessage);
            try {
                dm.saveOrUpdate(groupChatEntity);
                dm.saveOrUpdate(groupChatPic);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return groupChatPic;
        }
    }

    public static PrivateChatPic savePirvateCusSend(PicUploadMessage picUploadMessage) throws ParseException {
        // Private version of saveGroupCusSend. It stores a picture from this client once per uuid,
        // with the URL as both paths, status HAS_READ and isGetNet "NET". An existing row only
        // gets its server id, on the returned object.
        WhereBuilder whereBuilder = WhereBuilder.b("friendName", "=", picUploadMessage.getFriendname())
                .and("userName", "=", NewApplication.instance.getHmtUser().getUserid())
                .and("subId", "=", picUploadMessage.getUuid());
        PrivateChatPic privateChatPic = null;
        try {
            privateChatPic = dm.selector(PrivateChatPic.class).where(whereBuilder).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (privateChatPic != null) {
            privateChatPic.setLocalNetMessageId(picUploadMessage.getId());
            return privateChatPic;
        } else {
            MyChatMessage myChatMessage = new MyChatMessage();
            myChatMessage.setUuid(picUploadMessage.getUuid());
            // A bad time string throws ParseException to the caller before anything is built or
            // saved.
            myChatMessage.setDate(TimeUtils.parseAllDateTime(picUploadMessage.getTime()));
            myChatMessage.setFriendname(picUploadMessage.getFriendname());
            myChatMessage.setIsSendOk(EnumLocalMessageType.IS_SEND_SUCCESS);
            if (!picUploadMessage.getUsername().equals(NewApplication.instance.getHmtUser().getUserid())) {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_RECEIEVE);
            } else {
                myChatMessage.setIsFromOrTO(EnumLocalMessageType.MESSAGE_SEND);
            }
            myChatMessage.setStatus(EnumMessageStatus.HAS_READ);
            myChatMessage.setMarkName(picUploadMessage.getMarkName());
            myChatMessage.setHeadPic(picUploadMessage.getHeadPic());
            myChatMessage.setThum_picture_path(picUploadMessage.getUrl());
            myChatMessage.setReal_picture_path(picUploadMessage.getUrl());
            myChatMessage.setLocalMessageType(EnumLocalMessageType.PIC);
            myChatMessage.setPosition(picUploadMessage.getPosition());
            myChatMessage.setNetId(picUploadMessage.getId());
            privateChatPic = getPrivateChatPic(myChatMessage);
            privateChatPic.setIsGetNet("NET");
            PrivateChatEntity privateChatEntity = getPrivateChatEntity(myChatMessage);
            try {
                dm.saveOrUpdate(privateChatEntity);
                dm.saveOrUpdate(privateChatPic);
            } catch (DbException e) {
                e.printStackTrace();
            }
            return privateChatPic;
        }
    }
}
