/*
 * Tests the share helpers against a bare Activity. ShareUtils reports through a ShareHandler whose
 * callbacks are recorded as strings in calls. SystemShareUtil starts a chooser that wraps a send
 * intent for a file. bean builds a ShareBean from a target platform, a link, a title, the logo and
 * a description.
 */
package jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.umeng.socialize.bean.SHARE_MEDIA
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.ShareBean
import com.zaldetia.tobaccoidentification.utils.share.ShareHandler
import com.zaldetia.tobaccoidentification.utils.share.ShareUtils
import com.zaldetia.tobaccoidentification.utils.share.SystemShareUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.TestSupport
import java.io.File

/** Share helpers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShareTest {
    private val calls = mutableListOf<String>()
    private val handler = object : ShareHandler() {
        override fun onComplete(bundle: Bundle, platform: SHARE_MEDIA, action: Int) { calls += "ok $platform" }
        override fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable) { calls += "error ${throwable.message}" }
        override fun onCancel(platform: SHARE_MEDIA, action: Int) { calls += "cancel" }
    }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        TestSupport.reset()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun bean(to: SHARE_MEDIA, url: String = "https://a.example/x") = ShareBean(to, url, "看叶识熟", R.drawable.logo, "desc")

    @Test
    fun webAndMiniProgramSharesReportThroughTheHandler() {
        ShareUtils.beginShare(activity, bean(SHARE_MEDIA.QQ), handler)
        ShareUtils.beginShareXCX(activity, bean(SHARE_MEDIA.WEIXIN), handler)
        // Both callbacks have arrived by the time the calls return, and each names WEIXIN,
        // including the one for the QQ bean.
        assertEquals(listOf("ok WEIXIN", "ok WEIXIN"), calls)
    }

    @Test
    fun fileIsSharedThroughAChooserWithAContentUri() {
        // A one-byte file under the external files directory.
        val file = File(activity.getExternalFilesDir(""), "records.xls").apply { writeText("x") }
        SystemShareUtil.shareFile(activity, file)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI under the app's FileProvider authority, not a file path.
        assertEquals("content://com.zaldetia.tobaccoidentification.kmg.FileProvider", "${uri.scheme}://${uri.authority}")
        assertTrue(uri.path!!.endsWith("records.xls"))
        // The send intent grants read permission on that URI to whichever app receives it.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
