package app.event2

/**
 * Shows the loading dialog with msg, or hides it when isShow is false.
 */
data class LoadingEvent(val isShow: Boolean, val msg: String = "")
