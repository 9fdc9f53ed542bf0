/*
 * Shows a local file inside a TbsReaderView that fills the root layout, and lets the user share
 * that file through a system chooser. The path arrives as an intent extra written by start.
 * initViews reads the path, opens it, and wires up the back and share buttons. openFile checks
 * that the file exists, takes the format from the file extension, and passes the file to the
 * reader only after preOpen accepts that format. onDestroy stops the reader before the base class
 * tears down.
 */
package com.belviro.kotlin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.tencent.smtt.sdk.TbsReaderView
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.hmt.im.mvp.IPresenter
import java.io.File

/**
 *  功能：    TBS x5内核打开文件
 */
class OpenFileActivity : BaseActivity<IPresenter>() {

    companion object {

        /**
         * Key shared by start and the getStringExtra call in initViews; the two must stay the same
         * or the path is lost.
         */
        const val FILE_PATH = "filePath"

        @JvmStatic
        fun start(
            context: Context,
            filePath: String
        ) {
            val intent = Intent(context, OpenFileActivity::class.java)
            intent.putExtra(FILE_PATH, filePath)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initViews; onDestroy reads it, so initViews must have run first.
     */
    private lateinit var mTbsReaderView: TbsReaderView

    override fun getLayoutId(): Int {
        return R.layout.activity_open_file
    }

    override fun initViews() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // All three callback arguments are ignored.
        mTbsReaderView = TbsReaderView(this) { _, _, _ -> }

        findViewById<RelativeLayout>(R.id.mRoot).addView(
            mTbsReaderView,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )


        val filePath = intent.getStringExtra(FILE_PATH)
        // The `!!` throws if the activity was launched without the extra, for example other than
        // through start.
        openFile(filePath!!)

        findViewById<ImageView>(R.id.mShare).setOnClickListener {
            if (doubleClick(R.id.mShare)) return@setOnClickListener

            filePath?.let {
                val file = File(it)
                // Existence is checked again at tap time, so a file removed after opening gets a
                // toast rather than a share.
                if (!file.exists()) {
                    ToastUtils.showShort("文件不存在")
                    return@setOnClickListener
                }
                val shareIntent = Intent(Intent.ACTION_SEND)
                //不同版本适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From N on, a content URI from FileProvider is used, and getUriForFile throws
                    // IllegalArgumentException if the file lies outside the provider's configured
                    // paths.
                    shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this, "com.example.com.belviro.fileprovider", file)
                    )
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                }
                // The wildcard type lets the chooser offer any target that accepts a stream.
                shareIntent.type = "*/*" // 此处可发送多种文件

                startActivity(Intent.createChooser(shareIntent, "分享到："))
            }

        }

    }

    override fun initDatas() {

    }

    /**
     * 代码封装为函数openFile，接受一个参数url，表示需要打开的文件的路径。
     */
    private fun openFile(url: String) {
        //检查文件是否存在，如果不存在就提示“文件不存在”
        val file = File(url)
        if (!file.exists()) {
            ToastUtils.showShort("文件不存在")
            return
        }
        //新建一个bundle，用于传递给加载控件
        val bundle = Bundle()
        //往bundle放入文件的url，加载控件会用bundle将该url的文件加载
        bundle.putString("filePath", url)
        //加载控件需要一个加载工具的目录，这里选择的是sdcard根目录。
        val    externalStorageDirectory = Environment.getExternalStorageDirectory();
        // The reader's working directory is set to the root of external storage.
        bundle.putString("tempPath", externalStorageDirectory.getPath());

        //preOpen的返回值表示能否加载成功，打开成功的话才往控件放入文件。
        //顺序不能颠倒，必须先放入准备打开的文件格式是什么，才能加载对应的文件格式
        val result = mTbsReaderView.preOpen(parseFormat(parseName(url)),false)
        // When preOpen rejects the format, nothing is shown and no message appears.
        if (result) {
            mTbsReaderView.openFile(bundle);
        }
    }

    /**
     * 获取文件扩展名
     *
     * @param fileName 文件名
     * @return 文件扩展名
     */
    private fun parseFormat(fileName: String): String {
        // For "report.pdf" this gives "pdf". With no dot, lastIndexOf returns -1, so the whole
        // name is returned, for example "README".
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    /**
     * 根据URL获取文件名
     *
     * @param url 文件路径
     * @return 文件名
     */
    private fun parseName(url: String): String {
        var fileName = ""
        try {
            // For "/sdcard/doc/a.docx" this gives "a.docx". A path ending in "/" gives "", which
            // finally replaces with the current milliseconds, so the format then becomes that
            // digit string.
            fileName = url.substring(url.lastIndexOf("/") + 1)
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = System.currentTimeMillis().toString()
            }
        }
        return fileName
    }

    override fun onDestroy() {
        // The reader is stopped before super.onDestroy so it is released while the activity still
        // exists.
        mTbsReaderView.onStop()
        super.onDestroy()
    }


}
