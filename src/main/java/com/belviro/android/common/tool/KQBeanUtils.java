/*
 * Works with layer codes for administrative divisions, where each level adds two characters to its
 * parent's code. getLevel maps a code's length to a level number, using three length tables. Codes
 * that begin with one of the directCityLayers or gangAoLayers prefixes are read with shifted
 * tables. The other helpers cut characters from the end to climb to an ancestor: they can return
 * the ancestor at a target level, trim by a level difference, or collect every ancestor
 * recursively. replaceKqName tidies display titles that contain HTML numeric character references.
 */
package com.belviro.android.common.tool;

import android.text.TextUtils;

import com.belviro.android.common.util.StringUtils;

import java.util.List;

public class KQBeanUtils {

    /**
     * Each level step is two characters. Climbing n levels removes n × 2 characters from the end.
     */
    public static final int LAYER_INTERVAL_LENGTH = 2;

    /**
     * getFatherLayers stops at codes of this length or shorter, so no code this short is ever
     * collected.
     */
    public static final int LAYER_LENGTH_STATE = 8;

    public static final int LAYER_LENGTH_PROVINCE = 10;

    public static final int LAYER_LENGTH_CITY = 12;

    public static final int LAYER_LENGTH_COUNTY = 14;

    public static final int LAYER_LENGTH_COUNTRY = 16;

    public static final int LAYER_LENGTH_VILLAGE = 18;

    public static final int LEVEL_PROVINCE = 1;

    public static final int LEVEL_CITY = 2;

    public static final int LEVEL_COUNTY = 3;

    public static final int LEVEL_COUNTRY = 4;

    public static final int LEVEL_VILLAGE = 5;
    //直辖市
    public static String[] directCityLayers = {"bbbbbbbbbb", "bbbbbbbbbd", "bbbbbbbbbf", "bbbbbbbbbi"};

    //港澳
    public static String[] gangAoLayers = {"bbbbbbbbid", "bbbbbbbbif",};


    /**
     * A null kqLayer throws NullPointerException here; getLevel screens out blank input before
     * calling this.
     */
    public static boolean isBelongDirectCity(String kqLayer) {

        for (String base : directCityLayers) {
            if (kqLayer.startsWith(base)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBelongGangAo(String kqLayer) {

        for (String base : gangAoLayers) {
            if (kqLayer.startsWith(base)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Blank input gives 0. The direct-city prefixes are checked before the gangAo prefixes, and a
     * length outside a table's entries also gives 0.
     */
    public static int getLevel(String kqLayer) {

        int level = 0;
        if (StringUtils.isBlank(kqLayer)) {
            return level;
        }

        if (isBelongDirectCity(kqLayer)) {
            level = getDirectCityLevel(kqLayer);
        } else if (isBelongGangAo(kqLayer)) {
            level = getGangAoLevel(kqLayer);
        } else {
            level = getNormalLevel(kqLayer);
        }
        return level;
    }

    public static String getFixLevelLayer(String currentLayer, Integer currentLevel, Integer nowLevel) {
        if (!TextUtils.isEmpty(currentLayer) && (currentLevel >= nowLevel)) {
            // Trims two characters per level of difference. For example, a 14-character layer at
            // level 3 with nowLevel 1 loses 2 × 2 = 4 characters, giving 10. A nowLevel above
            // currentLevel returns null.
            String nowLayer = currentLayer.substring(0, currentLayer.length() - LAYER_INTERVAL_LENGTH * (currentLevel - nowLevel));
            return nowLayer;
        } else {
            return null;
        }
    }

    /**
     * Lengths 10, 12, 14, 16 and 18 map to levels 1 to 5 in order.
     */
    private static int getNormalLevel(String kqLayer) {
        if (kqLayer.length() == LAYER_LENGTH_PROVINCE) {
            return LEVEL_PROVINCE;
        }
        if (kqLayer.length() == LAYER_LENGTH_CITY) {
            return LEVEL_CITY;
        }
        if (kqLayer.length() == LAYER_LENGTH_COUNTY) {
            return LEVEL_COUNTY;
        }
        if (kqLayer.length() == LAYER_LENGTH_COUNTRY) {
            return LEVEL_COUNTRY;
        }
        if (kqLayer.length() == LAYER_LENGTH_VILLAGE) {
            return LEVEL_VILLAGE;
        }
        return 0;
    }

    /**
     * This table has no LEVEL_CITY: 12 characters is already a county, 14 a country, and 16 a
     * village.
     */
    private static int getDirectCityLevel(String kqLayer) {
        if (kqLayer.length() == LAYER_LENGTH_PROVINCE) {
            return LEVEL_PROVINCE;
        }
        if (kqLayer.length() == LAYER_LENGTH_CITY) {
            return LEVEL_COUNTY;
        }
        if (kqLayer.length() == LAYER_LENGTH_COUNTY) {
            return LEVEL_COUNTRY;
        }
        if (kqLayer.length() == LAYER_LENGTH_COUNTRY) {
            return LEVEL_VILLAGE;
        }
        return 0;
    }

    /**
     * Only two lengths are recognised here: 10 gives a province and 12 a county.
     */
    private static int getGangAoLevel(String kqLayer) {
        if (kqLayer.length() == LAYER_LENGTH_PROVINCE) {
            return LEVEL_PROVINCE;
        }
        if (kqLayer.length() == LAYER_LENGTH_CITY) {
            return LEVEL_COUNTY;
        }
        return 0;
    }

    public static String replaceKqName(String title) {
        if (!StringUtils.isBlank(title)) {
            title = title.trim();
            // The literal text "&#160;" is removed from the title. Blank or null titles are
            // returned unchanged.
            title = title.replaceAll("&#160;", "");
            // "&#13926;" is the decimal reference for U+3666 (0x3666 = 13926), turned into that
            // character; "&#160;" is dropped rather than converted.
            title = title.replaceAll("&#13926;", "\u3666");

        }
        return title;
    }

    /**
     * 递归获取当前节点全部父层区划
     * @param titles
     * @param kqLayer
     */
    public static void getFatherLayers(List<String> titles, String kqLayer) {
        // The starting code is itself collected. For example, a 14-character layer adds codes of
        // length 14, 12 and 10, then stops at 8.
        if (kqLayer.length() <= LAYER_LENGTH_STATE) {
            return;
        }
        titles.add(kqLayer);
        String fatherLayer = kqLayer.substring(0, kqLayer.length() - LAYER_INTERVAL_LENGTH);
        getFatherLayers(titles, fatherLayer);
    }

    public static String getUpLayerLyLevel(String kqLayer, Integer targetLevel) {
        int myLevel = getLevel(kqLayer);
        // A code already at or above the target level is returned unchanged.
        if (myLevel <= targetLevel) {
            return kqLayer;
        }
        int level = myLevel - targetLevel;
        if ((isBelongDirectCity(kqLayer) || isBelongGangAo(kqLayer)) && myLevel > LEVEL_CITY) {
            // Direct-city and gangAo codes skip the city level, so the number of steps is
            // recomputed. For example, a 16-character direct-city code at level 5 with target 3
            // gives (5−1)−(3−1) = 2 steps, so 4 characters are removed, leaving 12 characters at
            // level 3. With target 2 the step count is 4−1 = 3, leaving 10 characters at level 1.
            level = (myLevel - 1) - (targetLevel > LEVEL_CITY ? targetLevel - 1 : Math.min(targetLevel, LEVEL_PROVINCE));
        }
        String groupLayer = kqLayer.substring(0, kqLayer.length() - level * LAYER_INTERVAL_LENGTH);
        return groupLayer;
    }
}
