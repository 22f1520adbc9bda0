/*
 * Immutable data class whose single message field defaults to empty.
 */
package app.event

data class LoadingFinishEvent(val msg: String = "")
