package com.zaldetia.tobaccoidentification.utils

/**
 * Name: CompressSuccess
 * Description: 压缩成功回调
 */
interface CompressSuccess {
    /**
     * Receives the compressed image's path, which may be null.
     */
    fun success(path: String?)
}
