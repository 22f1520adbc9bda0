package app.event2

import com.zaldetia.tobaccoidentification.model.PlantResultBO

/**
 * The checked photo handed back from PhotoActivity.
 */
data class CameraResultEvent(val resultBO: PlantResultBO)
