/*
 * Callback contract for handing submitted text content back to a caller.
 */
package com.belviro.kotlin.buscard.presenter

interface PicCardListener {

    fun submitContent(content : String)
}
