/*
 * Draws a white frame centred in the view with a tip line under it, and cuts the same frame out of
 * captured pictures. Crop size and tip come from setters that each redraw. Drawing and cropping
 * share frameRect, so the framed area is what gets cut as long as the picture covers the whole
 * view.
 */
package com.zaldetia.sdk.myview.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceView
import app.loading.core.BitmapUtils

/**
 * 相机预览：预览上画出居中的裁剪框和底部提示文字，拍得的图按裁剪框裁剪。
 * The camera is opened elsewhere and handed in through [camera]; its preview goes to [getHolder].
 */
class CameraSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs) {

    /**
     * Set and cleared by the hosting activity; focus does nothing while it is null.
     */
    var camera: Camera? = null

    private var cropWidth = 0
    private var cropHeight = 0
    private var bottomTipText = ""
    /**
     * Stroke and text sizes are in dp times this; at density 3 the stroke is 6 px and the text 42
     * px.
     */
    private val density = resources.displayMetrics.density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * density
    }
    private val tipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 14 * density
        textAlign = Paint.Align.CENTER
    }

    init {
        // SurfaceView skips onDraw by default, so without this the frame and tip never appear.
        setWillNotDraw(false)
    }

    fun setBottomTipText(text: String) {
        bottomTipText = text
        invalidate()
    }

    fun setCropWidth(width: Int) {
        cropWidth = width
        invalidate()
    }

    fun setCropHeight(height: Int) {
        cropHeight = height
        invalidate()
    }

    /**
     * Asks the open camera to focus; a camera that cannot focus now is left as it is.
     */
    fun focus() {
        try {
            camera?.autoFocus(null)
        } catch (e: RuntimeException) {
        }
    }

    /**
     * Cuts the part under the crop frame out of a picture that covers the whole view.
     */
    fun cropBitmap(bitmap: Bitmap?): Bitmap = BitmapUtils.cropBitmap(bitmap!!, width, height, frameRect())

    private fun frameRect(): Rect {
        // A 1080 by 1920 view with an 800 by 600 frame gives left 140 and top 660.
        val left = (width - cropWidth) / 2
        val top = (height - cropHeight) / 2
        return Rect(left, top, left + cropWidth, top + cropHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val frame = frameRect()
        canvas.drawRect(frame, framePaint)
        canvas.drawText(bottomTipText, width / 2f, frame.bottom + tipPaint.textSize * 2, tipPaint)
    }
}
