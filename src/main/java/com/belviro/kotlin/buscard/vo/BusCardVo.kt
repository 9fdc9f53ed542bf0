/*
 * Holds a mutable list of SelfCard entries.
 */
package com.belviro.kotlin.buscard.vo

import com.belviro.android.hmt.entity.SelfCard

class BusCardVo (var selfCards:List<SelfCard>)
