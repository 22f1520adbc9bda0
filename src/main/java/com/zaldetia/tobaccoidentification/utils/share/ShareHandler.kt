/*
 * Subclasses implement the three callbacks. Each helper supplies ACTION_SHARE as the action;
 * shareSuccess adds an empty Bundle and shareFailed wraps its message in a new Throwable. platform
 * stays WEIXIN until it is changed.
 */
package com.zaldetia.tobaccoidentification.utils.share

import android.os.Bundle
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Receives the outcome of a share; ShareUtils reports through shareSuccess, shareFailed and
 * shareCancel, which pass on the platform set here.
 */
abstract class ShareHandler {
    var platform: SHARE_MEDIA = SHARE_MEDIA.WEIXIN

    abstract fun onComplete(bundle: Bundle, platform: SHARE_MEDIA, action: Int)

    abstract fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable)

    abstract fun onCancel(platform: SHARE_MEDIA, action: Int)

    fun shareSuccess() = onComplete(Bundle(), platform, ACTION_SHARE)

    fun shareFailed(msg: String) = onError(platform, ACTION_SHARE, Throwable(msg))

    fun shareCancel() = onCancel(platform, ACTION_SHARE)

    companion object {
        const val ACTION_SHARE = 0
    }
}
