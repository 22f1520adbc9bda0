/*
 * Tests LocationClient and its helpers without a real location service. The tests cover option
 * changes for repeated and one-shot requests and how the location mode follows network and GPS
 * state. They also check that error codes become toasts while a valid fix reaches
 * LocationListener, and that background location creates the notification channel only once.
 */
package jobs

import android.app.Notification
import android.app.NotificationManager
import android.location.LocationManager
import android.net.ConnectivityManager
import app.location.LocationClient
import app.location.LocationListener
import app.location.NotificationHelper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.TestSupport

/** Location. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LocationTest {
    /**
     * This is a getter, so each use reads the current test application instead of one captured
     * when the object was constructed.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun startsWithOptionAndModeFollowsNetworkAndGps() {
        val client = LocationClient(app)
        // A repeated request clears the one-shot flag and keeps the 3000 interval;
        // startOnceLocation then sets the flag.
        client.startLocation(3000)
        assertFalse(client.option.isOnceLocation)
        assertEquals(3000, client.option.interval)
        client.startOnceLocation()
        assertTrue(client.option.isOnceLocation)
        client.stopLocation()
        // Shadows let the test switch the network and GPS state that selectLocationMode reads.
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        // The default network is kept so that the nested mode() can restore it after setting it to
        // null.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // Sets the network and GPS state, reruns selectLocationMode and returns the mode it chose;
        // the three calls below cover every case except both off.
        fun mode(net: Boolean, gps: Boolean): AMapLocationMode {
            cm.setActiveNetworkInfo(if (net) network else null)
            lm.setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
            client.selectLocationMode()
            return client.option.locationMode
        }
        assertEquals(AMapLocationMode.Hight_Accuracy, mode(net = true, gps = true))
        assertEquals(AMapLocationMode.Battery_Saving, mode(net = true, gps = false))
        assertEquals(AMapLocationMode.Device_Sensors, mode(net = false, gps = true))
        client.release()
    }

    @Test
    fun errorCodesShowTipsAndFixReachesListener() {
        var fix: List<Any>? = null
        val adapter = LocationClient.LocationCallbackAdapter(object : LocationListener {
            override fun onLocationResult(
                lng: Double, lat: Double, country: String, province: String, city: String, district: String, street: String
            ) {
                fix = listOf(lng, lat, country, province, city, district, street)
            }
        })
        // Each error code must produce its tip toast and must not call the listener, which the
        // assertNull(fix) below confirms.
        for ((code, tip) in listOf(4 to "请检查设备网络是否通畅", 12 to "请在设备的设置中开启app的定位权限", 7 to "请重新尝试")) {
            adapter.onLocationChanged(AMapLocation("gps").apply { errorCode = code })
            assertEquals(tip, TestSupport.latestToast())
        }
        // no location at all reaches neither the listener nor a crash
        adapter.onLocationChanged(null)
        assertNull(fix)
        adapter.onLocationChanged(AMapLocation("gps").apply {
            longitude = 102.7; latitude = 25.0; country = "中国"; province = "云南省"
            city = "昆明市"; district = "五华区"; street = "人民路"
        })
        // All seven values must arrive in the listener's argument order, longitude before
        // latitude.
        assertEquals(listOf(102.7, 25.0, "中国", "云南省", "昆明市", "五华区", "人民路"), fix)
    }

    @Test
    fun backgroundNotificationUsesChannelCreatedOnce() {
        // Clearing the helper's cached manager and its channel flag keeps this test independent of
        // earlier ones.
        NotificationHelper.notificationManager = null
        NotificationHelper.setChannelCreated(false)
        val manager = app.getSystemService(NotificationManager::class.java)
        LocationClient(app).enableBackgroundLocation(true)
        assertEquals(listOf(app.packageName), shadowOf(manager).notificationChannels.map { it.id })
        // After the channel is deleted, createNotification must not recreate it, because the
        // helper still records that it was created; the notification still names the package
        // channel.
        manager.deleteNotificationChannel(app.packageName)
        val notification = NotificationHelper.createNotification()
        assertTrue(shadowOf(manager).notificationChannels.isEmpty())
        assertEquals(app.packageName, notification.channelId)
        assertEquals("正在后台运行", notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
