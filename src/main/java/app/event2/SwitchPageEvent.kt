package app.event2

/**
 * Asks the main screen to show the page at this index.
 */
data class SwitchPageEvent(val page: Int)
