/*
 * Central point for setting up and building Retrofit instances. init and setDebugMode return the
 * same object so their calls can be chained. All building is handed to RetrofitUtils, which also
 * keeps the stored base URL.
 */
package app.http

import android.content.Context
import app.interceptor.HeaderInterceptor
import app.rx.AppContext
import app.rx.Logger
import retrofit2.Retrofit

/**
 * 初始化并创建 Retrofit
 */
object RetrofitFacade {
    /**
     * 初始化
     */
    @JvmStatic
    fun init(context: Context): RetrofitFacade {
        AppContext.init(context)
        return this
    }

    /**
     * 设置调试模式
     */
    @JvmStatic
    fun setDebugMode(isDebugMode: Boolean): RetrofitFacade {
        HeaderInterceptor.debugMode = isDebugMode
        return this
    }

    /**
     * 设置基础Url
     */
    @JvmStatic
    fun setBaseUrl(baseUrl: String) {
        RetrofitUtils.setBaseUrl(baseUrl)
    }

    fun createRetrofit(
        baseUrl: String, isFastJson: Boolean = false,
        headers: HashMap<String, String>? = null
    ): Retrofit {
        return RetrofitUtils.newRetrofitBuilder(baseUrl, isFastJson, headers).build()
    }

    /**
     * 使用已设置的基础地址创建 Retrofit，未设置时返回 null
     */
    fun createDefaultRetrofit(
        isFastJson: Boolean = false,
        headers: HashMap<String, String>? = null
    ): Retrofit? {
        // Builds only when a non-empty base URL was stored earlier by setBaseUrl or
        // createRetrofit; otherwise it logs and returns null, so callers must handle null.
        return if (RetrofitUtils.hasBaseUrl()) {
            RetrofitUtils.newRetrofitBuilder(isFastJson, headers).build()
        } else {
            Logger.log(RetrofitFacade::class.java.simpleName, "需要设置基础地址")
            null
        }
    }
}
