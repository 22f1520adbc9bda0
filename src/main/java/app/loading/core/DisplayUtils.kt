/*
 * Converts dp to whole pixels, rounding to the nearest: 10 dp at density 2.75 gives 28.
 */
package app.loading.core

import android.content.Context

/**
 * <p>显示设置的工具类.</p>
 */
object DisplayUtils {


    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}
