/*
 * Shows a user's business card as a full-screen dialog and lets them save the rendered card or
 * pass it on. The card arrives in the fragment arguments, is read in onCreate, and fills the views
 * in onActivityCreated, together with a QR code that encodes a card-detail URL. Each button click
 * is filtered against fast repeats and then routed through onClick. The card area is turned into a
 * bitmap and either saved to external storage or sent to the Wechat platform or an SMS app. The
 * contact-picker option receives the card object itself instead.
 */
package com.belviro.kotlin.buscard.ui

import android.Manifest
import android.app.Activity
import android.app.DialogFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.wechat.friends.Wechat

import com.bumptech.glide.Glide
import com.example.com.belviro.R
import com.belviro.android.common.activity.MyApplication
import com.belviro.android.common.tool.QRCodeTools
import com.belviro.android.common.tool.ShareTools
import com.belviro.android.common.util.DiPUtils
import com.belviro.android.common.util.RequestPermissionUtils
import com.belviro.android.data.ForwardPersonalCardEntity
import com.belviro.android.hmt.activity.ShareToChooseActivity
import com.belviro.android.hmt.entity.SelfCard
import com.belviro.android.hmt.util.BitmapUtils
import com.belviro.android.mall.utils.ToastTools
import com.belviro.android.news.view.CardBottomView
import com.belviro.android.oa.utils.RxViewUtils

import java.io.File

class ShareCardDialog : DialogFragment(), View.OnClickListener {
    /**
     * Filled in onCreate from the arguments bundle, so it must be set before onActivityCreated and
     * onClick read its fields.
     */
    lateinit var selfCard: SelfCard

    // 微信
    private val weChatType = 1
    /**
     * These two codes only select a branch inside shareTo, and any other value sends nothing.
     */
    private val smsType = 2
    /**
     * 根视图，点击后关闭弹窗
     */
    lateinit var mView: View

    /**
     * Holds the same URL that the QR code encodes, and onClick appends it to the SMS text.
     */
    lateinit var codePath:String
    companion object {
        /**
         * Stores the card in the arguments so it is restored if the fragment is recreated, then
         * shows the dialog at once through the activity's fragment manager, so the returned
         * instance is already on screen.
         */
        fun newInstance(
                activity: Activity,
                selfCard: SelfCard
        ): ShareCardDialog {
            val f = ShareCardDialog()
            val bundle = Bundle()
            bundle.putSerializable(SELF_CARD, selfCard)
            f.arguments = bundle
            f.show(activity.fragmentManager, "ShareCardDialog")
            return f
        }

        const val SELF_CARD = "selfCard"
    }

