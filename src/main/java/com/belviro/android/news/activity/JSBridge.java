package com.belviro.android.news.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets a page call Java: the page sends a prompt text "JSBridge://name:port/method?{json}", the
 * chrome client passes it to callJava, which runs the public static method(WebView, JSONObject,
 * Callback) of the class registered under name. The port names the page's callback.
 */
public class JSBridge {
    private static final Map<String, Map<String, Method>> exposedMethods = new HashMap<>();

    public static void register(String exposedName, Class<? extends IBridge> clazz) {
        if (!exposedMethods.containsKey(exposedName)) {
            exposedMethods.put(exposedName, getAllMethod(clazz));
        }
    }

    private static Map<String, Method> getAllMethod(Class<?> injectedCls) {
        Map<String, Method> methods = new HashMap<>();
        for (Method method : injectedCls.getDeclaredMethods()) {
            if (method.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC) || method.getName() == null) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length == 3 && parameters[0] == WebView.class
                    && parameters[1] == JSONObject.class && parameters[2] == Callback.class) {
                methods.put(method.getName(), method);
            }
        }
        return methods;
    }

    /**
     * Runs the call the prompt text names. Returns "" (the prompt's answer) in every case; the
     * method answers through its Callback.
     */
    public static String callJava(WebView webView, String uriString) {
        if (TextUtils.isEmpty(uriString) || !uriString.startsWith("JSBridge")) {
            return "";
        }
        Uri uri = Uri.parse(uriString);
        String className = uri.getHost();
        String port = String.valueOf(uri.getPort());
        String methodName = uri.getPath();
        if (methodName != null && methodName.startsWith("/")) {
            methodName = methodName.substring(1);
        }
        String param = uri.getQuery();
        Map<String, Method> methods = exposedMethods.get(className);
        if (methods == null || methodName == null) {
            return "";
        }
        Method method = methods.get(methodName);
        if (method == null) {
            return "";
        }
        try {
            JSONObject args = TextUtils.isEmpty(param) ? new JSONObject() : new JSONObject(param);
            method.invoke(null, webView, args, new Callback(webView, port));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
