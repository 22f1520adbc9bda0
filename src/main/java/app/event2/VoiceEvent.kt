package app.event2

/**
 * Text to be spoken by the speech engine.
 */
data class VoiceEvent(val msg: String)
