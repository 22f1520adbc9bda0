/*
 * Retrofit service interface that maps each server endpoint to an RxJava Observable, and no
 * request is sent until a caller subscribes. Most replies are wrapped in BaseBO, whose data is
 * read only after a success code. The weather endpoint instead returns BaseWeatherBO directly.
 * Callers get an instance from Retrofit.create against a base URL.
 */
package com.zaldetia.tobaccoidentification.model

import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 服务端接口
 */
interface IAPI {
    @FormUrlEncoded
    @POST("user/login")
    fun login(@Field("cellPhone") cellPhone: String): Observable<BaseBO<LoginBO>>

    @GET("user/isAdmin")
    fun isAdmin(@Query("cellPhone") cellPhone: String): Observable<BaseBO<Boolean>>

    @GET("user/list")
    fun getUserList(): Observable<BaseBO<List<LoginBO>>>

    /**
     * The image goes as a multipart body, while cellPhone travels in the query string.
     */
    @POST("plant/check")
    fun getBaiduImageInfo(@Query("cellPhone") cellPhone: String, @Body file: MultipartBody): Observable<BaseBO<PlantResultBO>>

    @FormUrlEncoded
    @POST("tobacco/recognize")
    fun getYanCaoChengShuDuInfo(@FieldMap params: HashMap<String, String>): Observable<BaseBO<RecognizeBO>>

    @GET("tobacco/records")
    fun getUserCheckInfo(@Query("cellPhone") cellPhone: String): Observable<BaseBO<List<RecognizeBO>>>

    @GET("weather_mini")
    fun getWeatherInfo(@Query("city") city: String): Observable<BaseWeatherBO>
}
