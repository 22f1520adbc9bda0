package com.zaldetia.tobaccoidentification.common

/**
 * Posted when a location fix has filled BaseApp's location values.
 */
class LocationEvent
