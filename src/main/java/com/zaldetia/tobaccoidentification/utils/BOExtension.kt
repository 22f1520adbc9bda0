package com.zaldetia.tobaccoidentification.utils

import com.blankj.utilcode.util.GsonUtils

/**
 * Null or empty JSON gives null; otherwise it is parsed into cls.
 */
fun <T> String?.transferBO(cls: Class<T>): T? = if (this.isNullOrEmpty()) null else GsonUtils.fromJson(this, cls)
