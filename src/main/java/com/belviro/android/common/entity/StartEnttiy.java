/*
 * Carries a type string plus a raw parameter string, and turns the parameter string into a
 * key/value map on demand. Pairs are joined by "_" and each pair is split on ":".
 */
package com.belviro.android.common.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StartEnttiy implements Serializable {
    public static final String TYPE = "type";
    public static final String PARAMS = "params";
    public static final String PARAM_KEY_SPLIT = ":";
    public static final String PARAM_SPLIT = "_";

    public static final String type_of_show_store = "showStore";
    public static final String type_of_show_goods = "showGoods";
    public static final String type_of_buy_goods = "buyGoods";
    public static final String type_of_add_shopcar = "addShopcar";
    private String type;
    private String parames;

    /**
     * Only this constructor trims type; setType stores its argument unchanged. A null type leaves
     * the field null.
     */
    public StartEnttiy(String type, String parames) {
        if (type != null) {
            this.type = type.trim();
        }
        this.parames = parames;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParames() {
        return parames;
    }

    public void setParames(String parames) {
        this.parames = parames;
    }

    /**
     * For example, "id:12_name: shop" yields {id=12, name=shop}, because values are trimmed but
     * keys are not. Pieces without a colon are skipped, "a:b:c" keeps only a→b, and a repeated key
     * keeps its last value.
     */
    public Map<String, String> parsParams() {
        if (parames == null) {
            return null;
        }
        String[] jsonObjects = parames.split(PARAM_SPLIT);
        // split drops trailing empty strings, so this is true only for a string made entirely of
        // underscores. An empty string gives one empty piece and therefore an empty map.
        if (jsonObjects.length == 0) {
            return null;
        }
        Map<String, String> returnMap = new HashMap<>();
        for (String s : jsonObjects) {
            String[] keyValues = s.split(PARAM_KEY_SPLIT);
            if (keyValues.length > 1) {
                returnMap.put(keyValues[0], keyValues[1].trim());
            }
        }
        return returnMap;
    }

    @Override
    public String toString() {
        return "[" + type + "]" + parames;
    }
}
