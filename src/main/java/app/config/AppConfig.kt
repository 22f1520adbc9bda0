package app.config

object AppConfig {
    val statusNone = 0
    /**
     * Only this object can reassign these; elsewhere they are read-only.
     */
    var statusSuccess = 1
        private set
    var statusError = 2
        private set
    var logTag: String = "myview"
        private set
}

/**
 * Server roots; the system properties app.api.root, app.plant.root and app.weather.root point them
 * elsewhere (e.g. the stand-in server on this machine).
 */
object ServerConfig {
    var apiRoot: String = System.getProperty("app.api.root") ?: "https://api.service.example/"
    var plantRoot: String = System.getProperty("app.plant.root") ?: "https://wapi.plant-id.example/"
    var weatherRoot: String = System.getProperty("app.weather.root") ?: "http://wthrcdn.etouch.cn/"
}
