/*
 * Converts between system emoji tokens and their text or image forms using a table read from the
 * asset emotionText.xml. The table is loaded lazily into the shared static emotionMap the first
 * time a lookup finds it null or empty. Tokens of the form #[exN]# are replaced by their mapped
 * text. Going the other way, bracketed CJK words are turned back into #[key]# tokens, each with an
 * ImageSpan drawn from face/png/<key>.png.
 */
package com.belviro.android.hmt.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class SystemEmotionUtils {

    //系统表情
    public static Map<String, String> emotionMap = null;

    /**
     * 用于解析的表情对应xml
     */
    public static String getStringFromEmotion(String emotion, Context mContext) {
        String index = null;
        if (emotionMap == null || emotionMap.size() == 0) {
            getMap(mContext);
        }
        // Strips the two-character delimiters on each side, so "#[ex12]#" becomes "ex12"; the
        // lookup returns null for an unknown key.
        String str = emotion.substring(2, emotion.length() - 2);
        index = emotionMap.get(str);

        return index;

    }

    /**
     * 初始化表情对应xml
     */
    private static void getMap(Context mContext) {
        // The map is assigned before parsing, so a parse error part-way leaves it holding the
        // pairs read so far.
        emotionMap = new HashMap<String, String>();
        String key = "";
        String value = "";
        try (InputStream inputStream = mContext.getResources().getAssets().open("emotionText.xml")) {
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            parser.setInput(inputStream, "UTF-8"); // 设置输入流 并指明编码方式

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        // The file is read as alternating key and string elements. Each string
                        // element is stored under the most recently read key, so a string with no
                        // preceding key is stored under "".
                        if (parser.getName().equals("key")) {
                            parser.next();
                            key = parser.getText();

                        } else if (parser.getName().equals("string")) {
                            parser.next();
                            value = parser.getText();
                            emotionMap.put(key, value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将#[exN]#格式的表情替换成对应文字
     */
    public static String replaceDraftEmotion(String replaceStr, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder(replaceStr);
        String regex = "\\#\\[ex\\d+\\]\\#";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(replaceStr);
        while (m.find()) {
            String tempText = m.group();
            String substring = tempText.substring(tempText.indexOf("#["));
            String st = getStringFromEmotion(substring, context);
            if (st == null) {
                continue;
            }
            int start = sb.toString().indexOf(tempText);
            int length = tempText.length();
            sb.replace(start, start + length, st);
        }
        return sb.toString();
    }

    /**
     * 将草稿箱的系统表情解析成普通表情
     */
    public static SpannableStringBuilder getEmotionFromDraft(String string, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder(string);
        if (emotionMap == null || emotionMap.size() == 0) {
            getMap(context);
        }
        // Matches one to four CJK ideographs inside square brackets, the text form stored in
        // drafts.
        String regex = "\\[[\\u4e00-\\u9fa5]{1,4}\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        String con,png;
        while (m.find()) {
            String tempText = m.group();
            // Reverse lookup from text to key; bracketed words that are not in the table are left
            // as they are.
            png = getKey(emotionMap,tempText);
            if (png == null) {
                continue;
            }
            con = "#["+png+"]#";
            int start = sb.toString().indexOf(tempText);
            int length = tempText.length();
            sb.replace(start, start + length, con);
            String url="face/png/";
            try {
                ImageSpan imgSpan;
                try (InputStream in = context.getAssets().open(url+png+".png")) {
                    imgSpan = new ImageSpan(context, BitmapFactory.decodeStream(in));
                }
                // The image span covers eight characters starting at the token, counted on the
                // string after the replacement. A missing or unreadable image asset is logged and
                // the token stays as text.
                sb.setSpan(imgSpan, start, start + 8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    /**
     * Linear scan over all entries; when several keys share the value, the last one seen in
     * iteration order wins, and null means there is no match.
     */
    public static String getKey(Map<String, String> map, String value) {
        String key = null;
        for (String getKey : map.keySet()) {
            if (map.get(getKey).equals(value)) {
                key = getKey;
            }
        }
        return key;
    }


    /**
     * 将收到的表情修改成对应的指定格式。
     */
    public static String emotions2String(String replaceStr, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder(replaceStr);
        String regex = "\\#\\[ex\\d+\\]\\#";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(replaceStr);
        while (m.find()) {
            String tempText = m.group();
            String substring = tempText.substring(tempText.indexOf("#["));
            String st = getStringFromEmotion(substring, context);
            if (st == null) {
                continue;
            }
            int start = sb.toString().indexOf(tempText);
            int length = tempText.length();
            sb.replace(start, start + length, st);
        }
        return sb.toString();
    }
}
