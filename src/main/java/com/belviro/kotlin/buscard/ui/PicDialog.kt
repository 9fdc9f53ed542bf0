/*
 * A dialog that shows an uploaded card image from its URL and takes a remark name, then asks
 * CardPresenter to create the picture card. showDialog must be called with the URL, because
 * productionPicCard sends that stored imageUrl. On success the dialog posts the PicCardVo on the
 * default EventBus, which CameraActivity.closeActivity receives, and then dismisses. dismiss
 * clears the text and image URL so the next showDialog starts fresh.
 */
package com.belviro.kotlin.buscard.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.com.belviro.R
import com.belviro.android.common.util.EmojiInputFilter
import com.belviro.android.mall.utils.ToastTools
import com.belviro.android.oa.listener.BeanResponseListener
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.kotlin.buscard.presenter.CardPresenter
import com.belviro.kotlin.buscard.presenter.PicCardListener
import com.belviro.kotlin.buscard.vo.PicCardVo
import org.greenrobot.eventbus.EventBus

class PicDialog(context: Context) : Dialog(context, R.style.dialog_oa),View.OnClickListener {
    lateinit var imageUrl: String
    private var picCardListener: PicCardListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With pan mode the window shifts so the focused edit text stays visible while the
        // keyboard is open.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.dialog_fragment_pic_card)

        val mEditText:EditText = findViewById(R.id.mEditText)
        mEditText.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            // The delete icon shows only when the trimmed text is non-empty, so input of only
            // spaces keeps it hidden; INVISIBLE keeps its layout space.
            override fun afterTextChanged(p0: Editable?) {
                val mEditText:EditText = findViewById(R.id.mEditText)
                val keyWord = mEditText.text.toString().trim()
                if (keyWord.isNullOrEmpty()){
                    val mIvDelete = findViewById<ImageView>(R.id.mIvDelete)
                    mIvDelete.visibility=View.INVISIBLE
                }else{
                    val mIvDelete = findViewById<ImageView>(R.id.mIvDelete)
                    mIvDelete.visibility=View.VISIBLE
                }
            }
        })

        // The array replaces the field's filters, so input is capped at 10 characters and also
        // passes through EmojiInputFilter.
        val filters = arrayOf(InputFilter.LengthFilter(10), EmojiInputFilter())

        val mEditText2 = findViewById<EditText>(R.id.mEditText)
        mEditText2.filters=filters

        val mIvDelete = findViewById<ImageView>(R.id.mIvDelete)
        mIvDelete.setOnClickListener(this)
        val mTvSubmit = findViewById<TextView>(R.id.mTvSubmit)
        mTvSubmit.setOnClickListener(this)
    }

    fun showDialog(imageUrl:String) {
        // show() comes first because the first show runs onCreate, which sets the content view
        // that findViewById below depends on.
        show()
        this.imageUrl=imageUrl
        val mIvCard:ImageView=findViewById(R.id.mIvCard)
        Glide.with(context).load(imageUrl).into(mIvCard)
    }

    override fun dismiss() {
        super.dismiss()
        // This reset runs after the dialog is dismissed, so the next showDialog starts with an
        // empty field and the image view reloaded from the cleared URL.
        val mEditText:EditText = findViewById(R.id.mEditText)
        mEditText.setText("")
        imageUrl=""
        var manager=Glide.with(context).load(imageUrl)
        val mIvCard:ImageView=findViewById(R.id.mIvCard)
        manager.into(mIvCard)
    }

    override fun onClick(v: View) {
        if(RxViewUtils.isFastDoubleClick(v.id,500)){
            return
        }
        when(v.id){
            R.id.mTvSubmit ->{
                val mEditText:EditText = findViewById(R.id.mEditText)
                var productionName= mEditText.text.toString().trim()
                // The trimmed check rejects whitespace-only names; a toast is shown and the dialog
                // stays open.
                if (productionName.isEmpty()) {
                    ToastTools.show("请填写备注名")
                    return
                }
                productionPicCard(productionName)
            }
            R.id.mIvDelete->{
                val mEditText = findViewById<EditText>(R.id.mEditText)
                mEditText.setText("")
            }
        }
    }

    /**
     * Sends the imageUrl stored by showDialog; on failure it only shows a toast, so the dialog and
     * the typed name remain for a retry.
     */
    private fun productionPicCard(name:String){
        CardPresenter.productionPicCard(imageUrl,name,object : BeanResponseListener<PicCardVo> {
            override fun onSuccess(result: PicCardVo) {
                // Posted before dismiss; CameraActivity subscribes to PicCardVo and closes itself
                // when it arrives.
                EventBus.getDefault().post(result)
                dismiss()
            }
            override fun onFail(obj: Any?) {
                ToastTools.show("${obj}")
            }

        })
    }
}
