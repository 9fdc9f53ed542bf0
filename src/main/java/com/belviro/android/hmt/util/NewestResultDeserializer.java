/*
 * Turns the newest-conversations response into a NewestAbstractEntity in two passes. A date-aware
 * Gson builds the entity tree first. Then each raw listNest[i].newest object is read again into a
 * Newest whose messages are rebuilt as typed SuperMessages and whose atRecorders are parsed one by
 * one. Each rebuilt Newest replaces the one at the same index, so the parsed listNest and the JSON
 * array must line up position for position.
 */
package com.belviro.android.hmt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.belviro.android.hmt.entity.NewestAbstractEntity;
import com.belviro.android.hmt.entity.NewestEntity;
import com.belviro.hmt.domain.AtRecorder;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.pojo.IncrementUpdateNewestVo;
import com.belviro.hmt.vo.SuperMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewestResultDeserializer implements JsonDeserializer<NewestAbstractEntity> {

    @Override
    public NewestAbstractEntity deserialize(JsonElement json, Type typeOfT,
                                            JsonDeserializationContext context) throws JsonParseException {
        JsonObject obj = json.getAsJsonObject();
        // Date fields must match this pattern. The same Gson is passed down to the message and
        // AtRecorder parsing, so both passes read dates alike.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        NewestAbstractEntity newestAbstractEntity = gson.fromJson(obj, NewestAbstractEntity.class);
        NewestEntity newestEntity = newestAbstractEntity.getResInfo();
        // A missing or empty listNest leaves the first-pass result as it is.
        if (newestEntity != null && newestEntity.getListNest() != null && !newestEntity.getListNest().isEmpty()) {
            List<IncrementUpdateNewestVo> listNest = newestEntity.getListNest();
            JsonElement listNestJsonSource = obj.get("resInfo").getAsJsonObject().get("listNest");

            if (listNestJsonSource.isJsonArray()) {
                JsonArray listNestJson = listNestJsonSource.getAsJsonArray();
                for (int i = 0; i < listNestJson.size(); i++) {
                    JsonElement newestStrJson = listNestJson.get(i).getAsJsonObject().get("newest");
                    // An explicit JSON null newest is skipped, keeping the first-pass value at
                    // index i.
                    if (newestStrJson.isJsonObject()) {
                        JsonObject newestJson = newestStrJson.getAsJsonObject();

                        Newest newest = getNewest(newestJson, gson);
                        listNest.get(i).setNewest(newest);
                    }
                }
            }
        }
        return newestAbstractEntity;
    }

    /**
     * Both steps below refine the Newest that Gson has just built. Where a field is not a JSON
     * array, the value from the plain pass is left in place.
     */
    private Newest getNewest(JsonObject newestJson, Gson gson) {
        Newest newest = gson.fromJson(newestJson, Newest.class);
        JsonElement messagesJson = newestJson.get("messages");
        if (newest != null && messagesJson.isJsonArray()) {
            List<SuperMessage> messages = MessgeDeserializerUtils.getMessages(newestJson.get("messages").getAsJsonArray(), gson);
            newest.setMessages(messages);
        }
        JsonElement atRecordersJson = newestJson.get("atRecorders");
        if (newest != null && atRecordersJson.isJsonArray()) {
            List<AtRecorder> atRecorders = getAtRecorders(newestJson.get("atRecorders").getAsJsonArray(), gson);
            newest.setAtRecorders(atRecorders);
        }
        return newest;
    }


    /**
     * Each element is parsed with the shared Gson, in array order. Every element must be a JSON
     * object, or getAsJsonObject throws.
     */
    private List<AtRecorder> getAtRecorders(JsonArray listAtJson, Gson gson) {
        List<AtRecorder> listAtRecorder = new ArrayList<>();
        for (int i = 0; i < listAtJson.size(); i++) {
            JsonObject jsonOb = listAtJson.get(i).getAsJsonObject();
            AtRecorder atRecorder = gson.fromJson(jsonOb, AtRecorder.class);
            listAtRecorder.add(atRecorder);
        }
        return listAtRecorder;
    }
}
