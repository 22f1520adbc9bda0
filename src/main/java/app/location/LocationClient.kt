/*
 * Drives an AMap location client for one-shot or repeating fixes and hands successful results to a
 * LocationListener. One option object lives as long as the instance: init sets its defaults,
 * selectLocationMode may change its mode, and each start method sets the once or interval fields
 * and passes the option to the client before starting. Results reach callers only through the
 * adapter installed by setLocationListener, which turns failed fixes into a log line and a toast.
 */
package app.location

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.zaldetia.tobaccoidentification.utils.GPSUtil

class LocationClient(context: Context) {

    val client: AMapLocationClient = AMapLocationClient(context)
    val option: AMapLocationClientOption = AMapLocationClientOption()
    var callBack: LocationListener? = null

    init {
        //设置定位模式

        option.locationMode = AMapLocationClientOption.AMapLocationMode.Device_Sensors

        option.isNeedAddress = true

        //设置定位场景
        option.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Transport
    }

    /**
     * 停止定位
     *
     */
    fun stopLocation(){
        client.stopLocation()
    }

    /**
     * 单次定位
     *
     */
    fun startOnceLocation(){
        option.isOnceLocation = true
        // The option is handed to the client on every start, so mode changes made by
        // selectLocationMode or an earlier start apply from here.
        client.setLocationOption(option)
        client.startLocation()
    }


    /**
     * 根据连接状态自动切换定位方式
     *
     */
    fun selectLocationMode(){
        var des = ""
        // Checked in order: network and GPS together give Hight_Accuracy, network alone gives
        // Battery_Saving, GPS alone gives Device_Sensors, and with neither the mode is left as it
        // was.
        if (NetworkUtils.isConnected() && GPSUtil.isOpenGps()) {
            des = "GPS和网络定位"
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        } else if (NetworkUtils.isConnected()) {
            des = "网络定位"
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        } else if (GPSUtil.isOpenGps()) {
            des = "GPS定位"
            option.locationMode = AMapLocationClientOption.AMapLocationMode.Device_Sensors
        }else{
            des = ""
        }
        // The mode is only stored in the option and takes effect at the next startOnceLocation or
        // startLocation call.
        LogUtils.e(des)
    }

    /**
     * 多次定位
     *
     * @param interval  定位间隔
     */
    fun startLocation(interval: Long=5000L){
        option.isOnceLocation = false
        //设置定位间隔,单位毫秒
        option.interval = interval
        client.setLocationOption(option)
        client.startLocation()
    }

    /**
     *
     *  设置定位监听器，并且获取定位结果
     *
     * @param callBack  回调
     */
    fun setLocationListener(callBack: LocationListener? = null) {
        // Each call installs a fresh adapter; with a null callback, errors are still logged and
        // shown, but successful fixes go nowhere.
        client.setLocationListener(LocationCallbackAdapter(callBack))
    }

    /**
     * 开启后台定位
     * @param enable Boolean
     */
    fun enableBackgroundLocation(enable: Boolean) {
        if (enable){
            // The notification comes from NotificationHelper, which creates its channel on first
            // use on Android O and later.
            client.enableBackgroundLocation(2001, NotificationHelper.createNotification());
        }else{
            client.disableBackgroundLocation(true);
        }

    }

    /**
     * 释放定位资源
     *
     */
    fun release(){
        client.onDestroy()
    }


    class LocationCallbackAdapter(private val listener: LocationListener?) : AMapLocationListener {
        override fun onLocationChanged(aLocation: AMapLocation?) {
            // A missing location is dropped.
            val errorCode = aLocation?.errorCode ?: return
            // A nonzero code marks a failed fix: it is logged with its details, a tip is shown,
            // and the listener is not called.
            if (errorCode != 0) {
                LogUtils.e(
                    "AmapError", "location Error, ErrCode:"
                            + aLocation.errorCode + ", errInfo:"
                            + aLocation.errorInfo + ",description:"
                            + aLocation.description + "," + aLocation.street
                )
                LocationErrorTips.showErrorTip(errorCode)
                return
            } else {
                listener?.let {
                    it.onLocationResult(
                        aLocation.longitude,
                        aLocation.latitude,
                        aLocation.country,
                        aLocation.province,
                        aLocation.city,
                        aLocation.district,
                        aLocation.street
                    )
                }
            }
        }

    }
}
