/*
 * Wraps one read-only SelfCardCollection.
 */
package com.belviro.kotlin.buscard.vo

import com.belviro.android.hmt.entity.SelfCardCollection

class PicCardVo (val selfCardCollection: SelfCardCollection)
