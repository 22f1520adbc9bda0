/*
 * One trend entry: a title and its time text.
 */
package com.zaldetia.tobaccoidentification.model

data class WorkTrendBO(val title: String, val time: String)
