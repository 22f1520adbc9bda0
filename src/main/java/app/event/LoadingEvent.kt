/*
 * Immutable event value whose message defaults to an empty string.
 */
package app.event

data class LoadingEvent(val msg: String = "")
