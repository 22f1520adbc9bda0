/*
 * Copies a mutable map into each outgoing request's headers before passing the request on; the
 * companion holds the switch the logging interceptors read.
 */
package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored headers to every request.
 */
class HeaderInterceptor : Interceptor {
    private val headers = HashMap<String, String>()

    fun addHeader(key: String, value: String) {
        headers[key] = value
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in headers) {
            // addHeader keeps any value the request already has for that name rather than
            // replacing it.
            builder.addHeader(key, value)
        }
        return chain.proceed(builder.build())
    }

    companion object {
        /**
         * When true, RequestInterceptor and ResponseInterceptor log the traffic.
         */
        var debugMode = false
    }
}
