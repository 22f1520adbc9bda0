/*
 * Describes one share: target platform, link, title, thumbnail resource and description.
 */
package com.zaldetia.tobaccoidentification.model

import com.umeng.socialize.bean.SHARE_MEDIA

data class ShareBean(val type: SHARE_MEDIA, val url: String, val title: String, val thumbResId: Int, val desc: String)
