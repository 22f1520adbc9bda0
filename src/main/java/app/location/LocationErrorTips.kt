/*
 * Turns an AMap location error code into a short hint and shows it as a toast.
 */
package app.location

import com.blankj.utilcode.util.ToastUtils

object LocationErrorTips {
    /**
     * 错误码tips
     *
     * @param errCode
     */
    @JvmStatic
    fun showErrorTip(errCode: Int) {
        // Only the listed codes get a specific hint; for example, 12 asks for the location
        // permission, while 7 falls through to the generic retry text.
        val errCodeTips = when (errCode) {
            3 -> "请对所连接网络进行全面检查，请求可能被篡改"
            4 -> "请检查设备网络是否通畅"
            5 -> "您可以稍后再试，或检查网络链路是否存在异常"
            9 -> "请重新启动定位"
            11 -> "请检查是否安装SIM卡，设备很有可能连入了伪基站网络"
            12 -> "请在设备的设置中开启app的定位权限"
            13 -> "建议开启设备的WIFI模块"
            14 -> "建议持设备到相对开阔的露天场所再次尝试"
            16 -> "建议调整检索条件后重新尝试"
            18 -> "建议手机关闭飞行模式，并打开WIFI开关"
            19 -> "建议手机插上sim卡，打开WIFI开关"
            else -> "请重新尝试"
        }
        ToastUtils.showShort(errCodeTips)
    }

}
