/*
 * Opens a camera through Camera2, shows its preview on the TextureView and sends still JPEG shots
 * to a SaveListener. The camera opens at construction if the texture is ready, or else when the
 * texture becomes available. From there onOpened calls startPreview, whose configured session runs
 * the repeating preview, and takePic uses that same session. All camera and image callbacks run on
 * one HandlerThread, and release closes everything and stops that thread.
 */
package com.belviro.kotlin.buscard.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import android.view.TextureView
import com.belviro.kotlin.buscard.presenter.SaveListener

/**
 * Back-camera preview on a TextureView through Camera2, and JPEG shots handed to the SaveListener.
 */
class Camera2Helper(private val activity: Activity, private val textureView: TextureView) {

    /**
     * Frames that arrive while no listener is set are not passed anywhere.
     */
    private var saveListener: SaveListener? = null
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    /**
     * Started at construction, and every camera, session and image callback runs on its looper
     * through handler.
     */
    private val thread = HandlerThread("camera2").apply { start() }
    private val handler = Handler(thread.looper)

    init {
        if (textureView.isAvailable) {
            openCamera()
        } else {
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                // Closes the camera before the texture goes away; returning true lets TextureView
                // release the SurfaceTexture.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    release()
                    return true
                }
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        }
    }

    fun setSaveListener(listener: SaveListener) {
        saveListener = listener
    }

    /**
     * The lint check is turned off, so the caller must have the camera permission granted first;
     * without it openCamera throws, and the catch below only prints the exception.
     */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Prefers the first back-facing camera, falls back to the first camera of any kind,
            // and returns with nothing opened when the device lists none.
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.firstOrNull() ?: return
            // JPEG frames at 1920x1080; maxImages 2 means the reader holds at most two images at
            // once.
            imageReader = ImageReader.newInstance(1920, 1080, ImageFormat.JPEG, 2).apply {
                setOnImageAvailableListener({ reader ->
                    reader.acquireNextImage()?.let { saveListener?.saveImage(it) }
                }, handler)
            }
            // The open is asynchronous, and startPreview runs only when onOpened arrives on the
            // handler thread.
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    cameraDevice = camera
                    startPreview()
                }
                // Clearing cameraDevice makes any later takePic return without doing anything.
                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    cameraDevice = null
                }
                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    cameraDevice = null
                }
            }, handler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs the opened camera, the texture and the reader, and returns without a word if any of
     * them is missing.
     */
    private fun startPreview() {
        val camera = cameraDevice ?: return
        val texture = textureView.surfaceTexture ?: return
        // Matches the preview buffer to the reader's 1920x1080 size.
        texture.setDefaultBufferSize(1920, 1080)
        val surface = Surface(texture)
        val reader = imageReader ?: return
        // Both surfaces go into the session because Camera2 only lets a request target surfaces
        // that were configured in its session; leaving out the reader would make takePic's capture
        // fail.
        @Suppress("DEPRECATION")
        camera.createCaptureSession(listOf(surface, reader.surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(s: CameraCaptureSession) {
                session = s
                // The repeating request targets only the preview surface, so preview frames never
                // fill the JPEG reader.
                val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }
                s.setRepeatingRequest(request.build(), null, handler)
            }
            // On failure session stays null, so later takePic calls build a request but never send
            // it.
            override fun onConfigureFailed(s: CameraCaptureSession) {}
        }, handler)
    }

    /** Takes one JPEG shot; it arrives at the SaveListener. */
    fun takePic() {
        val camera = cameraDevice ?: return
        val reader = imageReader ?: return
        // Targets only the reader's surface, and sets the JPEG rotation to a fixed 90 degrees
        // rather than reading it from the sensor or the display.
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
            addTarget(reader.surface)
            set(CaptureRequest.JPEG_ORIENTATION, 90)
        }
        session?.capture(request.build(), null, handler)
    }

    /**
     * Closes the session first, then the device, then the reader. After quitSafely the handler
     * thread stops, so this helper cannot be opened again; a new instance is needed.
     */
    fun release() {
        session?.close()
        cameraDevice?.close()
        imageReader?.close()
        session = null
        cameraDevice = null
        thread.quitSafely()
    }
}
