package com.belviro.hmt.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;

import java.lang.reflect.Type;

/**
 * MessageDeserializer over the protocol's basic Gson, to which a subclass adds its type adapters
 * (e.g. one that picks the SuperMessage subclass by the JSON "type").
 */
public abstract class AbsractMessageDeserializer implements MessageDeserializer {

	private volatile Gson gson;

	protected abstract void registerTypeAdapter(GsonBuilder gsonBuilder);

	protected Gson getGson() {
		if (gson == null) {
			synchronized (this) {
				if (gson == null) {
					GsonBuilder builder = GsonToJsonWithAllPropertityTools.getBasicGsonBuilder();
					registerTypeAdapter(builder);
					gson = builder.create();
				}
			}
		}
		return gson;
	}

	@Override
	public <T> T getObject(JsonElement json, Type type) {
		if (json == null || json.isJsonNull()) {
			return null;
		}
		return getGson().fromJson(json, type);
	}
}
