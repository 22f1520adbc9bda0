package com.zaldetia.tobaccoidentification.model

/**
 * 图片检测结果
 */
data class PlantResultBO(val imageUrl: String, val realPath: String)
