/*
 * Fixed read-only lookup from share platforms to their display strings.
 */
package app.event2

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Display names of the share platforms, used in share messages.
 */
object SharePlatformNames {
    /**
     * Only four platforms are listed; any other key looks up null.
     */
    val platformNames: Map<SHARE_MEDIA, String> = mapOf(
        SHARE_MEDIA.WEIXIN to "微信",
        SHARE_MEDIA.WEIXIN_CIRCLE to "微信朋友圈",
        SHARE_MEDIA.QQ to "QQ",
        SHARE_MEDIA.QZONE to "QQ空间"
    )
}
