/*
 * Shares a web link or a WeChat mini-program card through the Umeng share SDK and passes the
 * outcome to a ShareHandler supplied by the caller. Both entry points store that handler in one
 * shared field before they start a ShareAction. A single listener then reports cancel, error and
 * success through whichever handler was stored last. If a second share starts before the first
 * finishes, the first share's callbacks go to the second handler.
 */
package com.zaldetia.tobaccoidentification.utils.share

import android.app.Activity
import android.util.Log

import app.event2.SharePlatformNames

import com.zaldetia.tobaccoidentification.model.ShareBean
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

object ShareUtils {

    private val TAG = javaClass.simpleName
    /**
     * Overwritten by each share call. When it is null, the listener callbacks only log or do
     * nothing.
     */
    private var mShareHandler: ShareHandler? = null

    private val shareListener = object: UMShareListener {

        override fun onStart(platform: SHARE_MEDIA) {
            Log.e(TAG, "share start")
        }
        override fun onCancel(platform: SHARE_MEDIA) {
            mShareHandler?.shareCancel()
            Log.e(TAG, "share cancel")
        }
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            // Text after the "错误信息：" label, or from index 5 when the label is missing
            mShareHandler?.shareFailed(SharePlatformNames.platformNames[platform] + t.message?.substring((t.message?.indexOf("错误信息：") ?: 0).let { if (it == -1) 0 else it } + 5))
        }
        override fun onResult(platform: SHARE_MEDIA) {
            mShareHandler?.shareSuccess()
        }
    }

    /**
     * Sends url as a web page with a title, a description and a thumbnail built from thumbResId.
     * The title is also sent as plain text, and type picks the target platform.
     */
    fun beginShare(activity: Activity, shareBean: ShareBean, shareHandler: ShareHandler?) {
        mShareHandler = shareHandler
        val web = UMWeb(shareBean.url)
        web.setTitle(shareBean.title)
        web.setDescription(shareBean.desc)
        web.setThumb(UMImage(activity, shareBean.thumbResId))
        ShareAction(activity)
                .setPlatform(shareBean.type)
                .withText(shareBean.title)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
    }

    /**
     * Uses the same flow, but wraps url in a mini-program object with a fixed page path and
     * program id, and attaches no text.
     */
    fun beginShareXCX(activity: Activity, shareBean: ShareBean, shareHandler: ShareHandler?) {
        mShareHandler = shareHandler
        val wxMiniProgramObject = UMMin(shareBean.url)
        wxMiniProgramObject.setThumb(UMImage(activity, shareBean.thumbResId))
        wxMiniProgramObject.setTitle(shareBean.title)
        wxMiniProgramObject.setDescription(shareBean.desc)
        wxMiniProgramObject.setPath("pages/pa1/index") //小程序页面路径
        wxMiniProgramObject.setUserName("YOUR_MINI_PROGRAM_ORIGINAL_ID") // 小程序原始id
        ShareAction(activity)
                .setPlatform(shareBean.type)
                .withMedia(wxMiniProgramObject)
                .setCallback(shareListener)
                .share()
    }
}
