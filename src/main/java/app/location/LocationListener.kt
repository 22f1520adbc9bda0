package app.location

interface LocationListener {
    /**
     * lng is the longitude and comes first; lat follows.
     */
    fun onLocationResult(
        lng: Double,
        lat: Double,
        country: String,
        province: String,
        city: String,
        district: String,
        street: String
    )
}
