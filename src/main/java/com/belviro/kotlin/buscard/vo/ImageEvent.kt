/*
 * Carries a single, read-only image path string.
 */
package com.belviro.kotlin.buscard.vo

class ImageEvent (val imagePath:String)
