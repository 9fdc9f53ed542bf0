package com.belviro.collect_library.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import com.belviro.base_library.fragment.BaseDataBingFragment
import com.belviro.collect_library.comm.entity.HmCCollectBaseVo
import com.belviro.collect_library.utils.HmCCalendarUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ToastUtils
import java.util.Calendar
import java.util.regex.Pattern

/**
 * Base of the form fragments CollectMainActivity shows for each collect type (food/drug store,
 * kitchen, outdoor ad, other, special equipment): form helpers shared by them, and the activity as
 * the receiver of the filled record.
 */
abstract class BaseCollectFragment<B : ViewDataBinding> : BaseDataBingFragment<B>() {

    interface OnChildSubmitClickLisenter {
        fun onChildSubmit(childBody: HmCCollectBaseVo)

        fun onSetDetail(detail: HmCCollectBaseVo)
    }

    /** The submit button's text: "完成" for a new record, what the activity says otherwise. */
    fun getTvComplete(): String = (mActivity as? CollectMainActivity)?.tvComplete ?: "完成"

    fun getFormatDate(calendar: Calendar): String = HmCCalendarUtils.getFormatDate(calendar)

    fun showTimePicker(listener: OnTimeSelectListener) {
        TimePickerBuilder(mActivity, listener).build().show()
    }

    /** Takes the focus onto a container so no input keeps it. */
    fun parentFocus(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    fun hideSoftInputView() {
        val view = mActivity?.currentFocus ?: return
        (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun clearEditFocus() {
        hideSoftInputView()
        mActivity?.currentFocus?.clearFocus()
    }

    /**
     * True (and says so) when a filled-in phone number is neither a mobile (11 digits from 1) nor a
     * fixed line (area code and number); an empty one passes.
     */
    fun checkPhoneInValid(phone: String?, name: String): Boolean {
        if (phone.isNullOrEmpty()) return false
        val ok = Pattern.matches("^1\\d{10}$", phone) || Pattern.matches("^0\\d{2,3}-?\\d{7,8}$", phone)
        if (!ok) ToastUtils.showShort("${name}格式不正确")
        return !ok
    }
}
