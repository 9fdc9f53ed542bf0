/*
 * Declares a public class with no fields, methods or nested types.
 */
package com.belviro.android.hmt.util;

public class ProcessMessageUtils {
}
