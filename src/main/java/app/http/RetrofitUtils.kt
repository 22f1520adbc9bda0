/*
 * Assembles OkHttp clients and Retrofit builders with fixed timeouts, a disk cache on external
 * storage, request, response and header interceptors, a Gson converter and an RxJava2 call
 * adapter. The base URL and the cache are kept in this object, so every build overwrites the
 * stored base URL and reuses the one cache.
 */
package app.http

import android.os.Environment
import app.converter.CustomGsonConverterFactory
import app.interceptor.HeaderInterceptor
import app.interceptor.RequestInterceptor
import app.interceptor.ResponseInterceptor
import com.google.gson.GsonBuilder
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Build Retrofit
 */
 internal object RetrofitUtils {
    private var baseUrl: String = ""
    /**
     * Timeouts are in seconds and are applied in createClientBuilder.
     */
    private var connectTimeout: Long = 10
    private var readTimeout: Long = 10
    private var writeTimeout: Long = 10
    private var cache: Cache? = null
    private fun createClientBuilder(): OkHttpClient.Builder {
        val cacheDirectory = File(Environment.getExternalStorageDirectory(),"httpCache")
        if (!cacheDirectory.exists()){
            cacheDirectory.mkdirs()
        }
        // 100 MiB: 100 × 1024 × 1024 = 104,857,600 bytes, as a Long for OkHttp's cache limit. One
        // cache serves every client, as OkHttp allows only one per directory.
        val cache = this.cache ?: Cache(cacheDirectory, 100L * 1024 * 1024).also { this.cache = it }
        return OkHttpClient.Builder()
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

            //设置 请求的参数拦截器
            .addInterceptor(RequestInterceptor())
            .addNetworkInterceptor(ResponseInterceptor())
            //设置 cache
            .cache(cache)
    }

    fun newRetrofitBuilder(baseUrl: String, isFastJson: Boolean, headers: HashMap<String, String>?): Retrofit.Builder {
        // Storing the URL here means a later call to the two-argument overload reuses the last URL
        // passed in.
        setBaseUrl(baseUrl)
        val clientBuilder = createClientBuilder()
        // Each builder gets its own HeaderInterceptor instance, filled from the given map. When
        // headers is null it is still added, with nothing in it.
        val headerInterceptor = HeaderInterceptor()
        if (headers != null) {
            for (entry in headers.entries) {
                headerInterceptor.addHeader(entry.key, entry.value)
            }
        }
        clientBuilder.addInterceptor(headerInterceptor)
        // The branches differ only in the converter: isFastJson picks CustomGsonConverterFactory,
        // otherwise the stock Gson converter is used. Both share the gson instance below.
        return if (isFastJson) {
            Retrofit.Builder()
                .client(clientBuilder.build()) //设置OkHttpClient,如果不设置会提供一个默认的
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
        } else {
            Retrofit.Builder()
                .client(clientBuilder.build()) //设置OkHttpClient,如果不设置会提供一个默认的
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
        }
    }

    fun newRetrofitBuilder(isFastJson: Boolean, headers: HashMap<String, String>?): Retrofit.Builder {
        return newRetrofitBuilder(baseUrl, isFastJson, headers)
    }
    /**
     * This is true only after a non-empty URL has been stored. The initial empty value counts as
     * unset.
     */
    fun hasBaseUrl() = !baseUrl.isNullOrEmpty()
    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    /**
     * Dates use the pattern year-month-day followed by 24-hour time. Null fields are written out
     * rather than dropped.
     */
    val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
        .serializeNulls()
        .create()
}
