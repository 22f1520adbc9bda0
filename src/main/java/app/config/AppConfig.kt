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
