package com.belviro.hmt.service;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Turns one JSON parameter of a chat-socket call into the Java type the called method declares.
 */
public interface MessageDeserializer {

	<T> T getObject(JsonElement json, Type type);
}
