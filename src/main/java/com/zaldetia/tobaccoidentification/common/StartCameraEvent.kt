package com.zaldetia.tobaccoidentification.common

/**
 * Asks the collect page to open the camera.
 */
class StartCameraEvent
