/*
 * Turns a message-update response into a MessageUpdateResultEntity in two passes. A plain Gson
 * pass builds the whole entity first. Then the raw resInfo.messages array is read again, and
 * MessgeDeserializerUtils turns each element into a typed SuperMessage, replacing the list the
 * first pass produced.
 */
package com.belviro.android.hmt.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belviro.android.hmt.entity.MessageUpdateResultEntity;
import com.belviro.android.hmt.entity.MessageUpdateResultInfoEntity;
import com.belviro.hmt.vo.SuperMessage;

import java.lang.reflect.Type;
import java.util.List;

public class MessageUpdateResultDeserializer implements JsonDeserializer<MessageUpdateResultEntity> {

    @Override
    public MessageUpdateResultEntity deserialize(JsonElement json, Type typeOfT,
                                                 JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        Gson gson = new Gson();

        // A new Gson with no registered adapters is used, so this pass does not call back into
        // this deserializer, and the messages it fills are only provisional.
        MessageUpdateResultEntity groupAtMsgEntity = gson.fromJson(obj, MessageUpdateResultEntity.class);
        MessageUpdateResultInfoEntity resInfoEntity = groupAtMsgEntity.getResInfo();
        if (resInfoEntity != null && resInfoEntity.getMessages() != null) {
            JsonElement listNestJsonSource = obj.get("resInfo").getAsJsonObject().get("messages");

            // If messages is not a JSON array, the first-pass list is kept unchanged.
            if (listNestJsonSource.isJsonArray()) {
                JsonArray asJsonArray = listNestJsonSource.getAsJsonArray();

                List<SuperMessage> messages = MessgeDeserializerUtils.getMessages(asJsonArray, gson);
                resInfoEntity.setMessages(messages);
            }
        }
        return groupAtMsgEntity;
    }

}
