package com.belviro.collect_library.comm

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream

/**
 * A file upload body that reports how much of the file has gone out (0-100), reading and writing
 * bufferSize bytes at a time. contentType is "image" or "video". Progress is handed to the main thread,
 * where the callers update their views.
 */
class HmCProgressRequestBody(
    private val file: File,
    private val bufferSize: Int,
    private val contentType: String,
    private val callbacks: UploadCallbacks?
) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Long)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun contentType(): MediaType? = "$contentType/*".toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(if (bufferSize > 0) bufferSize else 2048)
        var uploaded = 0L
        FileInputStream(file).use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                uploaded += read
                if (total > 0 && callbacks != null) {
                    val percentage = 100 * uploaded / total
                    mainHandler.post { callbacks.onProgressUpdate(percentage) }
                }
            }
        }
    }
}
