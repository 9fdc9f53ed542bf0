/*
 * Converts raw message JSON into SuperMessage objects, choosing the concrete type from the type
 * field and leaving construction to MessageNotifyManager. When the type name is not an
 * EnumMessageType constant, the JSON object is rewritten in place with an inferred type and a
 * notice text before it is handed on. Because of this, elements of the caller's JsonArray can
 * change.
 */
package com.belviro.android.hmt.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belviro.android.hmt.notify.MessageNotifyManager;
import com.belviro.enums.EnumMessageType;
import com.belviro.hmt.vo.SuperMessage;

import java.util.ArrayList;
import java.util.List;

public class MessgeDeserializerUtils {

    public static List<SuperMessage> getMessages(JsonArray listMessageJson, Gson gson) {
        List<SuperMessage> listMessage = new ArrayList<>();
        // Each element must be a JSON object, or getAsJsonObject throws; the result list keeps the
        // array order.
        for (int i = 0; i < listMessageJson.size(); i++) {
            JsonObject jsonOb = listMessageJson.get(i).getAsJsonObject();
            listMessage.add(getMessage(jsonOb, gson));
        }
        return listMessage;
    }

    public static SuperMessage getMessage(JsonObject jsonOb, Gson gson) {
        // A missing type field throws here, before the try block, so it never reaches the
        // inference fallback.
        String messageTypeStr = jsonOb.get("type").getAsString();
        EnumMessageType type;
        try {
            type = EnumMessageType.valueOf(messageTypeStr);
        } catch (Exception ex) {
            // Any exception from valueOf, such as one for an unrecognised name, falls through to
            // inference by field.
            ex.printStackTrace();
            //客户端无法识别的消息类型，按字段推断
            type = initErrorChatMessage(jsonOb);
        }

        SuperMessage superMessage = MessageNotifyManager.INSTANCE.getMessage(type, jsonOb, gson);
        return superMessage;

    }

    /**
     * 针对客户端无法识别的消息类型，按字段推断类型并替换为提示内容
     */
    private static EnumMessageType initErrorChatMessage(JsonObject jsonOb) {
        String messageTypeStr = jsonOb.get("type").getAsString();
        EnumMessageType changeType;
        // The checks run in order, so friendname wins over groupid; for example, type "NEW_AREA_X"
        // with groupid but no friendname gives AREA_GROUP_CHAT.
        if (jsonOb.get("friendname") != null) {
            changeType = EnumMessageType.PRIVATE_CHAT;
        } else if (jsonOb.get("groupid") != null && messageTypeStr.contains("AREA")) {
            changeType = EnumMessageType.AREA_GROUP_CHAT;
        } else if (jsonOb.get("groupid") != null) {
            changeType = EnumMessageType.GROUP_CHAT;
        } else {
            changeType = EnumMessageType.UNKNOWN;
        }
        // Writes the inferred type and the notice into the object itself, so the object passed to
        // MessageNotifyManager carries them.
        jsonOb.addProperty("type", changeType.name());
        jsonOb.addProperty("contend", "[当前版本不支持，请更新最新版本]");
        return changeType;
    }
}
