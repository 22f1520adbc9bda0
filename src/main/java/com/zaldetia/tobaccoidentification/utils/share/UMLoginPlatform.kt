/*
 * Asks Umeng's getPlatformInfo for the user's profile on the chosen third-party platform. Each of
 * the four listener callbacks writes one log line, and onComplete includes the returned data map.
 */
package com.zaldetia.tobaccoidentification.utils.share

import android.app.Activity
import android.util.Log

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlin.jvm.JvmStatic

object UMLoginPlatform {

    @JvmStatic
    fun loginThirdParty(activity: Activity, media: SHARE_MEDIA, callback: LoginSuccessCallback) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                Log.e("lee", "onComplete授权成功: $data")
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                Log.e("lee", "onCancel授权取消: ")
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                Log.e("lee", "onError授权异常: ")
            }

            override fun onStart(platform: SHARE_MEDIA?) {
                Log.e("lee", "onStart授权开始: ")
            }
        })
    }

    /**
     * Callback that takes a uid string, passed into loginThirdParty by its callers.
     */
    interface LoginSuccessCallback {
        fun getLoginData(uid: String)
    }

}
