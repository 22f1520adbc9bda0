/*
 * Tests the search tab of MainAc: the result panel after a leaf is submitted, the record list and
 * its filters, and how the address field takes the located address. The test subscribes to
 * EventBus for every event type, so it records the voice, page-switch and camera events the
 * fragment posts. open builds the activity and idles the main looper so queued fragment work runs.
 * It returns the activity, its single SearchFragment and that fragment's view. Records for
 * filtering are written into Room on a worker thread before the page opens.
 */
package jobs

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.event2.SwitchPageEvent
import app.event2.VoiceEvent
import app.ui.gauge.MatureGaugeView
import com.zaldetia.tobaccoidentification.activity.MainAc
import com.zaldetia.tobaccoidentification.base.BaseApp
import com.zaldetia.tobaccoidentification.common.LocationEvent
import com.zaldetia.tobaccoidentification.common.StartCameraEvent
import com.zaldetia.tobaccoidentification.fragment.SearchFragment
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
import com.zaldetia.tobaccoidentification.utils.post
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testutil.TestSupport
import java.util.concurrent.Executors

/** Search page: recognition result and record history. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchTest {
    /**
     * Every event posted while registered, in posting order; the continue check reads positions 0
     * and 1.
     */
    private val events = mutableListOf<Any>()

    @Subscribe
    fun onEvent(event: Any) {
        events += event
    }

    @Before
    fun setUp() {
        TestSupport.reset()
        // A user with no records on the server, so the collect page stores none beside the test's.
        TestSupport.login("13900000009")
        EventBus.getDefault().register(this)
    }

    private fun open(): Triple<MainAc, SearchFragment, View> {
        val ac = Robolectric.buildActivity(MainAc::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = ac.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        return Triple(ac, fragment, fragment.requireView())
    }

    /**
     * Records that differ only in id, date and city; the weather text carries the id, so list rows
     * can be told apart.
     */
    private fun bo(id: String, date: String, city: String?) =
        RecognizeBO(id, TestSupport.FARMER, date, "3", null, null, "K326", "中部叶", city, "晴$id", null, "成熟", null)

    @Test
    fun submitsShowResultGaugeTipCurveAndVoiceAndContinueReturnsToCamera() {
        // Replaces the setUp login with another number, before the activity is built.
        TestSupport.login("13900000021")
        val (ac, _, v) = open()
        val pager = ac.findViewById<ViewPager>(R.id.main_vp)
        TestSupport.submitLeaf(ac, TestSupport.RIPE)
        // Submitting moves the pager to index 2.
        assertEquals(2, pager.currentItem)
        val result = v.findViewById<TextView>(R.id.result_tv)
        val curve = v.findViewById<TextView>(R.id.curve_tv)
        val line = v.findViewById<ImageView>(R.id.roast_line)
        val gauge = v.findViewById<MatureGaugeView>(R.id.mature_time)
        // matureType is private to MatureGaugeView and is read by reflection: 3 after the first
        // result, 1 after the under-ripe one.
        val type = MatureGaugeView::class.java.getDeclaredField("matureType").apply { isAccessible = true }
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.search_pre_ly).visibility)
        assertEquals(View.GONE, v.findViewById<View>(R.id.list_ly).visibility)
        assertEquals("成熟", result.text.toString())
        assertEquals(ContextCompat.getColor(ac, R.color.m3), result.currentTextColor)
        assertEquals(3, type.getInt(gauge))
        assertEquals("建议当天采收", v.findViewById<TextView>(R.id.tip_tv).text.toString())
        assertEquals("推荐使用的烘烤工艺", curve.text.toString())
        assertEquals(View.INVISIBLE, line.visibility)
        // Each click on the curve text toggles the curve image between visible and invisible when
        // a curve exists.
        curve.performClick()
        assertEquals(View.VISIBLE, line.visibility)
        // the stand-in's curve for 成熟, loaded by Glide
        TestSupport.waitFor { (line.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == 0xFFF0A013.toInt() }
        curve.performClick()
        assertEquals(View.INVISIBLE, line.visibility)
        assertTrue(events.contains(VoiceEvent("本次识别结果为成熟")))

        events.clear()
        v.findViewById<View>(R.id.continue_btn).performClick()
        ShadowLooper.idleMainLooper()
        // Continue posts SwitchPageEvent(1) and then a StartCameraEvent, and the pager lands on
        // index 1.
        assertEquals(SwitchPageEvent(1), events[0])
        assertTrue(events[1] is StartCameraEvent)
        assertEquals(1, pager.currentItem)

        TestSupport.submitLeaf(ac, TestSupport.UNRIPE)
        // The second result replaces the earlier gauge instead of adding one, leaving one child.
        assertEquals(1, v.findViewById<ViewGroup>(R.id.mature_ly).childCount)
        assertEquals(1, type.getInt(v.findViewById<MatureGaugeView>(R.id.mature_time)))
        assertEquals(ContextCompat.getColor(ac, R.color.m1), result.currentTextColor)
        assertEquals("无烘烤工艺曲线", curve.text.toString())
        curve.performClick()
        // With no curve, a click makes the image GONE, not just invisible.
        assertEquals(View.GONE, line.visibility)
    }

    @Test
    fun firstQueryListsNewSubmitsOnceThePageComesToTheFront() {
        TestSupport.login("13900000022")
        val (ac, fragment, v) = open()
        TestSupport.submitLeaf(ac, TestSupport.RIPE)
        TestSupport.submitLeaf(ac, TestSupport.UNRIPE)
        ac.findViewById<RadioButton>(R.id.tab_my).performClick()
        ac.findViewById<RadioButton>(R.id.tab_search).performClick()
        // recordList is private and read by reflection; the wait below polls this same object.
        val records = SearchFragment::class.java.getDeclaredField("recordList").apply { isAccessible = true }.get(fragment) as List<*>
        TestSupport.waitFor { records.size == 2 }
        v.findViewById<View>(R.id.detail_btn).performClick()
        v.findViewById<View>(R.id.search_btn).performClick()
        ShadowLooper.idleMainLooper()
        val rv = TestSupport.layOut(v.findViewById<RecyclerView>(R.id.recorder_rv), 9000)
        // The rows are the RecyclerView's attached children after layout, newest first.
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        // newest first; only the 成熟 record comes with a roasting curve
        assertEquals(listOf("欠熟" to View.GONE, "成熟" to View.VISIBLE), rows.map {
            it.findViewById<TextView>(R.id.result_tv).text.toString() to it.findViewById<View>(R.id.roast_process_iv).visibility
        })
    }

    @Test
    fun historyFiltersByDateAddressOrBothIgnoringWhitespaceNewestFirst() {
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).recognizeDao()
        Executors.newSingleThreadExecutor().submit {
            listOf(bo("1", "2024-05-01", "昆明 市"), bo("2", "2024-05-02", "昆明市"), bo("3", "2024-05-01", "贵阳市"),
                bo("4", "2024-05-01", "昆明市"), bo("5", "2024-05-01", null)).forEach(dao::insertRecorder)
        }.get()
        val (_, fragment, v) = open()
        val rv = v.findViewById<RecyclerView>(R.id.recorder_rv)
        val date = v.findViewById<TextView>(R.id.date_tv)
        val address = v.findViewById<TextView>(R.id.address_edt)
        var listed = false
        // Flags each notifyDataSetChanged. shown clears the flag, clicks search and waits for it,
        // so each list is from the new query, not the previous one.
        rv.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { listed = true }
        })
        fun shown(): List<String> {
            listed = false
            v.findViewById<View>(R.id.search_btn).performClick()
            TestSupport.waitFor { listed }
            TestSupport.layOut(rv, 9000)
            // Rows without a weather view are skipped.
            return (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(R.id.weather_tv)?.text?.toString() }
        }
        // All five records are listed before any filter; shown is retried until the first query
        // returns them.
        TestSupport.waitFor { shown().size == 5 }
        // a record stored while the page is in front is in the next query's list
        Executors.newSingleThreadExecutor().submit { dao.insertRecorder(bo("6", "2024-05-03", "昆明市")) }.get()
        // 6 has the latest date, then 2, then the four 05-01 records as 5, 4, 3, 1. So the list
        // sorts by date, then by id, both descending.
        assertEquals(listOf("晴6", "晴2", "晴5", "晴4", "晴3", "晴1"), shown())
        // onDateSet takes a zero-based month: 4 becomes 05 in the text, and 10 becomes 11 below.
        fragment.onDateSet(null, 2024, 4, 1)
        assertEquals("2024-05-01", date.text.toString())
        assertEquals(listOf("晴5", "晴4", "晴3", "晴1"), shown())
        date.text = ""
        address.text = " 昆 明市 "
        // The spaced input matches both the city with a space inside and the one without, so
        // whitespace is ignored on both sides. 3, in another city, and 5, with a null city, drop
        // out.
        assertEquals(listOf("晴6", "晴2", "晴4", "晴1"), shown())
        fragment.onDateSet(null, 2024, 4, 1)
        // Both filters at once: only the 05-01 records in that city, 4 and 1.
        assertEquals(listOf("晴4", "晴1"), shown())
        fragment.onDateSet(null, 2024, 10, 15)
        assertEquals("2024-11-15", date.text.toString())
        // A date with no records yields an empty list, and the adapter still reports a change, so
        // the wait ends.
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun onlyTheFirstLocationEventFillsTheAddress() {
        val (_, _, v) = open()
        val address = v.findViewById<TextView>(R.id.address_edt)
        BaseApp.locationAddress = "云南省昆明市五华区"
        // The first location event fills the address field; a later one leaves it unchanged, even
        // with a new address.
        LocationEvent().post()
        ShadowLooper.idleMainLooper()
        assertEquals("云南省昆明市五华区", address.text.toString())
        address.text = "贵阳市"
        BaseApp.locationAddress = "北京市"
        LocationEvent().post()
        ShadowLooper.idleMainLooper()
        assertEquals("贵阳市", address.text.toString())
    }
}
