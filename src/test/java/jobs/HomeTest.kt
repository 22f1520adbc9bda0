/*
 * Robolectric test of the home page in MainAc with a logged-in user. It checks the banner count
 * and text, the eight link cards whose colours cycle through four values, and the work-trend list
 * with its looping layout manager. It also checks that tapping a link starts WebViewActivity with
 * that link and its title as extras.
 */
package jobs

import android.graphics.Color
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import com.zaldetia.sdk.myview.utils.LooperVerticalLayoutManager
import com.zaldetia.tobaccoidentification.activity.MainAc
import com.zaldetia.tobaccoidentification.activity.WebViewActivity
import com.zaldetia.tobaccoidentification.kmg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testutil.TestSupport

/** Home page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.login()
    }

    @Test
    fun homeShowsBannerLinksAndTrendsAndLinkOpensPage() {
        val ac = Robolectric.buildActivity(MainAc::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // fragments[0] is taken as the home page, which relies on the fragment manager listing
        // pages in pager order.
        val home = ac.supportFragmentManager.fragments[0].requireView()
        val banner = home.findViewById<Banner<*, *>>(R.id.av_banner)
        assertEquals(3, banner.realCount)
        assertTrue(TestSupport.texts(banner).contains("拍一拍，看叶识熟"))

        val links = home.findViewById<RecyclerView>(R.id.friendly_link_rv)
        // Card i uses colors[i % 4]; for example, card 5 gets colors[1], the second colour.
        val colors = listOf("#1cd68b", "#ffa926", "#fe7d38", "#39b3fc").map { Color.parseColor(it) }
        // childCount counts only laid-out rows, so all eight links must fit within the configured
        // screen size.
        assertEquals(8, links.childCount)
        for (i in 0 until 8) {
            val card = links.getChildAt(i).findViewById<CardView>(R.id.item_friendly_link_cardview)
            assertEquals(colors[i % 4], card.cardBackgroundColor.defaultColor)
        }
        assertEquals("农业农村部", links.getChildAt(1).findViewById<TextView>(R.id.item_friendly_link_title_tv).text)

        val trends = home.findViewById<RecyclerView>(R.id.work_trend_rv)
        assertTrue(trends.layoutManager is LooperVerticalLayoutManager)
        assertEquals(5, trends.adapter!!.itemCount)
        assertEquals("烟叶成熟度识别试点在多个产区展开", TestSupport.texts(trends).first())

        links.getChildAt(1).performClick()
        // Robolectric records the start caused by the click instead of launching it, so the
        // intent's extras can be read here.
        val web = shadowOf(ac).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("http://www.moa.gov.cn", web.getStringExtra("link"))
        assertEquals("农业农村部", web.getStringExtra("title"))
    }
}
