/*
 * Gson adapter for the FCSubjectAbsract hierarchy. Reading takes the JSON object's "type" string,
 * maps it by name to an EnumLocalCircleType constant and lets CircleProcesserContext build the
 * concrete subject from the whole object; writing hands the object to the basic Gson from
 * GsonUtils.
 */
package com.belviro.android.circle.utils;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.hmt.util.GsonUtils;

import java.lang.reflect.Type;

public class SubjectTypeAdapter implements JsonDeserializer<FCSubjectAbsract>,JsonSerializer<FCSubjectAbsract> {

    @Override
    public FCSubjectAbsract deserialize(JsonElement json, Type typeOfT,
                                        JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // This runs outside the try, so a missing "type" key throws here and propagates instead of
        // yielding null.
        String subjectTypeStr = jsonObject.get("type").getAsString();
        try {
            EnumLocalCircleType subjectType = EnumLocalCircleType.valueOf(subjectTypeStr);
            Log.e("fcSubjectAbsract", subjectType+"");

            return CircleProcesserContext.INSTANCE.getRemote(subjectType, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public JsonElement serialize(FCSubjectAbsract src, Type typeOfSrc, JsonSerializationContext context) {
        return GsonUtils.getBasicGson().toJsonTree(src);
    }
}
