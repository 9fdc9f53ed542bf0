/*
 * Pairs a processor object with a name-to-Method map of its public methods, inherited ones
 * included, minus those Object declares. Overloads share one key, so only the last one returned by
 * getMethods stays. The no-argument constructor leaves object null and the map empty.
 */
package com.belviro.processor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A processor object for calls of the chat socket, with its public methods by name.
 */
public class ExecutorBean {

	private Object object;
	private Map<String, Method> methodMap = new HashMap<>();

	public ExecutorBean() {
	}

	public ExecutorBean(Object object) {
		this.object = object;
		for (Method method : object.getClass().getMethods()) {
			if (method.getDeclaringClass() != Object.class) {
				methodMap.put(method.getName(), method);
			}
		}
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Map<String, Method> getMethodMap() {
		return methodMap;
	}

	public void setMethodMap(Map<String, Method> methodMap) {
		this.methodMap = methodMap;
	}
}
