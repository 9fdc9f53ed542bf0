/*
 * A full-screen dialog with no title and two buttons. Cancel only dismisses it. Confirm first
 * calls NoticeUtils.startSetting with the fragment's context and then dismisses. newInstance shows
 * it at once under the tag "signInNotice", so the instance it returns needs no further show call.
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
import android.widget.Button
import com.example.com.belviro.R
import com.belviro.android.common.util.NoticeUtils

class SignInNotice : DialogFragment() {

    companion object {
        fun newInstance(activity: Activity):SignInNotice {
            val signInNotice = SignInNotice()
            signInNotice.show(activity.fragmentManager,"signInNotice")

            return signInNotice
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A colour of 0 is fully transparent, which removes the default dialog frame around the
        // layout.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))

        return inflater?.inflate(R.layout.dialog_sign_in_notice,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog!!.window!!
        val wlp = window.attributes
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
        // A dim amount of zero leaves the content behind the full-screen window undarkened.
        wlp .dimAmount = 0.0f
        window.attributes = wlp

        view!!.findViewById<Button>(R.id.mBtnCancel).setOnClickListener(){ dismiss() }
        view!!.findViewById<Button>(R.id.mBtnConfirm).setOnClickListener(){
            // The context is forced non-null, which holds only while the fragment is attached.
            val context = this.context!!
            NoticeUtils.startSetting(context)
            dismiss()
        }

    }
}