    /**
     * Drops the title bar and uses a transparent window background, so only the inflated layout is
     * visible. Tapping the root dismisses the dialog, but child views with their own click
     * listeners take their taps first.
     */
    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mView = inflater!!.inflate(R.layout.dialog_fragment_share_card, container, false)
        mView.setOnClickListener {
            dismiss()
        }
        return mView
    }

    /**
     * The window is sized to MATCH_PARENT with zero dim, so the root view covers the whole screen
     * and acts as the tap-outside area that closes the dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        val wlp = window!!.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT
        wlp.dimAmount = 0.0f
        window.attributes = wlp
        view!!.findViewById<CardBottomView>(R.id.bottom_wx_pop).setName("微信")
        view!!.findViewById<CardBottomView>(R.id.bottom_wx_pop).setIcon(R.mipmap.card_wx)
        view!!.findViewById<CardBottomView>(R.id.bottom_wx_pop).setNameColor(activity!!.resources.getColor(com.mingle.headsUp.R.color.white))
        view!!.findViewById<CardBottomView>(R.id.bottom_cloud_pop).setIcon(R.mipmap.card_cloud)
        view!!.findViewById<CardBottomView>(R.id.bottom_cloud_pop).setName("云说")
        view!!.findViewById<CardBottomView>(R.id.bottom_cloud_pop).setNameColor(activity!!.resources.getColor(com.mingle.headsUp.R.color.white))
        view!!.findViewById<CardBottomView>(R.id.bottom_sm_pop).setIcon(R.mipmap.card_sm)
        view!!.findViewById<CardBottomView>(R.id.bottom_sm_pop).setName("短信")
        view!!.findViewById<CardBottomView>(R.id.bottom_sm_pop).setNameColor(activity!!.resources.getColor(com.mingle.headsUp.R.color.white))
        view!!.findViewById<TextView>(R.id.mTvCompany).setText(selfCard.company)
        view!!.findViewById<TextView>(R.id.mTvName).setText(selfCard.realName)
        view!!.findViewById<TextView>(R.id.mTvDuties).setText(selfCard.companyPosition)
        view!!.findViewById<TextView>(R.id.mTvAddress).setText(selfCard.address)
        // Only the first number before a ';' is shown. A value without ';' is shown whole, and an
        // empty string still gives one empty element, so phone[0] exists.
        val phone = selfCard.mobilePhone.split(";")
        view!!.findViewById<TextView>(R.id.mTvPhone).setText(phone[0])
        val activity2 = activity
        Glide.with(activity2!!).load(selfCard.cardPicUrl).into(view!!.findViewById(R.id.mCardImage) as ImageView)
        // Converts 60dp to pixels for a square QR image, for example 180 by 180 px at a density of
        // 3.
        val scSize = DiPUtils.dip2px(activity!!, 60f)
        // For example, a card id of 42 gives HMT_HOST followed by /self_card/detail.do?cardId=42.
        var codeInfo: String = MyApplication.HMT_HOST + "/self_card/detail.do?cardId=" + selfCard.id
        codePath = codeInfo
        var bitmap = QRCodeTools.createQRImage(codeInfo, scSize, scSize)
        view!!.findViewById<ImageView>(R.id.mImageCode).setImageBitmap(bitmap)
        //微信、云说、短信
        view!!.findViewById<CardBottomView>(R.id.bottom_wx_pop).setOnClickListener(this)
        view!!.findViewById<CardBottomView>(R.id.bottom_cloud_pop).setOnClickListener(this)
        view!!.findViewById<CardBottomView>(R.id.bottom_sm_pop).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.mTvSave).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selfCard = it.getSerializable(SELF_CARD) as SelfCard
        }
    }

    //发给云通讯录好友的方法
    private fun sendCloud(selfMode: SelfCard) {
        val transferObj = ForwardPersonalCardEntity()
        transferObj.selfCard = selfMode
        val urlModel = ShareTools.ShareUrlModel(transferObj, "personalCard")
        val intent = Intent()
        intent.setClass(activity!!, ShareToChooseActivity::class.java)
        intent.putExtra("transferObj", urlModel)
        activity!!.startActivity(intent)
    }

    //判断是否装了微信app
    private fun isWeixinAvilible(): Boolean { // 获取packagemanager
        val packageManager = activity!!.packageManager
        // 获取所有已安装程序的包信息
        val pinfo = packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                if ((pinfo[i].packageName == "com.tencent.mm")) {
                    return true
                }
            }
        }
        return false
    }

    //获取图片
    private fun getSaveImg(): Bitmap {
        // Renders the mContent layout to a bitmap through BitmapUtils, so the image shows whatever
        // is visible in that layout at the time of the call.
        val linearLayout = view!!.findViewById<LinearLayout>(R.id.mContent) as LinearLayout
        return BitmapUtils.loadBitmap(linearLayout)
    }

    /**
     * 分享图片到微信、短信 普通形式
     */
    private fun shareTo(type: Int, text: String) {
        // Returns without sharing if the storage permission is missing. The 100 is passed as the
        // request code.
        val result: Boolean = RequestPermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100)
        if (!result) {
            return
        }
        //隐藏保存按钮
        view!!.findViewById<TextView>(R.id.mTvSave).setVisibility(View.INVISIBLE)
        val mBitmap = getSaveImg()
        val file = Environment.getExternalStorageDirectory()
        // The saved file's path serves two routes: it becomes the stream URI of the SMS intent and
        // is also passed directly to ShareTools.sharePic for the Wechat platform.
        val path = BitmapUtils.savesBitmapNoCompress(mBitmap, file.absolutePath + "/hongmeng")
        val intent: Intent = Intent(Intent.ACTION_SEND)
        intent.setType("image/*")

        val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "com.example.com.belviro.fileprovider", File(path))
        } else {
            Uri.fromFile(File(path))
        }
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        //发送到微信
        if (type == weChatType) {
            if (isWeixinAvilible()) {
                // This branch does not use the intent built above. ShareTools.sharePic sends the
                // file path, and the listener only logs the outcome.
                ShareTools.sharePic(Wechat.NAME, path, object : PlatformActionListener {
                    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                        Log.e("wechat", "platform--->" + platform.name + ",i-->" + i
                                + ",hashMap" + hashMap.values.toString())
                    }

                    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                        Log.e("wechat", "platform--->" + platform.name + ",i-->" + i
                                + "error--->" + throwable.message)
                    }

                    override fun onCancel(platform: Platform, i: Int) {
                        Log.e("wechat", "platform--->" + platform.name + ",i-->" + i)
                    }
                })
            } else {
                ToastTools.show("您尚未安装微信客户端")
            }

            //发送到短信
        } else if (type == smsType) {
            // First targets the SMS app's package directly. If no activity handles it, the package
            // is cleared and a system chooser opens with the same image and text.
            intent.setPackage("com.android.mms")
            intent.putExtra("subject", "星河通")
            intent.putExtra("sms_body", text)
            try {
                activity!!.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                intent.setPackage(null)
                activity!!.startActivity(Intent.createChooser(intent, "分享到"))
            }
        }
        //显示保存按钮
        view!!.findViewById<TextView>(R.id.mTvSave).setVisibility(View.VISIBLE)
    }

    /**
     * Clicks on the same view id within 500 ms of each other are ignored, which stops a double tap
     * from saving or sharing twice.
     */
    override fun onClick(v: View) {
        if (RxViewUtils.isFastDoubleClick(v.id, 500)) {
            return
        }

        when (v.id) {
            // Saves the card image under the same external folder that shareTo uses, after the
            // same permission check, and keeps the dialog open.
            R.id.mTvSave -> {
                val mResult: Boolean = RequestPermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100)
                if (!mResult) {
                    return
                }
                //隐藏保存按钮
                view!!.findViewById<TextView>(R.id.mTvSave).setVisibility(View.INVISIBLE)
                val mBitmap = getSaveImg()
                val mFile = Environment.getExternalStorageDirectory()
                BitmapUtils.saveBitmapNoCompressCard(mBitmap, mFile.absolutePath + "/hongmeng", activity!!)
                //显示保存按钮
                view!!.findViewById<TextView>(R.id.mTvSave).setVisibility(View.VISIBLE)
            }
            // The dialog closes right after shareTo returns, so the image is already taken and the
            // share has already started.
            R.id.bottom_wx_pop -> {
                shareTo(weChatType, "")
                dismiss()
            }
            // Passes the card object rather than an image, then closes the dialog.
            R.id.bottom_cloud_pop -> {
                sendCloud(selfCard)
                dismiss()
            }

            // Builds the SMS text from the card's real name and the QR URL held in codePath. This
            // branch does not call dismiss, so the dialog stays open behind the SMS app or
            // chooser.
            R.id.bottom_sm_pop -> {
                shareTo(smsType, "我是" + selfCard.getRealName().toString() + "，这是我的新名片，敬请惠存，快来星河通发送一张新名片吧  " + codePath)
            }
        }
    }
}
