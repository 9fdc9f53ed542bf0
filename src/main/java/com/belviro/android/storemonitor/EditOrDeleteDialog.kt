/*
 * Builds a non-cancelable dialog from one layout that works either as an edit prompt with a text
 * field or as a delete confirmation. Builder inflates the layout and finds its views when
 * constructed. setEditView or setDeleteView switches the mode and which views are visible, setLeft
 * and setRight attach the button actions, and creat sets the content view and returns the dialog.
 * Each change to the field is copied into editText and passed to the edit listener, and
 * showWithName fills the field before showing.
 */
package com.belviro.android.storemonitor

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.belviro.collect_library.utils.HmCEmojiFilters

class EditOrDeleteDialog(context: Context):Dialog(context, R.style.dialog_oa) {

    /**
     *  对话框监听
     */
    interface OnClickListener {
        fun onClick(view: View)
    }

    /**
     * Called with the field's full text after every change, not only when the right button is
     * pressed.
     */
    interface OnEditEnsureListener {
        fun onEditEnsure(contentEDT: String)
    }

    class Builder(context: Context) {
        var mLayout: View
        var dialog: EditOrDeleteDialog
        var tvTitle: TextView? = null
        var tvContent: TextView? = null
        var etContent: EditText? = null
        var ivDelete: ImageView? = null
        var tvHint: TextView? = null
        var tvLeft: TextView? = null
        var tvRight: TextView? = null
        var isEdit = false   // 判断是否是编辑对话框
        /**
         * Latest field text, kept by the text watcher; the right button checks it to block
         * confirming an empty edit.
         */
        var editText: String = ""
        var lisenter: OnEditEnsureListener? = null
        /**
         * The views already exist because init runs at construction, so this only changes titles
         * and visibility and stores the listener used by the text watcher.
         */
        fun setEditView(lisenter: OnEditEnsureListener) : Builder {
            isEdit = true
            this.lisenter = lisenter
            tvTitle?.setText("编辑")
            tvHint?.setVisibility(View.GONE)
            tvContent?.setVisibility(View.VISIBLE)
            etContent?.setVisibility(View.VISIBLE)
            return this
        }

        /**
         * The edit listener is left as it was, and the empty-text check on the right button is
         * skipped while isEdit is false.
         */
        fun setDeleteView(): Builder {
            isEdit = false
            tvTitle?.setText("提醒")
            tvHint?.setVisibility(View.VISIBLE)
            tvContent?.setVisibility(View.GONE)
            etContent?.setVisibility(View.GONE)
            return this
        }

        /**
         * 设置右侧点击事件
         */
        fun setRight(onClickListener: OnClickListener?): Builder{
            tvRight?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // In edit mode with empty text a toast asks for content and the dialog stays
                    // open; otherwise the dialog is dismissed before the listener runs, and a null
                    // listener leaves the dialog open.
                    if (!"".equals(editText) || !isEdit) {//内容不为空或非编辑
                        if (onClickListener != null) {
                            dialog.dismiss()
                            onClickListener.onClick(v)
                        }
                    } else {
                        ToastUtils.showShort("请填写修改的内容")
                        return
                    }
                }
            })
            return this
        }

        /**
         * 设置左侧点击事件
         */
        fun setLeft(onClickListener: View.OnClickListener?): Builder{
            tvLeft?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The left button dismisses the dialog, then calls the passed listener if
                    // one is given.
                    dialog.dismiss()
                    onClickListener?.onClick(v)
                }
            })
            return this
        }

        fun creat(): EditOrDeleteDialog{
            dialog.setContentView(mLayout)
            // Back and outside taps cannot close it; only the buttons dismiss.
            dialog.setCancelable(false)
            // Clearing the field on dismiss runs the text watcher, so editText becomes "", the
            // delete icon hides and the edit listener receives "".
            dialog.setOnDismissListener {
                etContent?.setText("")
            }
            return dialog
        }

        init {
            dialog = EditOrDeleteDialog(context)
            mLayout = View.inflate(context, R.layout.dialog_store_device_edit_layout, null)
            tvTitle = mLayout.findViewById(R.id.tvTitle)
            tvContent = mLayout.findViewById(R.id.tvContent)
            etContent = mLayout.findViewById(R.id.etContent)
            ivDelete = mLayout.findViewById(R.id.ivDelete)
            tvHint = mLayout.findViewById(R.id.tvHint)
            tvLeft = mLayout.findViewById(R.id.tvLeft)
            tvRight = mLayout.findViewById(R.id.tvRight)
            // The clear icon empties the field, which through the watcher also resets editText.
            ivDelete?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    etContent?.setText("")
                }
            })
            // Input filters come from HmCEmojiFilters, with 50 passed as the argument.
            etContent?.setFilters(HmCEmojiFilters.getFilters(50))
            etContent?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear icon is visible only while the field holds text.
                    ivDelete?.setVisibility(if (s == null || s.length == 0) View.GONE else View.VISIBLE)
                }

                override fun afterTextChanged(s: Editable?) {
                    editText = s.toString()
                    lisenter?.onEditEnsure(s.toString())
                }
            })
        }
    }

    //存储名称设置
    fun showWithName(oldName: String) {
        // The field is looked up through the dialog, so this works only after creat has set the
        // content view; setText runs the watcher, so editText becomes oldName and confirming an
        // unchanged name passes.
        val etContent:EditText? = this.findViewById(R.id.etContent)
        etContent?.setText(oldName)
        // Places the cursor after the old name.
        etContent?.setSelection(oldName.length)
        show()
    }

}
