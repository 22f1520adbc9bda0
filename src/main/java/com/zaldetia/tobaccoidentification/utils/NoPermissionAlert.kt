/*
 * Shows a dialog with an explanation of a missing permission, whose confirm button opens this
 * app's system details settings page so the user can grant it there.
 */
package com.zaldetia.tobaccoidentification.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * @Description 权限未开启时的提示弹窗
 */

object NoPermissionAlert {

    /**
     * 跳转到应用详情设置页面
     */
    private fun goSettingPage(context: Context) {
        val intent = Intent()
        // The new-task flag lets the settings screen start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    /**
     * @param explain 弹窗显示的说明文字
     */
    @JvmStatic
    fun showDialog(context: Context, explain: String) {
        DialogNormal.showSimpleDialog(context,null,explain,"去设置",
            DialogInterface.OnClickListener { dialog, which -> goSettingPage(context) },"取消")
    }

}
