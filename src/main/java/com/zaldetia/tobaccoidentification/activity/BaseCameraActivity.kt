/*
 * Base for camera screens: a subclass supplies the content view, which must hold a
 * CameraSurfaceView with id surface_view. The back camera opens when the surface appears or a
 * picture is asked for. It is shared with the view so the view can focus, and released when the
 * surface goes away or the activity ends.
 */
package com.zaldetia.tobaccoidentification.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.zaldetia.sdk.myview.callback.TakePictureSuccess
import com.zaldetia.sdk.myview.camera.CameraSurfaceView
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.utils.SpinKitViewManager

/*
   camera base activity: the back camera previews on the layout's surface_view
 */
abstract class BaseCameraActivity : BaseActivity(), SurfaceHolder.Callback {

    private var camera: Camera? = null
    private val preview by lazy { findViewById<CameraSurfaceView>(R.id.surface_view) }
    private val spinKit by lazy {
        SpinKitViewManager(this).setDlgBg(ContextCompat.getColor(this, R.color.green_theme_color))
    }

    abstract fun getContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        // Must follow setContentView, since preview looks the view up on first use.
        preview.holder.addCallback(this)
    }

    fun titleBarHeight(): Int = titleHeight + BarUtils.getStatusBarHeight()

    fun spinKitManager(): SpinKitViewManager? = spinKit

    fun logTag(): String = javaClass.simpleName

    /**
     * Opens at most once; later calls return the same camera until releaseCamera clears it.
     * Camera.open gives null on a device without a back camera.
     */
    private fun openCamera(): Camera? {
        if (camera == null) {
            camera = Camera.open()?.apply {
                // A quarter turn for portrait display; takePicture turns the saved image the same
                // way.
                setDisplayOrientation(90)
                setPreviewDisplay(preview.holder)
                startPreview()
            }
            preview.camera = camera
        }
        return camera
    }

    /**
     * With no camera it only clears the references, so surfaceDestroyed and onDestroy may both run
     * it.
     */
    private fun releaseCamera() {
        camera?.stopPreview()
        camera?.release()
        camera = null
        preview.camera = null
    }

    /**
     * The JPEG is turned upright for the portrait preview; bytes that don't decode give null.
     */
    fun takePicture(callback: TakePictureSuccess) {
        val openedCamera = openCamera() ?: return callback.success(null)
        openedCamera.takePicture(null, null) { data, cam ->
            cam.startPreview()
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            callback.success(bitmap?.let {
                // The rotation swaps the sides: a 4000 by 3000 picture becomes 3000 by 4000.
                Bitmap.createBitmap(it, 0, 0, it.width, it.height, Matrix().apply { postRotate(90f) }, true)
            })
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    override fun onDestroy() {
        releaseCamera()
        super.onDestroy()
    }
}
