/*
 * Empty class with no fields or methods.
 */
package com.belviro.android.common.tool;

public class GlideConfiguration {
}
