/*
 * Weather reply models: a city, its current temperature text, and a list of dated forecasts, each
 * with a type.
 */
package com.zaldetia.tobaccoidentification.model

/**
 * 天气接口返回：status 1000 且 desc 为 "OK" 时 data 有效
 */
data class BaseWeatherBO(val status: Int, val desc: String, val data: WeatherDataBO?)

data class WeatherDataBO(val city: String, val wendu: String, val forecast: List<ForecastBO>)

data class ForecastBO(val date: String, val type: String)
