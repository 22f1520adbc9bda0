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
     * These hold values shared app-wide and start as empty strings until something assigns them.
     */
    companion object {
        var firstValue = ""
        var secondValue = ""
        var thirdValue = ""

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
        // Assigned before initThirdPart runs, so the lateinit is already set if any init step
        // reads it.
        appContext = this
        initThirdPart()
    }
}
