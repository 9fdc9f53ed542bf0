/*
 * Declares a class with no fields or methods, so it adds no behaviour.
 */
package com.belviro.android.tradecircle.utils;

public class ImageLoaderUtil {
	
}
