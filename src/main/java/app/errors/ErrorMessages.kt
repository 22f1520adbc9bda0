package app.errors

/**
 * 通用错误消息常量
 * 提供统一的错误消息中文文案
 */
object ErrorMessages {

    /**
     * 网络连接错误
     */
    const val CONNECTION_ERROR = "网络连接错误"

    /**
     * 数据解析失败
     */
    const val DATA_PARSE_ERROR = "数据解析失败"

    /**
     * 网络问题
     */
    const val NETWORK_ISSUE = "网络问题"

    /**
     * 连接超时
     */
    const val CONNECT_TIMEOUT = "连接超时"

    /**
     * 未知错误
     */
    const val UNKNOWN_ERROR = "未知错误"

}
