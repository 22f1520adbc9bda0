package app.event2

/**
 * Asks the foreground activity to open the link in WebViewActivity under the title.
 */
data class HtmlEvent(val link: String, val title: String)
