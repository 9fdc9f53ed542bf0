/*
 * A full-screen dialog with no title that shows a money string and closes when the delete image is
 * tapped. newInstance puts the string into the arguments Bundle and shows the dialog at once.
 * onCreate reads the string back into signMoney. onActivityCreated then writes it into the text
 * view after the window is resized.
 */
package com.belviro.kotlin.sign_in

import android.app.Activity
import android.app.DialogFragment
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.example.com.belviro.R

class SignInComplete : DialogFragment() {

    private var signMoney:String? = null

    companion object {

        private const val SIGN_MONEY = "signMoney"
        /**
         * Creates the dialog and also shows it, so callers must not call show again; the instance
         * it returns is already committed under the tag "signMoney".
         */
        fun newInstance(activity: Activity, signMoney:String):SignInComplete {
            val signInComplete = SignInComplete()
            val bundle = Bundle()
            bundle.putString(SIGN_MONEY,signMoney)
            signInComplete.arguments = bundle

            signInComplete.show(activity.fragmentManager,"signMoney")

            return signInComplete
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title bar must be removed here, before the dialog's content is set, because window
        // features cannot be requested after that.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A colour of 0 is fully transparent, so only the layout's own background is visible
        // instead of the default dialog frame.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))

        return inflater?.inflate(R.layout.dialog_sign_in_complete,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog!!.window!!
        val wlp = window.attributes
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        // A dim amount of zero stops the screen behind the full-size window from darkening.
        wlp .dimAmount = 0.0f
        window.attributes = wlp

        view!!.findViewById<TextView>(R.id.mTvMoney).text = signMoney

        view!!.findViewById<ImageView>(R.id.mIvDelete).setOnClickListener(){
            this.dismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // If no arguments are attached, signMoney stays null and the money text view ends up
            // empty.
            signMoney = getString(SIGN_MONEY)
        }

    }

}
