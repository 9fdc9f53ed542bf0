package com.belviro.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belviro.enums.EnumPacketsType;
import com.belviro.hmt.domain.LuckyRedPackets;
import com.belviro.hmt.domain.NormalRedPackets;
import com.belviro.hmt.domain.PasswordRedPackets;
import com.belviro.hmt.domain.RedPackets;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Gson set up the same way on both ends of the chat protocol and for the SSO replies: every
 * property is written (nulls too), dates as "yyyy-MM-dd HH:mm:ss", a Class as its name, and a RedPackets is read
 * as the kind its packettype names.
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

    /**
     * A RedPackets as the class the screens cast it to by its packettype (lucky, password; else normal), as
     * SuperMessageDeserializer picks a SuperMessage's class by its type.
     */
    private static final JsonDeserializer<RedPackets> RED_PACKETS_BY_TYPE = (json, type, context) -> {
        JsonElement kind = json.isJsonObject() ? json.getAsJsonObject().get("packettype") : null;
        String name = kind == null || kind.isJsonNull() ? "" : kind.getAsString();
        Class<? extends RedPackets> c = name.equals(EnumPacketsType.RED_PACKETS_PASSWORD.name()) ? PasswordRedPackets.class
                : name.equals(EnumPacketsType.RED_PACKETS_FOR_LUCKY.name()) ? LuckyRedPackets.class : NormalRedPackets.class;
        return context.deserialize(json, c);
    };

    public static GsonBuilder getBasicGsonBuilder() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Class.class, CLASS_ADAPTER)
                .registerTypeAdapter(RedPackets.class, RED_PACKETS_BY_TYPE)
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
