/*
 * Builds and shows a two-button alert dialog in one call with AlertDialog.Builder. The Context
 * passed in must be able to host a dialog window, which in practice means an Activity rather than
 * the application.
 */
package com.zaldetia.tobaccoidentification.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Name: DialogNormal
 * Description: 普通提示对话框
 */
object DialogNormal {
    /**
     * A null title shows no title; the negative button only closes the dialog.
     */
    @JvmStatic
    fun showSimpleDialog(
        context: Context, title: String?, msg: String, positiveText: String,
        positiveListener: DialogInterface.OnClickListener, negativeText: String
    ) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(positiveText, positiveListener)
            .setNegativeButton(negativeText, null)
            .show()
    }
}
