/*
 * Carries one mutable infoId string, which unlike its siblings may be null.
 */
package com.belviro.kotlin.sign_in.vo

class SeeNewSpaperEvent (var infoId:String?)
