package com.zaldetia.tobaccoidentification.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 识别记录，表 recognize_table
 */
@Entity(tableName = "recognize_table")
data class RecognizeBO(
    @PrimaryKey val id: String,
    val cellPhone: String,
    val createDate: String,
    val predictValue: String,
    val qxImageUrl: String?,
    val imageUrl: String?,
    val category: String,
    val part: String,
    val cityName: String?,
    val weather: String,
    val location: String?,
    val predictValueText: String,
    val realPath: String?
)
