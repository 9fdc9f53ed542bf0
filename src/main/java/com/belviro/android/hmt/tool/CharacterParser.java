package com.belviro.android.hmt.tool;

import com.belviro.android.hmt.util.ChinesePinyinUtil;

/**
 * Spelling of a name for grouping by letter (pinyin initials, see ChinesePinyinUtil).
 */
public class CharacterParser {

    public String getSelling(String chs) {
        return ChinesePinyinUtil.getPinYinHeadChar(chs);
    }
}
