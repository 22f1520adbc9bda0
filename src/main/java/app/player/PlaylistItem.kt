package app.player

/**
 * An entry of a playlist.
 */
class PlaylistItem
