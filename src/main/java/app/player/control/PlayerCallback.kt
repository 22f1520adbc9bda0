/*
 * Declares the callbacks a player uses to map indexes and to release resources.
 */
package app.player.control

/**
 * <p>播放器的回调接口.</p>
 */
interface PlayerCallback {

    fun resolveIndex(index: Int): Int

    /**
     * <p>释放资源.</p>
     */
    fun release()
}
