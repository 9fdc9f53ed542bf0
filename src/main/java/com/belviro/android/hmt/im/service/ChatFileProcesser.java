/*
 * Renders chat file messages in private and group conversations. loadType registers a left layout
 * for received files and a right layout for sent files. msgInit copies the size, title, extension
 * and a status label from the private or group entity into instance fields, and setChildView then
 * writes those fields into the row, so setChildView relies on msgInit having run for the same
 * entity first. A click on the bubble opens the file from disk when a stored path still exists,
 * and otherwise starts DownLoadFileActivity with the entity. Long presses use the same bubble
 * view, and each chat case has its own popup titles.
 */
package com.belviro.android.hmt.im.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.hmt.activity.DownLoadFileActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.im.ChatMessageProcesserAnnotation;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.impl.AbstractChatMessageSameProcesser;
import com.belviro.android.hmt.tool.FileTypeTools;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.enums.EnumMessageStatus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 协议实体文件处理器
 */

@ChatMessageProcesserAnnotation(subType = EnumLocalMessageType.FILE)
public class ChatFileProcesser extends AbstractChatMessageSameProcesser{

    /**
     * These fields hold the state of the latest msgInit call and each call overwrites them; the
     * click handler never reads them and works from its captured entity instead.
     */
    private long fileSize;//文件大小
    private String fileName;
    private String fileType;
    /**
     * Text for the status view: one fixed label for sent files, and for received files one of two
     * labels chosen by the read status.
     */
    private String fileStatus;


