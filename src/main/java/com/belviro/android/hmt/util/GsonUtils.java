/*
 * Creates Gson instances from the shared base builder of GsonToJsonWithAllPropertityTools, adding
 * the "yyyy-MM-dd HH:mm:ss" date format and any given type adapters.
 */
package com.belviro.android.hmt.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/** 对象转gson */
public class GsonUtils {
	
	public static Gson getGson(Type type,Object typeAdapter){
		
		GsonBuilder basicGsonBuilder = GsonToJsonWithAllPropertityTools.getBasicGsonBuilder();
		
		basicGsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		// The adapter is registered for exactly this type, which is how a custom deserializer
		// takes effect.
		basicGsonBuilder.registerTypeAdapter(type, typeAdapter);
		Gson gson = basicGsonBuilder.create();
		
		return gson;
		
	}
	
	public static Gson getBasicGson(){
		
		GsonBuilder basicGsonBuilder = GsonToJsonWithAllPropertityTools.getBasicGsonBuilder();
		
		basicGsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
		Gson gson = basicGsonBuilder.create();
		
		return gson;
		
	}
	
	/**
	 * Registers every adapter in the map but sets no date format, so dates follow whatever the
	 * base builder already has.
	 */
	public static Gson getGson(Map<Type,Object> typeAdapterMap){
		
		GsonBuilder basicGsonBuilder = GsonToJsonWithAllPropertityTools.getBasicGsonBuilder();
		
		Set<Map.Entry<Type, Object>> entrySet = typeAdapterMap.entrySet();
		
		for(Map.Entry<Type, Object> entry: entrySet){
			basicGsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
		}
		
		Gson gson = basicGsonBuilder.create();
		
		return gson;
		
	}

}
