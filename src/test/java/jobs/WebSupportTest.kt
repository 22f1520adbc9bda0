/*
 * Tests the support screen's two text links and the web page they open. A click records an intent
 * for WebViewActivity, and building that activity from the recorded intent shows that its "link"
 * extra is loaded into the WebView and its "title" extra fills the title bar. When the intent has
 * no title, the bar stays empty, and clicking the back view finishes the page.
 */
package jobs

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.zaldetia.tobaccoidentification.activity.SupportActivity
import com.zaldetia.tobaccoidentification.activity.WebViewActivity
import com.zaldetia.tobaccoidentification.kmg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.TestSupport

/** Support screen and web page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class WebSupportTest {
    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun supportTextsOpenBundledPagesWithTitles() {
        val ac = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        // The support screen's own title bar reads 技术支持.
        assertEquals("技术支持", ac.findViewById<TextView>(R.id.title_tv).text)
        mapOf(
            R.id.protocol_tv to ("file:///android_asset/protocol.html" to "看叶识熟服务协议"),
            R.id.privacy_tv to ("file:///android_asset/privacy.html" to "看叶识熟隐私政策")
        ).forEach { (id, page) ->
            ac.findViewById<TextView>(id).performClick()
            // nextStartedActivity consumes the intent, so the next loop pass reads the intent from
            // its own click.
            val intent = shadowOf(ac).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            // The activity is built from the recorded intent itself, so the extras tested are the
            // ones SupportActivity put in.
            val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            // The WebView shadow's lastLoadedUrl shows that the page was actually loaded with the
            // link from the intent.
            assertEquals(page.first, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            assertEquals(page.second, web.findViewById<TextView>(R.id.title_tv).text)
        }
    }

    @Test
    fun webPageWithoutTitleLeavesBarBlankAndBackFinishes() {
        // This intent is built with only a context and a link, so it carries no title extra.
        val intent = WebViewActivity.getIntent(RuntimeEnvironment.getApplication(), "file:///android_asset/privacy.html")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val title = web.findViewById<TextView>(R.id.title_tv)
        assertEquals("", title.text.toString())
        (title.parent as ViewGroup).getChildAt(0).performClick()
        assertTrue(web.isFinishing)
    }
}
