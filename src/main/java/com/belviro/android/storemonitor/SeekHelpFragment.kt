/*
 * Shows a help screen whose button opens a dialog and starts a 30-second countdown on the main
 * thread, and the countdown closes the dialog with a short toast if the dialog is still open at
 * the end. initView builds the dialog once, onClick shows it, and the dialog's show listener
 * starts the countdown. onDestroyView disposes the countdown and closes the dialog, and the dialog
 * and the current subscription are the state these steps share.
 */
package com.belviro.android.storemonitor

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.example.com.belviro.databinding.FragmentSeekHelpBinding
import com.belviro.base_library.fragment.BaseDataBingFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SeekHelpFragment : BaseDataBingFragment<FragmentSeekHelpBinding>() {
    private var dialog: Dialog? = null

    private var mDisposable: Disposable? = null

    companion object {
        @JvmStatic
        fun newInstance() =
            SeekHelpFragment().apply {
                // The arguments bundle is attached but left empty, so the fragment takes no
                // arguments.
                arguments = Bundle().apply {

                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_seek_help
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.userClickLisenter = this
        initDialog()
    }

    override fun lazyInit() {
    }

    override fun onClick(view: View) {
        if (doubleClick(view.id)) return
        when (view.id) {
            mDataBind.ivBack.id -> {
                val activity = activity
                if (activity != null) {
                    if (activity.isFinishing) return
                    activity.finish()
                }
            }
            mDataBind.ivSeekHelp.id -> {
                // Skips when the dialog was never built or is already on screen, so repeated taps
                // do not show it again.
                if (dialog == null || dialog!!.isShowing) return
                dialog!!.show()
            }
        }

    }

    private fun initDialog() {
        val contentView: View =
            View.inflate(activity, R.layout.dialog_seek_help, null)
        dialog = Dialog(activity, R.style.dialog_oa)
        dialog?.setContentView(contentView)
        contentView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    dialog?.dismiss()
                }

            })
        // The countdown starts each time the dialog is shown
        dialog?.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(it: DialogInterface) {
                startCountDown()
            }
        })
    }

    private fun startCountDown() {
        // Disposing the earlier subscription keeps only one countdown alive, so reopening the
        // dialog restarts the full 30 seconds instead of finishing the old countdown.
        mDisposable?.dispose()
        // interval emits 0, 1, 2 and so on once a second on the main thread, and take(30L) stops
        // after 30 values, so completion arrives about 30 seconds after the dialog is shown while
        // each tick itself is ignored.
        mDisposable =
            Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(30L)
                .subscribe({
                }, { it.printStackTrace() }, { ->
                    if (dialog != null && dialog!!.isShowing) {
                        // This is reached only if the dialog is still showing at completion, and a
                        // dialog the user closed earlier gets neither the dismiss nor the toast.
                        dialog?.dismiss()
                        ToastUtils.showShort(
                            "当前您的附近暂无志愿者"
                        );
                    }
                })
    }

    override fun onDestroyView() {
        if (mDisposable != null && !mDisposable!!.isDisposed) mDisposable!!.dispose()
        if (dialog != null && dialog!!.isShowing) dialog!!.dismiss()
        super.onDestroyView()
    }
}
