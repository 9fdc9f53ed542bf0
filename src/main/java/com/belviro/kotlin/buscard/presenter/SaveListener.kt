/*
 * Callback contract for passing an android.media.Image on to whatever saves it.
 */
package com.belviro.kotlin.buscard.presenter

import android.media.Image

interface SaveListener {

    fun saveImage(image: Image)
}
