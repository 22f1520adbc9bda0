/*
 * Drives the profile tab of MainAc under Robolectric. Each test logs a user in through
 * TestSupport, builds the activity and finds its single MyFragment, then reads rows, the bar chart
 * and started activities from that fragment's view. Rows are compound layouts with title and
 * content children, so the helpers combine a row id with a part id. The page fills its values
 * asynchronously, so every data check first waits for a visible value. Checks on started
 * activities first drain the already queued intents, so the next one read is the one the click
 * caused.
 */
package jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.viewmodel.AdminViewModel
import com.blankj.utilcode.util.SPUtils
import com.github.mikephil.charting.charts.BarChart
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import com.zaldetia.tobaccoidentification.activity.LoginActivity
import com.zaldetia.tobaccoidentification.activity.MainAc
import com.zaldetia.tobaccoidentification.activity.SupportActivity
import com.zaldetia.tobaccoidentification.activity.UserInfoActivity
import com.zaldetia.tobaccoidentification.fragment.MyFragment
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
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
import java.io.File
import kotlin.concurrent.thread

/** My page (MyFragment in MainAc). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MyPageTest {
    private lateinit var activity: MainAc
    private lateinit var page: MyFragment

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Logs in before the activity is built, so the page opens as that user.
     */
    private fun open(phone: String, nick: String) {
        TestSupport.login(phone, nick)
        activity = Robolectric.buildActivity(MainAc::class.java).setup().get()
        // single() fails the test if the activity holds no MyFragment or more than one.
        page = activity.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()
    }

    private fun view(id: Int): View = page.requireView().findViewById(id)
    private fun row(id: Int, part: Int): TextView = view(id).findViewById(part)
    private fun chart() = view(R.id.bar_chart) as BarChart
    /**
     * Pops the next queued started intent; the !! fails the test when that intent has no explicit
     * component.
     */
    private fun started() = shadowOf(activity).nextStartedActivity.component!!.className
    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly.
     * Returns null when nothing matches.
     */
    private fun withText(v: View, text: String): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }

    @Test
    fun adminSeesRecordChartCacheAndManagerRows() {
        // A 2048-byte file in the external cache dir; the cache row is expected to show 2048 /
        // 1024 = 2 as 2.000KB.
        File(RuntimeEnvironment.getApplication().externalCacheDir, "c.bin").writeBytes(ByteArray(2048))
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).recognizeDao()
        // The inserts run on a separate thread that is joined, so all three records exist before
        // the page first counts them.
        thread {
            // Two records carry the third chart category's text and one the fourth, which gives
            // counts 0, 0, 2, 1 over the four categories.
            listOf("成熟", "成熟", "过熟").forEachIndexed { i, text ->
                dao.insertRecorder(RecognizeBO("$i", TestSupport.ADMIN, "2024-05-01", "3", null, null, "云烟87", "中部", null, "晴", null, text, null))
            }
        }.join()
        open(TestSupport.ADMIN, "张管理")
        TestSupport.waitFor { row(R.id.record_ly, R.id.content).text == "3条" && view(R.id.manager_ly).visibility == View.VISIBLE }
        assertEquals("张管理", (view(R.id.nick_name) as TextView).text)
        assertEquals(listOf("欠熟", "假熟", "成熟", "过熟"), chart().xAxisLabels)
        // Each label is the count followed by count over total: 2 of 3 is 66.7%, 1 of 3 is 33.3%,
        // and empty categories show 0.0%.
        assertEquals(listOf("0 (0.0%)", "0 (0.0%)", "2 (66.7%)", "1 (33.3%)"), chart().valueLabels)
        assertEquals("2.000KB", row(R.id.cache_ly, R.id.content).text)
        // Drains the intents started during setup, so started() below reads only the one caused by
        // the click.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        row(R.id.manager_ly, R.id.title).performClick()
        assertEquals(UserInfoActivity::class.java.name, started())
        row(R.id.support_ly, R.id.title).performClick()
        assertEquals(SupportActivity::class.java.name, started())
    }

    @Test
    fun newSubmitsShowInCountAndChartAsSoonAsThePageIsShown() {
        open("13900000023", "王烟农")
        // Waits for the empty count first, so the later two-record check cannot pass on a value
        // read before the submits.
        TestSupport.waitFor { row(R.id.record_ly, R.id.content).text == "0条" }
        TestSupport.submitLeaf(activity, TestSupport.RIPE)
        TestSupport.submitLeaf(activity, TestSupport.OVERRIPE)
        // Switching back to the profile tab is what must bring the new records in; the activity is
        // not rebuilt.
        activity.findViewById<RadioButton>(R.id.tab_my).performClick()
        TestSupport.waitFor { row(R.id.record_ly, R.id.content).text == "2条" }
        // With two records each share is exactly half and shows as 50% with no decimal, unlike the
        // 0.0% of empty bars.
        assertEquals(listOf("0 (0.0%)", "0 (0.0%)", "1 (50%)", "1 (50%)"), chart().valueLabels)
    }

    @Test
    fun loginMadeAfterTheGuestPageOpenedIsSeenWhenThePageComesBack() {
        // Opens as a guest, since no login has happened since reset.
        activity = Robolectric.buildActivity(MainAc::class.java).setup().get()
        page = activity.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()
        TestSupport.login(TestSupport.ADMIN, "张管理")
        activity.findViewById<RadioButton>(R.id.tab_my).performClick()
        // The manager row can only appear if the page rereads the login when its tab is shown
        // again.
        TestSupport.waitFor { view(R.id.manager_ly).visibility == View.VISIBLE }
    }

    @Test
    fun farmerSharesTheAppAndLogsOut() {
        open(TestSupport.FARMER, "李烟农")
        // Admin state from the fragment's own AdminViewModel. Waiting for a non-null value means
        // the hidden manager row reflects an answer, not the initial state.
        val admin = ViewModelProviders.of(page).get(AdminViewModel::class.java).getAdminState()
        TestSupport.waitFor { admin.value != null && row(R.id.record_ly, R.id.content).text == "0条" }
        assertEquals(View.GONE, view(R.id.manager_ly).visibility)
        assertEquals(List(4) { "0 (0.0%)" }, chart().valueLabels)

        row(R.id.share_ly, R.id.title).performClick()
        // Choosing the app share opens a bottom sheet menu as a child fragment, which is attached
        // only after the main looper is idled.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_app).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = page.childFragmentManager.fragments.filterIsInstance<BottomSheetMenuDialogFragment>().single()
        (withText(sheet.dialog!!.window!!.decorView, "微信")!!.parent as View).performClick()
        assertEquals("分享成功", TestSupport.latestToast())

        // Drains earlier intents again, so started() reads the one caused by logging out.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        view(R.id.nick_name).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Logout clears the stored user info, starts LoginActivity and finishes MainAc.
        assertEquals("", SPUtils.getInstance().getString("user_info"))
        assertEquals(LoginActivity::class.java.name, started())
        assertTrue(activity.isFinishing)
    }
}
