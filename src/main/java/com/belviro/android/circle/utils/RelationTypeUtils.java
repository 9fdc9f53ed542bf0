/*
 * Interprets circle relation codes: single codes 1, 2 and 3 are tested by the is*Relation methods,
 * and a combined code is split digit by digit into single codes.
 */
package com.belviro.android.circle.utils;

import java.util.ArrayList;
import java.util.List;

public class RelationTypeUtils {

    /**
     * 是否好友圈[权重1]
     */
    public static Boolean isFCRelation(Integer relationType) {
        // Comparing with an int literal unboxes relationType, so a null argument throws
        // NullPointerException.
        return 1 == relationType;
    }

    /**
     * 是否商务圈[权重2]
     */
    public static Boolean isBRRelation(Integer relationType) {
        return 2 == relationType;
    }

    /**
     * 是否商业圈[权重3]
     */
    public static Boolean isBORelation(Integer relationType) {
        return 3 == relationType;
    }

    /**
     * 将组合类型按每一位数字拆分为单一类型数组
     */
    public static List<Integer> multiToSingleArray(Integer multiRelationType) {
        /**1.空判断处理*/
        multiRelationType = (multiRelationType != null) ? multiRelationType : 1;
        // Null falls back to code 1; the decimal text is split per character in order, so 123
        // gives [1, 2, 3] and 21 gives [2, 1].
        char[] chars = (multiRelationType + "").toCharArray();

        /**2.遍历添加到集合*/
        List<Integer> multiArray = new ArrayList<>();
        for (char aChar : chars) {
            multiArray.add(Integer.parseInt(aChar + ""));
        }
        return multiArray;
    }

}
