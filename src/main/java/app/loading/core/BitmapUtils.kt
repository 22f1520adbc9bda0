/*
 * Bitmap helpers: one maps a rectangle from a w by h space onto a bitmap and cuts it out, the
 * other saves a bitmap as JPEG in an external crop folder and returns the path.
 */
package app.loading.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import com.blankj.utilcode.util.ImageUtils
import java.io.File
import java.util.Date

/**
 * @desc:bitmap处理工具类
 */
object BitmapUtils {
    /**
     * 获取裁剪后的图片
     */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, w: Int, h: Int, rect: Rect): Bitmap {
        val clipW = bitmap.width
        val clipH = bitmap.height
        // rect is given in a w by h space. A bitmap 2000 wide with w 1000 gives ratio 2, so
        // rect.left 100 becomes x 200.
        val wRatio = clipW * 1.0f / w
        val hRatio = clipH * 1.0f / h

        // createBitmap throws if the scaled region is empty or leaves the bitmap, so rect must be
        // non-empty and inside w by h.
        return Bitmap.createBitmap(
            bitmap, (rect.left * wRatio).toInt(), (rect.top * hRatio).toInt(),
            (rect.width() * wRatio).toInt(), (rect.height() * hRatio).toInt()
        )

    }

    /**
     * 保存图片
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): String = run {
        // Named by a millisecond timestamp, so two saves in the same millisecond get the same file
        // name.
        val file = File(
            context.getExternalFilesDir("")?.absolutePath + File.separator + "crop",
            "${DateUtils.formatMillis(Date(System.currentTimeMillis()))}.jpg"
        )
        // The true argument recycles the source bitmap after saving, so callers must not draw it
        // afterwards.
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, true)
        file.absolutePath
    }
}
