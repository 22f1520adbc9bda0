package com.zaldetia.tobaccoidentification.model

/**
 * 接口通用返回：retCode 200 为成功
 */
data class BaseBO<T>(val retCode: Int, val retMsg: String, val data: T)
