/*
 * Reports whether the device's GPS location provider is enabled. It uses the application context,
 * so it can be called without any Activity.
 */
package com.zaldetia.tobaccoidentification.utils

import android.content.Context
import android.location.LocationManager
import com.blankj.utilcode.util.Utils

object GPSUtil {
    /**
     * Whether the GPS location provider is switched on.
     */
    @JvmStatic
    fun isOpenGps(): Boolean {
        val locationManager = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
