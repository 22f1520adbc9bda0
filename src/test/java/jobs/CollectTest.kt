/*
 * Robolectric tests for the collect page inside MainAc. The main test drives the whole flow:
 * location values in BaseApp, the weather lookup, choosing kind and part from spinners, taking a
 * picture, answering the retake prompt and submitting. It then checks the posted EventBus events,
 * the page switch and the stored database record. The second test checks the order of the submit
 * validation messages. setUp registers the test object on the default EventBus, and every event it
 * receives lands in events.
 */
package jobs

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.event2.RecognizeResultEvent
import app.event2.SwitchPageEvent
import com.skydoves.powerspinner.PowerSpinnerView
import com.zaldetia.tobaccoidentification.activity.LoginActivity
import com.zaldetia.tobaccoidentification.activity.MainAc
import com.zaldetia.tobaccoidentification.activity.PhotoActivity
import com.zaldetia.tobaccoidentification.base.BaseApp
import com.zaldetia.tobaccoidentification.fragment.CollectFragment
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testutil.TestSupport
import java.util.concurrent.Executors

/** Collect page: location, weather, spinners, picture, submit checks and recognition. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CollectTest {
    /**
     * Holds every event delivered to this object during the test, in arrival order; the assertions
     * filter it by type.
     */
    private val events = mutableListOf<Any>()

    /**
     * Subscribing with a parameter of type Any lets this one method receive every posted event
     * type.
     */
    @Subscribe
    fun onEvent(event: Any) {
        events += event
    }

    @Before
    fun setUp() {
        TestSupport.reset()
        EventBus.getDefault().register(this)
    }

    /**
     * Builds and starts MainAc, then runs pending main-looper work so the fragments attach. It
     * returns the activity together with the view of the single CollectFragment; single() fails if
     * there are none or more than one.
     */
    private fun open(): Pair<MainAc, View> {
        val ac = Robolectric.buildActivity(MainAc::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return ac to ac.supportFragmentManager.fragments.filterIsInstance<CollectFragment>().single().requireView()
    }

    /**
     * Drains every Activity start recorded since the last call, oldest first, and returns their
     * class names. generateSequence stops at the first null, when no starts remain, so a call also
     * discards those starts.
     */
    private fun started(ac: MainAc) =
        generateSequence { shadowOf(ac).nextStartedActivity }.map { it.component!!.className }.toList()

    /**
     * Searches depth first for a TextView whose text equals label exactly and clicks it. any()
     * stops at the first hit, so at most one view is clicked, and the result tells whether a match
     * was found.
     */
    private fun tap(root: View, label: String): Boolean = when (root) {
        is TextView -> (root.text.toString() == label).also { if (it) root.performClick() }
        is ViewGroup -> (0 until root.childCount).any { tap(root.getChildAt(it), label) }
        else -> false
    }

    /** Taps the picture row, checks the retake question and answers it. */
    private fun answerRetake(rv: RecyclerView, answer: String) {
        TestSupport.layOut(rv, 900).getChildAt(0).performClick()
        // The retake question is expected as the newest dialog, and its decor view holds the
        // buttons to tap.
        val popup = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(TestSupport.texts(popup).contains("是否需要重新拍照?"))
        assertTrue(tap(popup, answer))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun locationWeatherSpinnersPictureThenSubmitShowsResultAndStoresRecords() {
        TestSupport.login()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (ac, v) = open()
        // These are set after open() and before the location button is clicked, so the click
        // copies them into the page. The weather text arrives asynchronously and is polled for.
        BaseApp.locationAddress = "云南省昆明市五华区"
        BaseApp.locationCity = "昆明市"
        BaseApp.locationLngLat = "102.7,25.0"
        v.findViewById<View>(R.id.location_btn).performClick()
        val weather = v.findViewById<TextView>(R.id.weather_edt)
        TestSupport.waitFor { weather.text.toString() == "19度 小雨" }
        assertEquals("云南省昆明市五华区", v.findViewById<TextView>(R.id.location_edt).text.toString())
        val kind = v.findViewById<PowerSpinnerView>(R.id.kind_sp)
        val part = v.findViewById<PowerSpinnerView>(R.id.part_sp)
        // Four kinds and three parts are expected; picking index 2 of kind gives K326 and index 1
        // of part gives 中部叶.
        assertEquals(4, kind.getSpinnerAdapter<CharSequence>().let { it as RecyclerView.Adapter<*> }.itemCount)
        assertEquals(3, part.getSpinnerAdapter<CharSequence>().let { it as RecyclerView.Adapter<*> }.itemCount)
        TestSupport.pick(kind, 2)
        TestSupport.pick(part, 1)
        assertEquals(listOf("K326", "中部叶"), listOf(kind.text.toString(), part.text.toString()))
        // Picking must also leave both dropdowns closed.
        assertEquals(listOf(2, 1, false, false), listOf(kind.selectedIndex, part.selectedIndex, kind.isShowing, part.isShowing))

        // The returned picture's realPath must later match the submitted record.
        val pic = TestSupport.takeLeaf(ac, TestSupport.RIPE)
        val rv = v.findViewById<RecyclerView>(R.id.pic_rv)
        val preLy = v.findViewById<View>(R.id.pre_ly)
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals(View.GONE, preLy.visibility)
        // Clears earlier starts, so the assertion below sees only the start caused by the retake
        // answer.
        started(ac)
        // Cancelling keeps the picture and shows the preview layout; confirming starts
        // PhotoActivity.
        answerRetake(rv, "取消")
        assertEquals(View.VISIBLE, preLy.visibility)
        answerRetake(rv, "确定")
        assertEquals(listOf(PhotoActivity::class.java.name), started(ac))

        v.findViewById<View>(R.id.submit_btn).performClick()
        // The page switch event is awaited first, and the single result event is then expected to
        // be present already.
        TestSupport.waitFor { events.any { it is SwitchPageEvent } }
        val bo = events.filterIsInstance<RecognizeResultEvent>().single().recognizeBO
        // The result must carry the predicted text, both spinner choices, location text, weather,
        // coordinates and the picture's real path.
        assertEquals(listOf("成熟", "K326", "中部叶", "云南省昆明市五华区", "19度 小雨", "102.7,25.0", pic.realPath),
            listOf(bo.predictValueText, bo.category, bo.part, bo.cityName, bo.weather, bo.location, bo.realPath))
        assertEquals(SwitchPageEvent(2), events.filterIsInstance<SwitchPageEvent>().single())
        assertEquals(2, ac.findViewById<ViewPager>(R.id.main_vp).currentItem)
        val dao = AppDatabase.getDatabase(ac).recognizeDao()
        // Room refuses main-thread queries by default, so the DAO is read on a separate executor
        // and polled until the record appears.
        val io = Executors.newSingleThreadExecutor()
        TestSupport.waitFor { io.submit<List<RecognizeBO>> { dao.getAllItems() }.get().contains(bo) }
    }

    @Test
    fun submitChecksUserKindPartLocationWeatherPictureInThatOrder() {
        // The first submit has no logged-in user: the user check fails first, shows a toast and
        // sends the page to LoginActivity.
        val (guest, v) = open()
        started(guest)
        v.findViewById<View>(R.id.submit_btn).performClick()
        assertEquals("没有用户数据", TestSupport.latestToast())
        assertEquals(listOf(LoginActivity::class.java.name), started(guest))

        // a login made meanwhile is seen by the same page
        TestSupport.login()
        val submit = v.findViewById<View>(R.id.submit_btn)
        // Each pair holds the toast expected on the next submit and the action that clears that
        // check. Each click therefore proves that the earlier checks pass and the named one fails;
        // the last check has nothing to fill.
        val steps = listOf<Pair<String, () -> Unit>>(
            "请选择品种" to { TestSupport.pick(v.findViewById(R.id.kind_sp), 0) },
            "请选择部位" to { TestSupport.pick(v.findViewById(R.id.part_sp), 0) },
            "请填写位置" to { v.findViewById<TextView>(R.id.location_edt).text = "昆明" },
            "请填写天气" to { v.findViewById<TextView>(R.id.weather_edt).text = "晴" },
            "没有选择图片" to {}
        )
        for ((toast, fill) in steps) {
            submit.performClick()
            assertEquals(toast, TestSupport.latestToast())
            fill()
        }
    }
}
