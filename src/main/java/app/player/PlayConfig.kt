/*
 * Holds a PlayMode enum that declares no constants.
 */
package app.player

/**
 * 播放配置
 */
object PlayConfig {
    enum class PlayMode
}
