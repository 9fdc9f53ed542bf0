package com.belviro.kotlin.buscard.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.Image
import com.belviro.base_library.BaseApplication
import com.belviro.kotlin.buscard.vo.ImageEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a captured JPEG cropped to the frame the user saw (cropLeft/Top/Width/Height are preview
 * pixels; the crop keeps the same proportions of the photo), then posts ImageEvent with the file.
 * The preview is assumed to fill the screen width, as the capture screen lays it out.
 */
class ImageSaver(
    private val image: Image,
    private val cropLeft: Int,
    private val cropTop: Int,
    private val cropWidth: Int,
    private val cropHeight: Int
) : Runnable {

    override fun run() {
        val bytes: ByteArray
        try {
            val buffer = image.planes[0].buffer
            bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
        } finally {
            image.close()
        }
        val photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        val screen = BaseApplication.context.resources.displayMetrics
        val scaleX = photo.width.toFloat() / screen.widthPixels
        val scaleY = photo.height.toFloat() / screen.heightPixels
        val x = (cropLeft * scaleX).toInt().coerceIn(0, photo.width - 1)
        val y = (cropTop * scaleY).toInt().coerceIn(0, photo.height - 1)
        val w = (cropWidth * scaleX).toInt().coerceIn(1, photo.width - x)
        val h = (cropHeight * scaleY).toInt().coerceIn(1, photo.height - y)
        val cropped = Bitmap.createBitmap(photo, x, y, w, h)
        val dir = File(BaseApplication.context.externalCacheDir ?: BaseApplication.context.cacheDir, "card")
        dir.mkdirs()
        val file = File(dir, "card_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        EventBus.getDefault().post(ImageEvent(file.absolutePath))
    }
}
