/*
 * Pairs a city name with its count of checks.
 */
package com.zaldetia.tobaccoidentification.model

data class RecorderBO(val cityName: String, val checkCount: Int)
