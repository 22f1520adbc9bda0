package app.location

interface LocationListener {
    /**
     * log is the longitude and comes first; lat follows.
     */
    fun onLocationResult(
        log: Double,
        lat: Double,
        country: String,
        province: String,
        city: String,
        district: String,
        street: String
    )
}
