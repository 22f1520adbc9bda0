/*
 * Runs the call first, so what is logged is the real response; the body is peeked, not consumed,
 * leaving it for the caller.
 */
package app.interceptor

import app.rx.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each response and up to 1 MiB of its body in debug mode.
 */
class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (HeaderInterceptor.debugMode) {
            Logger.log(javaClass.simpleName, "$response ${response.peekBody(1024L * 1024).string()}")
        }
        return response
    }
}
