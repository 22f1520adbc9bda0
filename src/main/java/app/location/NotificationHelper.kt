/*
 * Builds the notification shown while location runs in the background. On Android O and later it
 * fetches the NotificationManager once and creates a channel on the first call, recording that in
 * channelCreated so later calls reuse it; setChannelCreated(false) makes the next call create it
 * again.
 */
package app.location

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import com.blankj.utilcode.util.AppUtils
import com.zaldetia.tobaccoidentification.base.BaseApp
import com.zaldetia.tobaccoidentification.kmg.R

object NotificationHelper {
    private val channelId = "channel_kmg"
    var notificationManager: NotificationManager?=null
    fun setChannelCreated(channelCreated: Boolean) {
        this.channelCreated = channelCreated
    }

    fun isChannelCreated() = channelCreated

    private var channelCreated = false
    /**
     * 获取自定义通知
     */
    fun createNotification(): Notification {
        var builder: Notification.Builder
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager =
                    BaseApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
            // The channel id is the package name, while the channelId field is passed as the
            // channel's visible name.
            val channelId = BaseApp.appContext.packageName
            if (!channelCreated) {
                val notificationChannel = NotificationChannel(
                    channelId, this.channelId,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.setShowBadge(true)
                notificationManager?.createNotificationChannel(notificationChannel)
                channelCreated = true
            }
            builder = Notification.Builder(BaseApp.appContext, channelId)
        } else {
            builder = Notification.Builder(BaseApp.appContext)
        }
        // The title is the app name and the text is fixed, so every call gives the same content
        // apart from the timestamp.
        builder.setSmallIcon(R.drawable.logo).setContentTitle(AppUtils.getAppName())
            .setContentText("正在后台运行")
            .setWhen(System.currentTimeMillis())

        // build() is used from Jelly Bean on; older versions read the notification property
        // instead.
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            return builder.build()
        } else {
            return builder.notification
        }
    }
}
