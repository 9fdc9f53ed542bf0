/*
 * Gson adapter for SuperMessage in both directions. Reading requires a JSON object and passes it,
 * with a private Gson, to MessgeDeserializerUtils.getMessage, which chooses the concrete message.
 * Writing converts the message with the same private Gson, which keeps null fields as JSON nulls.
 */
package com.belviro.android.hmt.util;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.belviro.hmt.vo.SuperMessage;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;

import java.lang.reflect.Type;

public class SuperMessageDeserializer implements JsonDeserializer<SuperMessage>,JsonSerializer<SuperMessage>{  
  
    /**
     * Separate from the Gson that calls this adapter; passing the same type back through the
     * context would call this adapter again.
     */
    private final Gson tmpGson;  
  
    public SuperMessageDeserializer() {  
      tmpGson = GsonToJsonWithAllPropertityTools.getBasicGsonBuilder().serializeNulls().create(); 
    }  
  
    @Override
    public SuperMessage deserialize(JsonElement json, Type typeOfT,JsonDeserializationContext context) throws JsonParseException {  
  
        // getAsJsonObject throws IllegalStateException when the element is an array, a primitive
        // or JSON null.
        JsonObject jsonObject = json.getAsJsonObject();
        
        return MessgeDeserializerUtils.getMessage(jsonObject, tmpGson);
        
    }

    @Override
    public JsonElement serialize(SuperMessage src, Type typeOfSrc, JsonSerializationContext context) {
       return tmpGson.toJsonTree(src);
    }  
}
