/*
 * Single-method callback that is handed a Bitmap, which may be null.
 */
package app.callback

import android.graphics.Bitmap

interface BitmapListener {
    fun onBitmap(bitmap: Bitmap?)
}
