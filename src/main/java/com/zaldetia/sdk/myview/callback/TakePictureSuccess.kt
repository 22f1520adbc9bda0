/*
 * Capture callback; the bitmap is null when no picture was produced.
 */
package com.zaldetia.sdk.myview.callback

import android.graphics.Bitmap

/**
 * 拍照成功回调
 */
interface TakePictureSuccess {
    fun success(originBitmap: Bitmap?)
}
