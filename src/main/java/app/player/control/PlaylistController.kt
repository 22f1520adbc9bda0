/*
 * Declares the operations on a playlist: reading its items and indexes, adding, removing or
 * clearing entries, seeking to an index, and getting or setting the play mode.
 */
package app.player.control

import app.player.PlayConfig.PlayMode
import app.player.PlaylistItem

/**
 * <p>播放列表控制器.</p>
 */
interface PlaylistController {

    fun getItems(): List<PlaylistItem>

    fun getIndexes(): List<Int>

    fun containsIndex(index: Int): Boolean

    fun addItem(item: PlaylistItem)

    fun removeItem(item: PlaylistItem)

    fun removeAt(index: Int)

    fun clear()

    fun seekTo(index: Int)

    fun getMode(): PlayMode

    fun setMode(mode: PlayMode)
}
