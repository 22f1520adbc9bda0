/*
 * Builds a loading dialog in code: a centred vertical layout with a progress spinner above white
 * tip text, shown in a title-less Dialog with a transparent window background. The setters return
 * this, so they can be chained before show(), and dismiss() hides the same dialog.
 */
package com.zaldetia.tobaccoidentification.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Name: SpinKitViewManager
 * Description: 加载对话框，进度圈加提示文字
 */
class SpinKitViewManager(private val context: Context) {
    private val layout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val padding = ConvertUtils.dp2px(16f)
        setPadding(padding, padding, padding, padding)
    }
    /**
     * This is a var because setProgressBarStyle replaces it, since a ProgressBar's style can only
     * be chosen when it is constructed.
     */
    private var progressBar = ProgressBar(context)
    private val tipsTv = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    /**
     * This is declared after layout, progressBar and tipsTv because property initializers run in
     * order and this block adds those views.
     */
    private val dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layout.addView(progressBar)
        layout.addView(tipsTv)
        setContentView(layout)
    }

    /**
     * 1 small, 2 normal, 3 large spinner; others keep the normal one.
     */
    fun setProgressBarStyle(style: Int): SpinKitViewManager {
        val attr = when (style) {
            1 -> android.R.attr.progressBarStyleSmall
            3 -> android.R.attr.progressBarStyleLarge
            else -> android.R.attr.progressBarStyle
        }
        // The old spinner is removed and the new one is inserted at index 0, which keeps it above
        // the tip text.
        layout.removeView(progressBar)
        progressBar = ProgressBar(context, null, attr)
        layout.addView(progressBar, 0)
        return this
    }

    fun setDlgBg(color: Int): SpinKitViewManager {
        layout.setBackgroundColor(color)
        return this
    }

    fun setTipsTxt(tips: String): SpinKitViewManager {
        tipsTv.text = tips
        return this
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
