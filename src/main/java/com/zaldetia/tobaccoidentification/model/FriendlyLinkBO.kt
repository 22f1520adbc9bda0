/*
 * Holds one link entry: a display title and the link it opens.
 */
package com.zaldetia.tobaccoidentification.model

data class FriendlyLinkBO(val title: String, val link: String)
