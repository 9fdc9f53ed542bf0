/*
 * Shows the company account screen, where the back icon closes it and the contact text opens
 * CustomerActivity.
 */
package com.belviro.android.hmt.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.com.belviro.R
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.hmt.im.mvp.IPresenter

class CompanyAccoutActivity : BaseActivity<IPresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_company_accout
    }

    override fun initViews() {
        // One listener is passed with both views to the base class's onClick and branches on view
        // id, so a new clickable view needs both a case here and an argument below.
        onClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.iv_back -> finish()
                    R.id.tv_contact -> {
                        startActivity(
                            Intent(
                                this@CompanyAccoutActivity,
                                CustomerActivity::class.java
                            )
                        )
                    }
                }
            }
        }, findViewById<ImageView>(R.id.iv_back), findViewById<TextView>(R.id.tv_contact))

    }

    override fun initDatas() {

    }

}
