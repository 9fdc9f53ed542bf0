/*
 * Loads a delegate class by name that lists the classes carrying a given annotation, then creates
 * one instance of each with its no-argument constructor. One method returns the instances as a
 * list, and the other keys each instance by its class. Both print and swallow any failure, so the
 * caller may get a partial or empty result.
 */
package com.belviro.android.hmt.util;

import com.belviro.annotation.processor.AnotationInvokDelegateInterface;

import dalvik.system.PathClassLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationInvokeUtils {

    public static List<Object> getClassInstanceWithAnnotation(
            Class<?> annotation) {
        List<Object> processorObjects = new ArrayList<>();
        try {
            // Any context class loader will do (PathClassLoader on a device, the test sandbox's loader
            // under Robolectric).
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            // Loads and initializes the delegate by its fixed name. It must implement
            // AnotationInvokDelegateInterface; otherwise the cast on the next line throws and an
            // empty collection comes back.
            Class<?> entryClass = Class.forName("com.belviro.annotation.processor.AnotationInvokDelegate", true, classLoader);
            AnotationInvokDelegateInterface anotationInvokDelegate = (AnotationInvokDelegateInterface) entryClass.newInstance();
            List<Class<?>> modelClass = anotationInvokDelegate.getByAnnotationClass(annotation);
            for (Class<?> classInstance : modelClass){
                // Each listed class needs an accessible no-argument constructor. The first failure
                // ends the loop, and only the instances built so far stay in the result.
                Object object = classInstance.newInstance();
                processorObjects.add(object);
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }
        return processorObjects;
    }

    public static Map<Class<?>,Object> getClassMapInstanceWithAnnotation(
            Class<?> annotation) {
        Map<Class<?>, Object> processorObjectsMap = new HashMap<>();
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            Class<?> entryClass = Class.forName("com.belviro.annotation.processor.AnotationInvokDelegate", true, classLoader);
            AnotationInvokDelegateInterface anotationInvokDelegate = (AnotationInvokDelegateInterface) entryClass.newInstance();
            List<Class<?>> modelClass = anotationInvokDelegate.getByAnnotationClass(annotation);
            for (Class<?> classInstance : modelClass){
                Object object = classInstance.newInstance();
                // A class listed twice keeps only the instance from its last occurrence.
                processorObjectsMap.put(classInstance,object);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return processorObjectsMap;
    }
}