    @Override
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // View type keys are hash codes of the subtype name plus the direction name, e.g. "FILE" +
        // "MESSAGE_RECEIEVE" gives "FILEMESSAGE_RECEIEVE".hashCode(); whatever picks the row type
        // must build the same string so received files get the left layout and sent files the
        // right one.
        adapter.addItemType((EnumLocalMessageType.FILE.name() + EnumLocalMessageType.MESSAGE_RECEIEVE.name()).hashCode(), R.layout.item_chatlist_file_left_new);
        adapter.addItemType((EnumLocalMessageType.FILE.name() + EnumLocalMessageType.MESSAGE_SEND.name()).hashCode(), R.layout.item_chatlist_file_right_new);
    }


    @Override
    protected void msgInit(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {

        String file_status;
        // isPrivate decides which entity class the message is cast to; a flag that does not match
        // the entity's real class makes the cast throw ClassCastException.
        if (isPrivate) {
            PrivateChatFile privateChatFile = (PrivateChatFile) chatEntity;
            fileSize = privateChatFile.getFile_size();
            fileName = privateChatFile.getFile_title();
            // The extension is the text after the last dot, lowercased, so "Plan.DOCX" gives
            // "docx"; with no dot, lastIndexOf returns -1, the substring starts at 0 and the whole
            // name, e.g. "readme", becomes the type and later matches no icon.
            fileType = fileName.substring(fileName.lastIndexOf(".")+1).toLowerCase();
            file_status = privateChatFile.getFile_status();


        } else {
            GroupChatFile groupChatFile = (GroupChatFile)chatEntity;
            fileSize = groupChatFile.getFile_size();
            fileName = groupChatFile.getFile_title();
            fileType = fileName.substring(fileName.lastIndexOf(".")+1).toLowerCase();
            file_status = groupChatFile.getFile_status();
        }

        // Sent files always get the same label; for received files a file_status equal to
        // HAS_READ's name picks one label and anything else, null included, picks the other, since
        // the constant sits on the left of equals.
        if(isSender) {
            fileStatus = "\u5df2\u53d1\u9001";
        } else {
            if (EnumMessageStatus.HAS_READ.name().equals(file_status)) {
                fileStatus = "\u5df2\u4e0b\u8f7d";
            } else {
                fileStatus = "\u672a\u4e0b\u8f7d";
            }
        }
    }

    @Override
    protected void setChildView(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, ChatEntity chatEntity, boolean isPrivate, boolean isSender) {

        helper.setText(R.id.file_status,fileStatus);
        helper.setText(R.id.file_title,fileName);
        // The long size is widened to double for convertFileSize.
        helper.setText(R.id.file_size,convertFileSize(fileSize));
        // The lowercased extension is compared against fixed lists; anything not listed, such as
        // "xlsx" or "pdf", falls through to the generic icon.
        if("doc".equals(fileType) || "docx".equals(fileType)){
            helper.setImageResource(R.id.file_icon, R.mipmap.filetype_word);
        } else if("rar".equals(fileType)|"zip".equals(fileType)) {
            helper.setImageResource(R.id.file_icon, R.mipmap.filetype_rar);
        } else if("xls".equals(fileType)) {
            helper.setImageResource(R.id.file_icon, R.mipmap.filetype_excel);
        } else if("txt".equals(fileType)) {
            helper.setImageResource(R.id.file_icon, R.mipmap.filetype_txt);
        } else if("jpg".equals(fileType) || "png".equals(fileType) || "jpeg".equals(fileType) || "gif".equals(fileType)) {
            helper.setImageResource(R.id.file_icon, R.mipmap.filetype_png);
        } else {
            helper.setImageResource(R.id.file_icon, R.mipmap.filetype_no);
        }

        // Sent bubbles use -1, which as an ARGB int is 0xFFFFFFFF (opaque white), for all three
        // texts; received bubbles use dark grey for the title and size and a lighter grey for the
        // status.
        if(isSender) {

            helper.setTextColor(R.id.file_title,-1)
                    .setTextColor(R.id.file_size,-1)
                    .setTextColor(R.id.file_status,-1);

        } else {
            helper.setTextColor(R.id.file_title, Color.parseColor("#333333"))
                    .setTextColor(R.id.file_size, Color.parseColor("#333333"))
                    .setTextColor(R.id.file_status, Color.parseColor("#8d8d8d"));
        }

        // A new listener is set on every bind and replaces the previous one on this view, so a
        // click always acts on the entity bound last.
        helper.getView(R.id.child_view_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the same adapter position within 500 ms are ignored, so a double tap
                // does not open the file or start the download twice.
                if (RxViewUtils.isFastDoubleClick(helper.getAdapterPosition(), 500L)) return;

                // The intent is built up front but is only started in the fallback branches, where
                // no file exists on disk.
                Intent dowmLoadFileIntent = new Intent(context, DownLoadFileActivity.class);
                if (isPrivate) {
                    PrivateChatFile privateChatFile = (PrivateChatFile)chatEntity;

                    // Lookup order: the local path first, then FILE_PATH, but only when the local
                    // path is null; a non-null local path whose file is missing goes straight to
                    // download without trying FILE_PATH.
                    String localFilePath = privateChatFile.getLocalFilePath();
                    if (localFilePath != null) {

                        File file = new File(localFilePath);
                        if (file.exists()) {
                            FileTypeTools.openFile(context, file);
                        } else {
                            // The download activity gets the entity under "privateChatFile" with
                            // type "private"; the group branch uses "groupChatFile" and "group",
                            // so the receiving side must read the key that matches the type.
                            dowmLoadFileIntent.putExtra("privateChatFile", privateChatFile);
                            dowmLoadFileIntent.putExtra("type", "private");
                            context.startActivity(dowmLoadFileIntent);

                        }
                    } else {
                        String file_path = privateChatFile.getFILE_PATH();
                        if (file_path != null) {
                            File file = new File(file_path);
                            if (file.exists()) {
                                FileTypeTools.openFile(context, file);
                            } else {
                                dowmLoadFileIntent.putExtra("privateChatFile", privateChatFile);
                                dowmLoadFileIntent.putExtra("type", "private");
                                context.startActivity(dowmLoadFileIntent);
                            }
                        } else {
                            dowmLoadFileIntent.putExtra("privateChatFile", privateChatFile);
                            dowmLoadFileIntent.putExtra("type", "private");
                            context.startActivity(dowmLoadFileIntent);

                        }
                    }
                } else {

                    // Same lookup order and fallbacks as the private branch, using the group
                    // entity and its extra keys.
                    GroupChatFile groupChatFile = (GroupChatFile)chatEntity;

                    String localFilePath = groupChatFile.getLocalFilePath();
                    if (localFilePath != null) {
                        File file = new File(localFilePath);
                        if (file.exists()) {
                            FileTypeTools.openFile(context, file);
                        } else {
                            dowmLoadFileIntent.putExtra("groupChatFile", groupChatFile);
                            dowmLoadFileIntent.putExtra("type", "group");
                            context.startActivity(dowmLoadFileIntent);
                        }
                    } else {
                        String file_path = groupChatFile.getFILE_PATH();
                        if (file_path != null) {
                            File file = new File(file_path);
                            if (file.exists()) {
                                FileTypeTools.openFile(context, file);
                            } else {
                                dowmLoadFileIntent.putExtra("groupChatFile", groupChatFile);
                                dowmLoadFileIntent.putExtra("type", "group");
                                context.startActivity(dowmLoadFileIntent);
                            }
                        } else {
                            dowmLoadFileIntent.putExtra("groupChatFile", groupChatFile);
                            dowmLoadFileIntent.putExtra("type", "group");
                            context.startActivity(dowmLoadFileIntent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 转换文件大小
     */
    public String convertFileSize(double fileS) {
        // The pattern "###.##" keeps at most two decimals and drops trailing zeros: 2048 gives
        // "2KB" and 1536 gives "1.5KB".
        DecimalFormat df = new DecimalFormat("###.##");
        // The thresholds use binary units, and anything below 1,048,576 bytes is shown in KB, so
        // 500 bytes reads "0.49KB" (500 / 1024 ≈ 0.488, rounded half-even to two places).
        if (fileS < 1024 * 1024) {
            // Dividing as float keeps the fraction; the products 1024 * 1024 and 1024 * 1024 *
            // 1024 still fit in an int.
            float temp = (float) fileS / 1024;
            return df.format(new Float(temp).doubleValue()) + "KB";
        } else if (fileS < 1024 * 1024 * 1024) {
            float temp = (float) fileS / (1024 * 1024);
            return df.format(new Float(temp).doubleValue()) + "MB";
        } else if (fileS >= 1024 * 1024 * 1024) {
            float temp = (float) fileS / (1024 * 1024 * 1024);
            return df.format(new Float(temp).doubleValue()) + "GB";
        } else {
            // The three comparisons above cover every number, so this branch is reached only for
            // NaN, where every comparison is false.
            return "0.0KB";
        }
    }


    @Override
    public View getLongClickView(BaseViewHolder helper) {

        // Long presses are detected on the same wrapper view that handles clicks.
        return helper.getView(R.id.child_view_wrap);
    }

    @Override
    public List<String> getPrivateSendPopTitle(ChatEntity entity) {
        // Sent file messages, private or group, get four popup entries and received ones get
        // three; each sender list holds one extra entry in second place.
        return Arrays.asList("\u5220\u9664", "\u64a4\u56de", "\u8f6c\u53d1", "\u591a\u9009");
    }

    @Override
    public List<String> getPrivateReceivePopTitle(ChatEntity entity) {
        return Arrays.asList("\u5220\u9664", "\u8f6c\u53d1", "\u591a\u9009");
    }

    @Override
    public List<String> getGroupSendPopTitle(ChatEntity entity) {
        return Arrays.asList("\u5220\u9664", "\u64a4\u56de", "\u8f6c\u53d1", "\u591a\u9009");
    }

    @Override
    public List<String> getGroupReceivePopTitle(ChatEntity entity) {
        return Arrays.asList("\u5220\u9664", "\u8f6c\u53d1", "\u591a\u9009");
    }

}
