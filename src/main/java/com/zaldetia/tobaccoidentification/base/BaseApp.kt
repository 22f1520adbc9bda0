/*
 * Application entry point: it stores itself as the shared appContext, starts the helper libraries,
 * and keeps the last location fix for other code to read.
 */
package com.zaldetia.tobaccoidentification.base

import android.content.Context
import androidx.multidex.MultiDexApplication
import app.init.AppInitUtil
import com.blankj.utilcode.util.Utils

/**
 * Description: 程序入口Application
 */
class BaseApp : MultiDexApplication() {

    /**
     * The last location fix: address, city and "longitude,latitude"; empty until the first fix.
     */
    companion object {
        var locationAddress = ""
        var locationCity = ""
        var locationLngLat = ""

        lateinit var appContext: Context
    }

    private fun initThirdPart() {
        Utils.init(this)
        AppInitUtil.instance
            .initBugly()
            .initNet()
            .initUm()
            .initAppFrontBack(this)

    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before initThirdPart so code started there can already read it; because the
        // field is lateinit, any read before onCreate throws.
        appContext = this
        initThirdPart()
    }
}
