/*
 * Declares an empty class that has no fields, methods or behavior.
 */
package com.belviro.android.hmt.im.utils;

public class GlideRoundTransform {}
