/*
 * Wraps Retrofit's stock GsonConverterFactory and forwards both request and response conversion to
 * it unchanged, so it can be registered wherever that factory would be. The private constructor
 * leaves create as the only way to build one.
 */
package app.converter

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Bodies are written and read as JSON with the given Gson.
 */
class CustomGsonConverterFactory private constructor(gson: Gson) : Converter.Factory() {
    /**
     * Built once per instance; a null converter from it tells Retrofit to try its next factory.
     */
    private val factory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        factory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        @JvmStatic
        fun create(gson: Gson) = CustomGsonConverterFactory(gson)
    }
}
