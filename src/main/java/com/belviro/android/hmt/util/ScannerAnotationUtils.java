/*
 * Finds classes in the app's own dex whose names contain a given package string, and creates
 * instances of those carrying a given annotation. scan opens the installed APK as a DexFile, walks
 * every class name, loads the matching ones through the context class loader and closes the file.
 * getClassInstanceByAnnotation filters that list by annotation and calls each class's no-argument
 * constructor.
 */
package com.belviro.android.hmt.util;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 扫描指定包路径下类
 */
public class ScannerAnotationUtils {

	/**
	 * 获取被指定annotation标识的类的实例
	 *
	 * @param ctx           环境
	 * @param packagePath   例如com.example.test
	 * @param clz           注解类
	 * @return
	 */
	public static List<Object> getClassInstanceByAnnotation(Context ctx, String packagePath, Class<? extends Annotation> clz) {

		// 获取指定包路径下的所有类
		List<Class<?>> list = scan(ctx, packagePath);
		List<Object> objList = new ArrayList<Object>();
		if (list == null)
			return new ArrayList<Object>();
		for (Class<?> clazz : list) {
			if (clazz.isAnnotationPresent(clz)) {
				try {
					// The class needs an accessible no-argument constructor; if instantiation
					// fails, the error is printed and the class is skipped.
					objList.add(clazz.newInstance());
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

		}
		return objList;
	}

	/**
	 * 扫描获取full package路径下所指定的class对象
	 *
	 * @param ctx           环境
	 * @param packagePath   例如com.example.test
	 * @return
	 */
	public static List<Class<?>> scan(Context ctx, String packagePath) {
		Log.e("scanCtx_","1");
		List<Class<?>> clazzList = new ArrayList<Class<?>>();
		DexFile df = null;
		try {
			// 根据类加载器ClassLoader获取指定目录的类
			PathClassLoader classLoader = (PathClassLoader) Thread.currentThread().getContextClassLoader();
			Log.e("scanCtx_","2");
			df = new DexFile(ctx.getPackageResourcePath());// 获取当前apk文件对应的dex文件
			Log.e("scanCtx_","3");
			Enumeration<String> enumeration = df.entries();
			Log.e("scanCtx_","4");
			while (enumeration.hasMoreElements()) { // 遍历寻找
				String className = enumeration.nextElement();
				Log.e("scanCtx_",className);
				// This is a substring test, not a prefix test, so "com.example.test" also matches
				// "com.example.testing.Foo".
				if (className.contains(packagePath)) {
					// Passing true runs each matching class's static initialiser while it loads.
					Class<?> clz = Class.forName(className, true, classLoader);
					clazzList.add(clz);
					Log.e("scanCtx_get",className);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The dex file is closed whether the walk finished or failed.
			if (df != null) {
				try {
					df.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return clazzList;
	}
}
