/*
 * Callback receiving either a PlantResultBO result or a failure message.
 */
package com.zaldetia.tobaccoidentification.utils

import com.zaldetia.tobaccoidentification.model.PlantResultBO

interface PlantSuccess {
    fun success(resultBO:PlantResultBO)
    fun fail(msg:String)
}
