/*
 * Carries one mutable, non-null itemUnique string and nothing else.
 */
package com.belviro.kotlin.sign_in.vo

class CollectionCardStickyEvent (var itemUnique:String)
