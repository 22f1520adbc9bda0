/*
 * Passes each request on unchanged, writing its string form to the debug log first whenever
 * HeaderInterceptor.debugMode is on.
 */
package app.interceptor

import app.rx.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request in debug mode.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (HeaderInterceptor.debugMode) {
            Logger.log(javaClass.simpleName, request.toString())
        }
        return chain.proceed(request)
    }
}
