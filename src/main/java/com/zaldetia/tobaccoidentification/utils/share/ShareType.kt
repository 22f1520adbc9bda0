/*
 * Names the two kinds of share content the app can send.
 */
package com.zaldetia.tobaccoidentification.utils.share

/**
 * COMMON shares the app's web link, XIAO_CHENG_XU a mini-program card.
 */
enum class ShareType {
    COMMON, XIAO_CHENG_XU
}
