package com.belviro.tools;

import com.belviro.processor.ExecutorBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Processor beans for chat-socket calls, by lower-first simple class name. Android cannot list
 * the classes of a package, so the processors are those registered here with register();
 * getInvokeMethod gives the ones of the asked package.
 */
public class AnnoManageUtil {

	private static final Map<String, Class<?>> REGISTERED = new HashMap<>();

	public static synchronized void register(Class<?> processorClass) {
		REGISTERED.put(processorClass.getName(), processorClass);
	}

	public static synchronized Map<String, ExecutorBean> getInvokeMethod(String packageName) {
		Map<String, ExecutorBean> map = new HashMap<>();
		for (Class<?> clazz : REGISTERED.values()) {
			if (clazz.getPackage() == null || !clazz.getPackage().getName().equals(packageName)) continue;
			try {
				Object instance = clazz.getDeclaredConstructor().newInstance();
				map.put(StringUtils.lowerCaseFirst(clazz.getSimpleName()), new ExecutorBean(instance));
			} catch (ReflectiveOperationException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
