package com.belviro.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Gson set up the same way on both ends of the chat protocol and for the SSO replies: every
 * property is written (nulls too), dates as "yyyy-MM-dd HH:mm:ss", and a Class as its name.
 */
public class GsonToJsonWithAllPropertityTools {

    private static final TypeAdapter<Class> CLASS_ADAPTER = new TypeAdapter<Class>() {
        @Override
        public void write(JsonWriter out, Class value) throws IOException {
            if (value == null) out.nullValue();
            else out.value(value.getName());
        }

        @Override
        public Class read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String name = in.nextString();
            Class basic = BasicDataTypeTools.getClassByString(name);
            if (basic != null) return basic;
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new JsonParseException(e);
            }
        }
    };

    public static GsonBuilder getBasicGsonBuilder() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Class.class, CLASS_ADAPTER)
                .disableHtmlEscaping();
    }

    private static Gson gson() {
        return getBasicGsonBuilder().serializeNulls().create();
    }

    public static String toJson(Object object) {
        return gson().toJson(object);
    }

    /** Parses the text; null for null/blank text or text that is not of that shape. */
    public static <T> T getObject(String json, Class<T> classOfT) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return gson().fromJson(json, classOfT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T getObject(String json, Type type) {
        if (json == null || json.trim().isEmpty()) return null;
        return gson().fromJson(json, type);
    }

    public static <T> T getObject(JsonElement json, Type type) {
        if (json == null || json.isJsonNull()) return null;
        return gson().fromJson(json, type);
    }
}
