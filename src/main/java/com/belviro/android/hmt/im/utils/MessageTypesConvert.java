/*
 * Maps a local message type to a Chinese label and a mipmap icon id, covering the same eight types
 * in both methods: picture, video, video call, location, transfer, red packet, file and contact
 * card. Any other type yields an empty string or -1. Passing null throws NullPointerException at
 * the switch.
 */
package com.belviro.android.hmt.im.utils;

import com.example.com.belviro.R;
import com.belviro.android.hmt.entity.EnumLocalMessageType;

public class MessageTypesConvert {
    public static String getMessageTypeName(EnumLocalMessageType type){
        String string = "";
        // Types not listed keep the empty default label.
        switch (type){
            case PIC:
                string = "图片";
                break;
            case VIDEO:
                string = "视频";
                break;
            case VIDEO_CALL:
                string = "视频通话";
                break;
            case MAP:
                string = "位置";
                break;
            case SEND_TRANSFER_ACCOUNt:
                string = "转账";
                break;
            case REDPACKETS:
                string = "红包";
                break;
            case FILE:
                string = "文件";
                break;
            case SELF_CARD:
                string = "名片";
                break;


        }
        return string;
    }


    public static int getMessageTypeResId(EnumLocalMessageType type){
        int string = -1;
        // -1 is the result for any type not listed below.
        switch (type){
            case PIC:
                string = R.mipmap.chat_bottom_img;
                break;
            case VIDEO:
                string = R.mipmap.chat_bottom_video;
                break;
            case VIDEO_CALL:
                string = R.mipmap.icon_chat_video_call;
                break;
            case MAP:
                string = R.mipmap.chat_bottom_location;
                break;
            case SEND_TRANSFER_ACCOUNt:
                string = R.mipmap.chat_bottom_transfer;
                break;
            case REDPACKETS:
                string = R.mipmap.chat_bottom_red_pakeage;
                break;
            case FILE:
                string = R.mipmap.chat_bottom_file;
                break;
            case SELF_CARD:
                string = R.mipmap.chat_bottom_self_card;
                break;


        }
        return string;
    }


}
