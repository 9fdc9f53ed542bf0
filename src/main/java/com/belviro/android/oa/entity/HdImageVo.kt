/*
 * Wraps a mutable list of file URL strings.
 */
package com.belviro.android.oa.entity

class HdImageVo(var fileUrls: MutableList<String>)
