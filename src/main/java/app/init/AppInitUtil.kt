/*
 * Runs the start-up of crash reporting, networking, the default loading adapter, analytics and
 * speech through one lazily built instance. Each step returns that instance so calls chain. All
 * steps but initAppFrontBack read BaseApp.appContext.
 */
package app.init

import android.app.Application
import android.content.pm.ApplicationInfo
import app.http.RetrofitFacade
import app.loading.DefaultLoadingAdapter
import app.loading.core.Gloading
import app.speech.SpeechManager
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.zaldetia.tobaccoidentification.base.BaseApp

/**
 * Start-up steps of the third-party libraries; each returns this for chaining.
 */
class AppInitUtil private constructor() {
    fun initBugly(): AppInitUtil {
        CrashReport.initCrashReport(BaseApp.appContext, "YOUR_BUGLY_APP_ID", false)
        return this
    }

    fun initNet(): AppInitUtil {
        val context = BaseApp.appContext
        // The bitwise test is true only for a build marked debuggable.
        RetrofitFacade.init(context).setDebugMode(context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // Gloading.getDefault throws until this has run, since its default is lateinit.
        Gloading.initDefault(DefaultLoadingAdapter())
        return this
    }

    fun initUm(): AppInitUtil {
        UMConfigure.init(BaseApp.appContext, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
        return this
    }

    fun initAppFrontBack(app: Application): AppInitUtil {
        SpeechManager.getInstance.init(app)
        return this
    }

    companion object {
        val instance: AppInitUtil by lazy { AppInitUtil() }
    }
}
