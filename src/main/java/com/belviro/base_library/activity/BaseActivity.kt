/*
 * Base activity whose onCreate hides the action bar and then calls setContentLayout. That method
 * sets the layout and then runs initView and initData, in that order. EventBus registration
 * happens afterwards, and only when useEventbus returns true. The class also keeps one reusable
 * loading dialog, wraps click listeners with a 500 ms debounce, offers soft-keyboard helpers, and
 * can add a clipboard listener. onDestroy undoes the EventBus registration, the dialog and the
 * clipboard listener.
 */
package com.belviro.base_library.activity

import android.app.Dialog
import android.content.ClipboardManager
import android.content.ClipboardManager.OnPrimaryClipChangedListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.belviro.base_library.dialog.LoadingDialogUtil
import com.belviro.base_library.listener.UserClickLisenter
import com.belviro.base_library.manager.EventBusManager
import com.belviro.base_library.utils.HmCRxViewUtil

/**
 * @describe 项目中activity的基类
 */
abstract class BaseActivity : AppCompatActivity(),
    UserClickLisenter {

    /**
     * Created by the first showLoadingPop call and reused afterwards. A later
     * showLoadingPop("Saving") after showLoadingPop("Loading") keeps the first dialog, so the new
     * text is not applied.
     */
    var loadingDilog: Dialog? = null
    /**
     * Set only by registerClipEvents, so it stays null unless a subclass calls that method.
     */
    private var mClipboardManager: ClipboardManager? = null

    private var mOnPrimaryClipChangedListener: OnPrimaryClipChangedListener? = null

    open fun showLoadingPop(str: String?) {
        if (loadingDilog == null) {
            loadingDilog = LoadingDialogUtil.createLoadingDialog(this, str)
        }
        // The isShowing check means repeated calls never show the dialog twice.
        if (!this.loadingDilog!!.isShowing) {
            loadingDilog!!.show()
        }
    }

    open fun hideLoadingPop() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDilog != null && this.loadingDilog!!.isShowing) {
            loadingDilog!!.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //去标题栏
        supportActionBar?.hide()
        //子activity容器
        setContentLayout(savedInstanceState)
        // Registration comes after setContentLayout, so events posted during initView or initData
        // are not delivered to this activity.
        if (useEventbus()) {
            EventBusManager.INSTNNCE.register(this)
        }
        // A loading dialog shown during initView or initData stays up for its request; it is
        // dismissed and dropped here only when the activity is already finishing.
        if (loadingDilog != null && isFinishing) {
            hideLoadingPop()
            loadingDilog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This uses the same check as registration, so useEventbus must return the same value in
        // onCreate and onDestroy.
        if (useEventbus()) {
            EventBusManager.INSTNNCE.unregister(this)
        }
        // The dialog is dismissed and dropped here so it is not left attached to a destroyed
        // window.
        if (loadingDilog != null) {
            hideLoadingPop()
            loadingDilog = null
        }
        // Both fields are non-null only after registerClipEvents has run.
        if (mClipboardManager != null && mOnPrimaryClipChangedListener != null) {
            mClipboardManager!!.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener!!)
        }
    }

    /**
     * 设置布局文件
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化控件
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 子activity容器
     */
    open fun setContentLayout(savedInstanceState: Bundle?) {
        // initView runs after setContentView so the views already exist, and initData runs last so
        // it can rely on them.
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

    /**
     * 需要用到几组数据的重写
     */
    protected inline fun <reified T> startMActivity(block: (Intent) -> Unit)
    {
        val intent = Intent(this,T::class.java)
        // The block can add extras to the intent before the activity is started. The reified T
        // supplies the target class.
        block(intent)
        startActivity(intent)
    }

    protected inline fun <reified T> startMActivity()
    {
        val intent = Intent(this,T::class.java)
        startActivity(intent)
    }

    open fun initData(savedInstanceState: Bundle?) {}

    open fun doubleClick(viewIdOrPosition: Int): Boolean {
        // Delegates to HmCRxViewUtil.isFastDoubleClick with the id or position and a 500L window.
        // A true result makes the wrapped listener drop the click.
        return HmCRxViewUtil.isFastDoubleClick(viewIdOrPosition, 500L)
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View) {}

    /**
     * 设置点击监听事件 以及处理防抖动
     */
    open fun onClick(listener: View.OnClickListener, vararg views: View) {
        for (view in views) {
            // Each view gets its own wrapper, but all wrappers call the same listener and debounce
            // on v.id.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //防抖动
                    if (doubleClick(v.id)) {
                        return
                    }
                    listener.onClick(v)
                }
            })
        }
    }

    /**
     * 显示软键盘
     *
     * @param editText 设置需要聚焦的view（不只限于EditView）
     */
    open fun showSoftInput(editText: View) {
        // Making the view focusable first lets non-EditText views take focus before the keyboard
        // is requested.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 清除EditText焦点并隐藏软键盘
     */
    fun clearEditFocus() {
        // Only an EditText loses focus here, but the keyboard is hidden whatever holds focus.
        val focusView = window.decorView.findFocus()
        if (focusView is EditText) {
            focusView.clearFocus()
        }
        hideSoftInputView()
    }

    /**
     * 隐藏软键盘
     */
    open fun hideSoftInputView() {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN also keeps the keyboard closed when the window regains
        // focus. hideSoftInputFromWindow needs a window token, so it runs only when a view has
        // focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val manager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (currentFocus != null) {
            manager.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                0
            )
        }
    }

    open fun useEventbus(): Boolean {
        return false
    }

    /**
     * The base class never calls this. Calling it twice overwrites both fields, and onDestroy then
     * removes only the listener stored last.
     */
    protected open fun registerClipEvents() {
        mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mOnPrimaryClipChangedListener =
            OnPrimaryClipChangedListener {
                if (mClipboardManager!!.hasPrimaryClip()) {
                    if (mClipboardManager!!.primaryClip!!.itemCount > 0) {
                        val addedTextCs = mClipboardManager!!.primaryClip!!.getItemAt(0)
                            .text
                        // The toast appears only when the first clip item has non-empty text.
                        // Clips carrying only a URI or intent produce none.
                        if (!addedTextCs.isNullOrEmpty()) {
                            ToastUtils.showShort("复制成功")
                        }
                    }
                }
            }
        mClipboardManager!!.addPrimaryClipChangedListener(
            mOnPrimaryClipChangedListener!!
        )
    }
}
